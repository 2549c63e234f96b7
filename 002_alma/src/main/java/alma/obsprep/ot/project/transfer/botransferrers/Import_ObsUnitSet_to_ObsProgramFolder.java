package alma.obsprep.ot.project.transfer.botransferrers;

import alma.obsprep.bo.OusCollection;
import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObsUnitSet;

/**
 * Manage importing of an {@link ObsUnitSet} to an {@link alma.obsprep.bo.OusCollection}.
 */
public class Import_ObsUnitSet_to_ObsProgramFolder implements Import {
	/**
	 * Is this Import Class responsible for handling drag and drop or copy+paste
	 * operations for the given ImportOperation.
	 *
	 * @param thPair
	 *
	 * @return  yes/no
	 *
	 * @see alma.obsprep.ot.project.transfer.botransferrers.Import_AttachableToTarget_to_ResourceCollection#responsibleFor
	 *
	 * @see alma.obsprep.ot.project.transfer.botransferrers.Import_ObsUnitSet_to_ObsProgram
	 */
	public boolean responsibleFor(final Import.ImportOperation thPair) {
		// Matches any OusCollection destination; null on either side gives false.
		return thPair.dragBo instanceof ObsUnitSet && thPair.destBo instanceof OusCollection;
	}

	/**
	 * Run some simple tests and/or rules to determine if the intended operation should
	 * be permitted.
	 *
	 * @param thPair
	 *
	 * @return  null, or the reason the operation is not allowed
	 *
	 * @see alma.obsprep.ot.project.transfer.botransferrers.Import_ObsUnitSet_to_ObsProgram
	 */
	public String objectionAgainst(final Import.ImportOperation thPair) {
		// The destination is redirected twice: from the collection to its ObsProgram here, then
		// from that ObsProgram to its ObsPlan in the worker.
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
	 *
	 * @see alma.obsprep.ot.project.transfer.botransferrers.Import_ObsUnitSet_to_ObsProgram
	 */
	public void performImport(final Import.ImportOperation thPair) throws Exception {
		// The import follows the same two redirections as the check above, so it ends up under the
		// same ObsPlan.
		final ImportOperation trPair = translate(thPair);
		worker.performImport(trPair);
	}

	private ImportOperation translate(final Import.ImportOperation thPair) {
		final ObsUnitSet origBo = (ObsUnitSet) thPair.dragBo;
		final OusCollection destBo = (OusCollection) thPair.destBo;
		final int dragAction = thPair.action;

		// Only destBo changes, to the collection's ObsProgram.
		final ObsProgram newDestBo = destBo.getObsProgram();
		return new ImportOperation(origBo, newDestBo, dragAction);
	}

	private Import_ObsUnitSet_to_ObsProgram worker = new Import_ObsUnitSet_to_ObsProgram();
}
