package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.PhaseISciencePlanCollection;
import alma.obsprep.bo.obsproject.ScienceGoal;

/**
 * Manage importing/copying of a {@link alma.obsprep.bo.obsproject.ScienceGoal}.
 * <p/>
 * Deep copy {@link alma.obsprep.bo.obsproject.ScienceGoal} except for its
 * associated ObsUnitSets, and add it to the ObsProposal of the collection.
 */
public class Import_ScienceGoal_to_PhaseISciencePlanCollection implements Import {
	/**
	 * Is this Import Class responsible for handling drag and drop or copy+paste
	 * operations for the given ImportOperation.
	 *
	 * @param thPair
	 *
	 * @return  yes/no
	 *
	 * @see alma.obsprep.ot.project.transfer.botransferrers.Import_AttachableToTarget_to_ResourceCollection#responsibleFor
	 */
	public boolean responsibleFor(final Import.ImportOperation thPair) {
		// Only ScienceGoal is accepted as the dragged type, unlike the worker, which takes any
		// AbstractScienceGoal.
		return thPair.dragBo instanceof ScienceGoal && thPair.destBo instanceof PhaseISciencePlanCollection;
	}

	/**
	 * Run some simple tests and/or rules to determine if the intended operation should
	 * be permitted.
	 *
	 * @param thPair
	 *
	 * @return  null, or the reason the operation is not allowed
	 *
	 * @see alma.obsprep.ot.project.transfer.botransferrers.Import_AbstractScienceGoal_to_ObsPhase#objectionAgainst
	 */
	public String objectionAgainst(final Import.ImportOperation thPair) {
		// The worker never objects, so this always returns null.
		final ImportOperation trPair = translate(thPair);
		return worker.objectionAgainst(trPair);
	}

	/**
	 * Actually perform the appropriate import operation for the given ImportOperation.
	 *
	 * @param thPair
	 *
	 * @see alma.obsprep.ot.project.transfer.botransferrers.Import_AbstractScienceGoal_to_ObsPhase#performImport
	 */
	public void performImport(final Import.ImportOperation thPair) {
		// The worker removes the copy's ObsUnitSets and renames it on COPY before adding it to the
		// proposal.
		final ImportOperation trPair = translate(thPair);
		worker.performImport(trPair);
	}

	private ImportOperation translate(final Import.ImportOperation thPair) {
		final ScienceGoal origBo = (ScienceGoal) thPair.dragBo;
		final PhaseISciencePlanCollection destBo = (PhaseISciencePlanCollection) thPair.destBo;
		final int dragAction = thPair.action;

		// The worker casts this proposal to ObsPhase, so a proposal of another type throws
		// ClassCastException on import.
		final BusinessObject newDestBo = destBo.getObsProposal();
		return new ImportOperation(origBo, newDestBo, dragAction);
	}

	private Import_AbstractScienceGoal_to_ObsPhase worker = new Import_AbstractScienceGoal_to_ObsPhase();
}
