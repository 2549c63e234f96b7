package alma.obsprep.ot.project.transfer.botransferrers;

import alma.obsprep.bo.obsproject.ObsUnitSet;

/**
 * Manage importing of an {@link ObsUnitSet}.
 * <p/>
 * NOT ALLOWED if the destination {@link ObsUnitSet} already contains a {@link
 * alma.obsprep.bo.schedblock.SchedBlock} as a child.
 */
public class Import_ObsUnitSet_to_ObsUnitSet implements Import {
	/**
	 * Is this Import Class responsible for handling drag and drop or copy+paste
	 * operations for the given ImportOperation.
	 * <p/>
	 * For either of these operations, the Import of first resort should be {@link
	 * Import_ObsUnitSet_to_ObsUnitSet}, as it is the one responsible handling
	 * duplication of BOs in the case that the {@link
	 * ImportOperation#dragBo} is a {@link ObsUnitSet} and the {@link
	 * ImportOperation#destBo} is an {@link ObsUnitSet}.
	 *
	 * @param thPair
	 *
	 * @return  yes/no
	 */
	public boolean responsibleFor(final ImportOperation thPair) {
		// A set dropped onto itself also matches; objectionAgainst refuses that case.
		return thPair.dragBo instanceof ObsUnitSet && thPair.destBo instanceof ObsUnitSet;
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
	public String objectionAgainst(final ImportOperation thPair) {
		final ObsUnitSet thPairdragBo = (ObsUnitSet) thPair.dragBo;
		final ObsUnitSet thPairdestBo = (ObsUnitSet) thPair.destBo;

		// An ObsUnitSet holds either SchedBlocks or ObsUnitSets, never both.
		// Import_SchedBlock_to_ObsUnitSet enforces the other direction. This check runs first, so
		// its message wins when both rules fail.
		if (thPairdestBo.getSchedBlockCount() > 0) {
			return "Cannot add an ObsUnitSet to an ObsUnitSet which already contains SchedBlocks";
		} else if (thPairdragBo == thPairdestBo || thPairdragBo.findObsUnitSets().contains(thPairdestBo)) {
			// Refuses a drop onto the set itself or onto any ObsUnitSet below it, which would nest
			// the set inside its own subtree.
			return "Cannot add an ObsUnitSet to itself or one of its own children";
		}

		// The worker never objects, so passing both rules yields null.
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
		worker.performImport(thPair);
	}

	private Import_CompositionChild worker = new Import_CompositionChild();
}
