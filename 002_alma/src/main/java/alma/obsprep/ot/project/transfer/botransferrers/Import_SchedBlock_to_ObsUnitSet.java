package alma.obsprep.ot.project.transfer.botransferrers;

import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.SchedBlock;

/**
 * Manage importing of an {@link alma.obsprep.bo.schedblock.SchedBlock} to an {@link
 * ObsUnitSet}.
 * <p/>
 * NOT ALLOWED if the {@link ObsUnitSet} already contains an {@link
 * ObsUnitSet} as a child.
 * <p/>
 * After the import, the ObsUnitSet reference of the imported SchedBlock copy is set to the destination.
 */
public class Import_SchedBlock_to_ObsUnitSet implements Import {
	/**
	 * Is this Import Class responsible for handling drag and drop or copy+paste
	 * operations for the given ImportOperation.
	 * <p/>
	 * For either of these operations, the Import of first resort should be {@link
	 * Import_SchedBlock_to_ObsUnitSet}, as it is the one responsible handling
	 * duplication of BOs in the case that the {@link
	 * ImportOperation#dragBo} is a {@link alma.obsprep.bo.schedblock.SchedBlock} and the {@link
	 * ImportOperation#destBo} is an {@link ObsUnitSet}.
	 *
	 * @param thPair
	 *
	 * @return  yes/no
	 */
	public boolean responsibleFor(final Import.ImportOperation thPair) {
		// Only the types are checked; the rule against mixing child kinds is in objectionAgainst.
		return thPair.dragBo instanceof SchedBlock && thPair.destBo instanceof ObsUnitSet;
	}

	/**
	 * Run some simple tests and/or rules to determine if the intended operation should
	 * be permitted.
	 * <p/>
	 * If the operation is allowed then this routine shall return null.
	 * <p/>
	 * If not then a {@link String} shall be returned, describing under what sort of
	 * rules the operation has been deemed an inappropriate action.
	 *
	 * @param thPair
	 *
	 * @return  null, or the reason the operation is not allowed
	 */
	public String objectionAgainst(final Import.ImportOperation thPair) {
		final ObsUnitSet thPairdestBo = (ObsUnitSet) thPair.destBo;
		// This mirrors Import_ObsUnitSet_to_ObsUnitSet: a set that already has child ObsUnitSets
		// cannot also take SchedBlocks.
		if (thPairdestBo.getObsUnitSetCount() > 0) {
			return "Cannot add a SchedBlock to an ObsUnitSet which already contains ObsUnitSets";
		}
		// The worker never objects, so passing the rule yields null.
		return worker.objectionAgainst(thPair);
	}

	/**
	 * Actually perform the appropriate import operation for the given ImportOperation.
	 *
	 * @param thPair
	 * 		The import operation being performed
	 *
	 * @throws Exception
	 */
	public void performImport(final Import.ImportOperation thPair) throws Exception {
		// The next line reads worker.i_copy, so it must run after this call. That works only
		// because this worker is private to this instance and i_copy is the copy just added.
		worker.performImport(thPair);
		((SchedBlock)worker.i_copy).setObsUnitSet((ObsUnitSet) thPair.destBo);
	}

	private Import_CompositionChild worker = new Import_CompositionChild();
}
