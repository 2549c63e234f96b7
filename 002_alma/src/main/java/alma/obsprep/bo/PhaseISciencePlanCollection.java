package alma.obsprep.bo;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.ObsProposal;

/**
 * The folder of the science goals of a proposal in the project tree. It holds no data of its own;
 * what is dropped on it goes to its proposal.
 */
public class PhaseISciencePlanCollection extends BusinessObject {

	private final ObsProposal obsProposal;

	public PhaseISciencePlanCollection(ObsProposal obsProposal) {
		// An empty Object as binding object; its only state is the proposal.
		super(new Object());
		this.obsProposal = obsProposal;
	}

	public ObsProposal getObsProposal() {
		return obsProposal;
	}
}
