package alma.obsprep.bo.obsproposal;

import alma.hla.runtime.obsprep.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Shares the proposal's time equally between the executives of its investigators (the principal
 * investigator and the co-investigators), e.g. one investigator from EU and two from NA give 0.5
 * to each.
 */
public class EqualDistributionStrategy extends AbstractTimeAllocationStrategy {

	public EqualDistributionStrategy(TimeAllocationBreakdown breakdown) {
		super(breakdown);
	}

	@Override
	protected void allocate() {
		ObsProposal proposal = getProposal();
		if (proposal == null) {
			Log.logger(this).warning("Time allocation : can not identify its ObsProposal");
			return;
		}
		// A set, so investigators sharing an executive count once; insertion order puts the
		// principal investigator's executive first.
		Set<String> executives = new LinkedHashSet<String>();
		executives.add(proposal.getPrincipalInvestigator().getAssociatedExecutive());
		for (Investigator coI : proposal.getCoInvestigator()) {
			executives.add(coI.getAssociatedExecutive());
		}
		getBreakdown().clearTimeFraction();
		for (String executive : executives) {
			// 1.0 avoids integer division; size is at least 1 because the principal investigator's
			// executive is always added.
			getBreakdown().addExecutiveFractionValue(executive, 1.0 / executives.size());
		}
	}
}
