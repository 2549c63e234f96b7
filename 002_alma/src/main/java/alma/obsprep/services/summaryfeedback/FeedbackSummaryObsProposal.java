/*
 * Builds the summary page for a proposal. The constructor creates a ProposalSummaryModel with its
 * view, then buildPage gathers the proposal's parameters and installs them as the document shown
 * through that view's model.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.util.logging.Level;

/**
 * A FeedbackSummary object for an ObsProposal
 * 
 * 
 */
public class FeedbackSummaryObsProposal extends FeedbackSummary implements ExportableFeedback{

	public FeedbackSummaryObsProposal(ObsProposal proposal) {
		ProposalSummaryModel model = new ProposalSummaryModel();
		setView(new ProposalSummaryView(model));
		buildPage(proposal);
	}

	protected void buildPage(ObsProposal proposal) {
		setUserObject(proposal);
		ProposalSummaryParameters params = new ProposalSummaryParameters(proposal);
		// If collectInfo throws, the failure is logged and the parameters are still installed, so
		// the page shows whatever was gathered.
		try {
			params.collectInfo();
		} catch (Exception e) {
			Log.logger(this).log(Level.WARNING, e.getMessage(), e);
		}
		setSummaryDocument(params);
	}
}
