package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproposal.ObsProposal;

/**
 * Prints the summary page of a proposal, then those of all its science goals.
 */
public class CompleteProposalPrintable extends AllScienceGoalsPrintable {

	private final ObsProposal proposal;

	public CompleteProposalPrintable(ObsProposal proposal) {
		super(proposal);
		this.proposal = proposal;
	}

	@Override
	protected int getPagesBeforeGoals() {
		// Page 0 is the proposal page, so goal pages start at 1.
		return 1;
	}

	@Override
	protected SummaryFeedbackView createPage(int pageIndex) {
		// Pages after 0 are goals, and the superclass subtracts the one leading page.
		if (pageIndex > 0) {
			return super.createPage(pageIndex);
		}
		ProposalSummaryParameters params = new ProposalSummaryParameters(proposal);
		params.collectInfo();
		return ProposalSummaryView.page(params);
	}
}
