// Stand-in for the XML binding class that the original generates from the proposal schema: the document root.
package alma.entity.xmlbinding.obsproposal;

import alma.entities.commonentity.EntityRefT;
import alma.entity.xmlbinding.obsproject.ObsPhaseT;

public class ObsProposal extends ObsPhaseT {
	private ObsProposalEntityT obsProposalEntity;
	private EntityRefT obsProjectRef;
	private String proposalType;
	private InvestigatorT principalInvestigator;
	private InvestigatorT[] coInvestigator;
	private ProposalFeedbackT proposalFeedback;

	public ObsProposalEntityT getObsProposalEntity() {
		return obsProposalEntity;
	}

	public void setObsProposalEntity(ObsProposalEntityT obsProposalEntity) {
		this.obsProposalEntity = obsProposalEntity;
	}

	public EntityRefT getObsProjectRef() {
		return obsProjectRef;
	}

	public void setObsProjectRef(EntityRefT obsProjectRef) {
		this.obsProjectRef = obsProjectRef;
	}

	public String getProposalType() {
		return proposalType;
	}

	public void setProposalType(String proposalType) {
		this.proposalType = proposalType;
	}

	public InvestigatorT getPrincipalInvestigator() {
		return principalInvestigator;
	}

	public void setPrincipalInvestigator(InvestigatorT principalInvestigator) {
		this.principalInvestigator = principalInvestigator;
	}

	/**
	 * Stores and returns the caller's array, null until set; the generated binding class copies
	 * both ways and gives an empty array when none were added.
	 */
	public InvestigatorT[] getCoInvestigator() {
		return coInvestigator;
	}

	public void setCoInvestigator(InvestigatorT[] coInvestigator) {
		this.coInvestigator = coInvestigator;
	}

	public ProposalFeedbackT getProposalFeedback() {
		return proposalFeedback;
	}

	public void setProposalFeedback(ProposalFeedbackT proposalFeedback) {
		this.proposalFeedback = proposalFeedback;
	}
}
