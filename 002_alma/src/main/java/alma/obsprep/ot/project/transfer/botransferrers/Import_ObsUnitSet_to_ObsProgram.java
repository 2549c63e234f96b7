package alma.obsprep.ot.project.transfer.botransferrers;

import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsUnitSet;

/**
 * Manage importing of an {@link ObsUnitSet} to an {@link
 * alma.obsprep.bo.obsproject.ObsProgram}.
 * <p/>
 * The import is delegated to {@link Import_ObsUnitSet_to_ObsUnitSet}, with the
 * ObsPlan of the {@link ObsProgram} as the destination.
 */
public class Import_ObsUnitSet_to_ObsProgram implements Import {
	/**
	 * Is this Import Class responsible for handling drag and drop or copy+paste
	 * operations for the given ImportOperation.
	 * <p/>
	 * For either of these operations, the Import of first resort should be {@link
	 * Import_ObsUnitSet_to_ObsProgram}, as it is the one responsible handling
	 * duplication of BOs in the case that the {@link
	 * ImportOperation#dragBo} is a {@link ObsUnitSet} and the {@link
	 * ImportOperation#destBo} is a {@link alma.obsprep.bo.obsproject.ObsProgram}.
	 *
	 * @param thPair
	 *
	 * @return  yes/no
	 *
	 * @see alma.obsprep.ot.project.transfer.botransferrers.Import_AttachableToTarget_to_ResourceCollection#responsibleFor
	 */
	public boolean responsibleFor(final Import.ImportOperation thPair) {
		// Only the types are checked; the ObsUnitSet rules are applied to the program's ObsPlan in
		// objectionAgainst.
		return thPair.dragBo instanceof ObsUnitSet && thPair.destBo instanceof ObsProgram;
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
		// Dropping onto the ObsProgram is treated as dropping onto its ObsPlan. The no-SchedBlocks
		// and no-self-nesting rules therefore apply to that ObsPlan.
		final ImportOperation trPair = translate(thPair);
		return worker.objectionAgainst(trPair);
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
		// The same translation as in the check, so the set lands in the ObsPlan that was
		// validated.
		final ImportOperation trPair = translate(thPair);
		worker.performImport(trPair);
	}

	private ImportOperation translate(final Import.ImportOperation thPair) {
		final ObsUnitSet origBo = (ObsUnitSet) thPair.dragBo;
		final ObsProgram destBo = (ObsProgram) thPair.destBo;
		final int dragAction = thPair.action;

		// Only destBo changes; dragBo and action pass through unchanged.
		final ObsUnitSet newDestBo = destBo.getObsPlan();
		return new ImportOperation(origBo, newDestBo, dragAction);
	}

	/**
	 * The chain runs from this class to Import_ObsUnitSet_to_ObsUnitSet and then to
	 * Import_CompositionChild.
	 */
	private Import_ObsUnitSet_to_ObsUnitSet worker = new Import_ObsUnitSet_to_ObsUnitSet();
}
