package alma.obsprep.services.summaryfeedback;

/**
 * The model of the summary page of a proposal; its document is a ProposalSummaryParameters.
 */
public class ProposalSummaryModel extends SummaryModel {

	/**
	 * Starts without a document. ProposalSummaryView.page gives it one.
	 */
	public ProposalSummaryModel() {
		super(null);
	}
}
