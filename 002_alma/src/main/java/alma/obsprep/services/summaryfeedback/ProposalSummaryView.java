/*
 * Renders a ProposalSummaryParameters as an HTML page: rows for the project and investigators, one
 * row per science goal with its band, frequency and per-array times, a total, and any problems.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.services.summaryfeedback.ProposalSummaryParameters.GoalInfo;

/**
 * The summary page of a proposal (a ProposalSummaryParameters): its project and investigators,
 * and the science goals with the time that each array needs.
 */
public class ProposalSummaryView extends SummaryFeedbackView {

	public ProposalSummaryView(ProposalSummaryModel model) {
		super(model);
	}

	/** A view of the document. */
	static ProposalSummaryView page(Object document) {
		// The document is set on a fresh model through setonlyDocument before the view is built on
		// that model; createOffView uses this to copy the page.
		ProposalSummaryModel model = new ProposalSummaryModel();
		model.setonlyDocument(document);
		return new ProposalSummaryView(model);
	}

	@Override
	public SummaryFeedbackView createOffView() {
		return page(getModel().getDocument());
	}

	@Override
	protected String toHtml(Object document) {
		ProposalSummaryParameters p = (ProposalSummaryParameters) document;
		// A null project name leaves the title as just "Proposal ".
		SummaryHtml h = new SummaryHtml().title("Proposal " + (p.projectName == null ? "" : p.projectName));
		// Null fields show as a dash, and so does an empty co-investigator list, because it is
		// turned into null here.
		h.section("Proposal").row("Project code", p.projectCode).row("PI", p.projectPI).row("Status", p.projectStatus)
				.row("Proposal type", p.getObsProposal().getProposalType()).row("Principal investigator", p.principalInvestigator)
				.row("Co-investigators", p.coInvestigators.isEmpty() ? null : String.join(", ", p.coInvestigators));
		h.section("Science goals").header("Science goal", "Band", "Representative frequency", "12-m time", "7-m time", "TP time");
		for (GoalInfo g : p.goals) {
			h.cells(g.name, g.band, g.representativeFrequency, g.time12m, g.time7m, g.timeTP);
		}
		h.section("Total").row("Science goals", p.goals.size()).row("Requested time", p.totalTime);
		return h.problems(p.getProblems()).toString();
	}
}
