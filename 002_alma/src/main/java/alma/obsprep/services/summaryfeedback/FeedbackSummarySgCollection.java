/*
 * Shows a proposal's science goals one page at a time, through a single model and view shared by
 * all the goals. Their order and lookup come from the ObsProposalScienceGoalNavigator passed in,
 * which FeedbackSummaryObsProject shares with its own navigation. userObject stays the proposal;
 * the current goal is read back from the model's document, so buildPage must install a document
 * for next and previous to move.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.awt.print.Printable;

/**
 * A FeedbackSummary object for a Collection of Science Goals that are within an ObsProject.
 * 
 * 
 */
public class FeedbackSummarySgCollection extends FeedbackSummary implements ExportableFeedback{
	private ScienceGoalSummaryModel sgModel;
	private ScienceGoalSummaryView sgView;

	private ObsProposalScienceGoalNavigator obsProposalScienceGoalNavigator;

	public FeedbackSummarySgCollection(ObsProposal proposal, ObsProposalScienceGoalNavigator obsProposalScienceGoalNavigator) {
		sgModel = new ScienceGoalSummaryModel();
		sgView = new ScienceGoalSummaryView(sgModel);
		setView(sgView);

		setUserObject(proposal);
		this.obsProposalScienceGoalNavigator = obsProposalScienceGoalNavigator;

		// With a null proposal, or a proposal with no goals, the constructor builds no page.
		if (proposal != null) {
			// Nothing to show without Science Goals
			if (1 > obsProposalScienceGoalNavigator.getScienceGoalCount()) {
				return;
			}
			ScienceGoal sg= obsProposalScienceGoalNavigator.getScienceGoal(0);
			buildPage(sg);
		
		}
	}

	protected void buildPage(ScienceGoal sg) {
		// This keeps view on sgView before the document is set through it.
		setView(sgView);
		ScienceGoalSummaryParameters params = new ScienceGoalSummaryParameters(
				sg, obsProposalScienceGoalNavigator);
		params.collectInfo();
		setSummaryDocument(params);
	}

	private ObsProposal getObsProposal() {
		return (ObsProposal) userObject;
	}

	public BusinessObject getCurrentObject() {
		// The current goal is the one the model's document was built for; a null document makes
		// both hasNext and hasPrev return false.
		SummaryDocument doc = (SummaryDocument) view.getModel().getDocument();
		return doc == null ? null : doc.getUserObject();
	}

	@Override
	public boolean hasNext() {
		if (getObsProposal() == null) {
			return false;
		}
		BusinessObject obj = getCurrentObject();
		if (obj == null) {
			return false;
		} else {
			ScienceGoal currScienceGoal = (ScienceGoal) obj;
			int index = obsProposalScienceGoalNavigator.indexOf(currScienceGoal);
			if (index == -1) {
				return false;
			} else {
				// For example, with three goals, indices 0 and 1 have a next page and index 2 does
				// not; -1 means the navigator no longer knows the goal.
				return index < obsProposalScienceGoalNavigator.getScienceGoalCount() -1;
			}
		}
	}

	@Override
	public boolean hasPrev() {
		if (getObsProposal() == null) {
			return false;
		}
		BusinessObject obj = getCurrentObject();
		if (obj == null) {
			return false;
		} else {
			ScienceGoal currScienceGoal = (ScienceGoal) obj;
			int index = obsProposalScienceGoalNavigator.indexOf(currScienceGoal);
			if (index == -1) {
				return false;
			} else {
				return  index > 0;
			}
		}
	}

	@Override
	public void showNext() {
		if (!hasNext()) {
			return;
		} else if (getObsProposal() == null) {
			return;
		} else { // Showing page
			BusinessObject obj = getCurrentObject();
			ScienceGoal currScienceGoal = (ScienceGoal) obj;
			int index = obsProposalScienceGoalNavigator.indexOf(currScienceGoal);
			// index + 1 is in range because hasNext has just checked it.
			buildPage(obsProposalScienceGoalNavigator.getScienceGoal(index + 1));
		}
	}

	@Override
	public void showPrev() {
		if (!hasPrev()) {
			return;
		}
		if (getObsProposal() == null) {
			return;
		} else {
			BusinessObject obj = getCurrentObject();
			ScienceGoal currScienceGoal = (ScienceGoal) obj;
			int index = obsProposalScienceGoalNavigator.indexOf(currScienceGoal);
			// index - 1 is at least 0 because hasPrev required index > 0.
			buildPage(obsProposalScienceGoalNavigator.getScienceGoal(index -1));
		}
	}

	@Override
	public Printable getAllPagePrintable() {
		return new CompleteProposalPrintable(getObsProposal());
	}

	@Override
	public PdfExporter getPdfExporter() {
		// The exporter draws a new off-screen view made from sgView rather than the on-screen one,
		// and receives the proposal separately.
		AllScienceGoalsExporter allScienceGoalsExporter = new AllScienceGoalsExporter(sgView.createOffView());
		allScienceGoalsExporter.setObsProposal(getObsProposal());
		return allScienceGoalsExporter;
	}
}
