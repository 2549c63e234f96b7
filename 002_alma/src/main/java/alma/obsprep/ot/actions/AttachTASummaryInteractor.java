package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproposal.ObsProposal;

/**
 * What AttachTASummaryPerformer needs: the proposal.
 */
public interface AttachTASummaryInteractor extends Interactor {

	/**
	 * This is the proposal whose feedback is filled in place.
	 */
	ObsProposal getProposal();
}
