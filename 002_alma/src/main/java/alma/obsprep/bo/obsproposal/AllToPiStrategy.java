package alma.obsprep.bo.obsproposal;

import alma.hla.runtime.obsprep.util.Log;

/**
 * Charges all of the proposal's time to the executive of its principal investigator.
 */
public class AllToPiStrategy extends AbstractTimeAllocationStrategy {

	public AllToPiStrategy(TimeAllocationBreakdown breakdown) {
		super(breakdown);
	}

	@Override
	protected void allocate() {
		ObsProposal proposal = getProposal();
		if (proposal == null) {
			Log.logger(this).warning("Time allocation : can not identify its ObsProposal");
			// Returns before clearing, so the breakdown keeps its previous fractions.
			return;
		}
		// Cleared first so no earlier fraction remains beside the new 1.
		getBreakdown().clearTimeFraction();
		getBreakdown().addExecutiveFractionValue(proposal.getPrincipalInvestigator().getAssociatedExecutive(), 1);
	}
}
