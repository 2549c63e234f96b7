/*
 * Deprecated summary for a proposal's TA flagging. The constructor wraps the proposal in
 * ObsProposalTAFlagging, feeds that to a model, and installs the matching view; navigation keeps
 * the base-class defaults.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproposal.ObsProposal;

/**
 * A FeedbackSummary object for an ObsProposal's TA Flagging
 * 
 * 
 */
@Deprecated
public class FeedbackSummaryTAFlagging extends FeedbackSummary implements ExportableFeedback{

	public FeedbackSummaryTAFlagging(ObsProposal proposal) {
		ObsProposalTAFlaggingModel model = new ObsProposalTAFlaggingModel(
				// Descriptor
				new ObsProposalTAFlagging(proposal));
		setView(new ObsProposalTAFlaggingView(model));
	}
}
