package alma.obsprep.services.summaryfeedback;

/**
 * The model of the page of the technical assessment flags of a proposal.
 */
public class ObsProposalTAFlaggingModel extends SummaryModel {

	/**
	 * The flagging is the document of this model.
	 */
	public ObsProposalTAFlaggingModel(ObsProposalTAFlagging flagging) {
		super(flagging);
	}
}
