/*
 * Renders an ObsProposalTAFlagging as an HTML page: the proposal type and flags, then one row of
 * flags per science goal in the collected order, then any problems.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.util.List;
import java.util.Map;

/**
 * The page of the technical assessment flags of a proposal (an ObsProposalTAFlagging).
 */
public class ObsProposalTAFlaggingView extends SummaryFeedbackView {

	public ObsProposalTAFlaggingView(ObsProposalTAFlaggingModel model) {
		super(model);
	}

	@Override
	public SummaryFeedbackView createOffView() {
		// The off view wraps the same flagging object in a new model, so it shows what was already
		// collected without collecting again.
		return new ObsProposalTAFlaggingView(new ObsProposalTAFlaggingModel((ObsProposalTAFlagging) getModel().getDocument()));
	}

	@Override
	protected String toHtml(Object document) {
		ObsProposalTAFlagging f = (ObsProposalTAFlagging) document;
		SummaryHtml h = new SummaryHtml().title("Technical assessment flags");
		h.section("Proposal").row("Proposal type", ((ObsProposal) f.getUserObject()).getProposalType()).row("Flags", flags(f.proposalFlags));
		h.section("Science goals").header("Science goal", "Flags");
		for (Map.Entry<ScienceGoal, List<String>> goal : f.goalFlags.entrySet()) {
			h.cells(goal.getKey().getNameOrDefault(), flags(goal.getValue()));
		}
		return h.problems(f.getProblems()).toString();
	}

	private static String flags(List<String> flags) {
		// Labels are joined with semicolons, e.g. VLBI and Large Program give "VLBI; Large
		// Program"; an empty list shows None.
		return flags.isEmpty() ? "None" : String.join("; ", flags);
	}
}
