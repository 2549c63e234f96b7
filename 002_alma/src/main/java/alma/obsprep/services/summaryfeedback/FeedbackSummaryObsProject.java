package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;

import java.awt.print.Printable;

/**
 * A FeedbackSummary object for an ObsProject
 * <P>
 * This is in charge of showing the ObsProposal Summary page and then the ScienceGoal pages of the Science Goals that
 * make up the ObsProject.
 * 
 */
public class FeedbackSummaryObsProject extends FeedbackSummary implements ExportableFeedback {

	// The page that we that we will register when the show summery page is called
	private FeedbackSummaryObsProposal propSummary;
	// The page that we register when Science Goal pages are navigated through
	private FeedbackSummarySgCollection allSgSummary;

	private ObsProposal proposal;

	private ObsProposalScienceGoalNavigator obsProposalScienceGoalNavigator;

	/**
	 * On a null project or a failed proposal lookup, the constructor stops early. proposal stays
	 * null, so hasNext and hasPrev report false.
	 */
	public FeedbackSummaryObsProject(ObsProject project) {
		if (project == null) {
			Log.logger(this).warning("project must not be null");
			return;
		}
		setUserObject(project); // For which we constructed this navigator to handle

		// Most things are done off the containing ObsProposal
		try {
			proposal = project.getObsProposal();
		} catch (UnknownEntityException e1) {
			Log.logger(this).warning("Can not get proposal : " + e1.getMessage());
			return;
		}
		assert proposal != null;

		// One navigator is shared with the science goal collection, so both use the same goal
		// indices.
		obsProposalScienceGoalNavigator = new ObsProposalScienceGoalNavigator(proposal, true);

		propSummary = new FeedbackSummaryObsProposal(proposal);
		allSgSummary = new FeedbackSummarySgCollection(proposal, obsProposalScienceGoalNavigator);

		// Starts on the proposal page.
		setView(propSummary.view);
	}

	public Object getCurrentObject() {
		// Which view is current tells whether the proposal page or a science goal page is shown.
		if (view == propSummary.view) {
			return proposal;
		} else {
			SummaryDocument doc = (SummaryDocument) view.getModel().getDocument();
			return doc == null ? null : doc.getUserObject();
		}
	}

	@Override
	public boolean hasNext() {
		if (proposal == null) {
			return false;
		} else {
			Object obj = getCurrentObject();

			if (obj == null) {
				return false;
			} else if (obj == proposal) {
				// Showing page
				// Test that we do have a Science Goal to show
				return obsProposalScienceGoalNavigator.getScienceGoalCount() > 0;
			} else if (obj instanceof ScienceGoal) {
				ScienceGoal currScienceGoal = (ScienceGoal) obj;
				int index = obsProposalScienceGoalNavigator.indexOf(currScienceGoal);
				if (index == -1) {
					return false;
				} else {
					// Example: with 3 goals, index 2 is the last and has no next.
					return index < obsProposalScienceGoalNavigator.getScienceGoalCount() - 1;
				}
			} else {
				Log.logger(this).warning("Unexpected object : " + obj);
				return false;
			}
		}
	}

	@Override
	public boolean hasPrev() {
		if (proposal == null) {
			return false;
		} else {
			Object obj = getCurrentObject();

			if (obj == null) {
				return false;
			} else if (obj == proposal) {
				// Showing page
				// This is currently the Proposal page
				return false;
			} else if (obj instanceof ScienceGoal) {
				// Every goal page has a previous page: an earlier goal, or the proposal page from
				// index 0.
				return true;
			} else {
				Log.logger(this).warning("Unexpected object : " + obj);
				return false;
			}
		}
	}

	@Override
	public void showNext() {
		if (!hasNext()) {
			return;
		} else if (proposal == null) {
			return;
		} else {
			Object obj = getCurrentObject();
			if (obj == proposal) { // Showing page
				// From the Proposal page to the first SG page
				view = allSgSummary.view;
				allSgSummary.buildPage(obsProposalScienceGoalNavigator.getScienceGoal(0));
			} else {
				// get index of curr science goal and increment to get to next.
				int index = obsProposalScienceGoalNavigator.indexOf((ScienceGoal) obj);
				allSgSummary.buildPage(obsProposalScienceGoalNavigator.getScienceGoal(index + 1));
			}
		}
	}

	@Override
	public void showPrev() {
		if (!hasPrev()) {
			return;
		}
		if (proposal == null) {
			return;
		} else {
			Object obj = getCurrentObject();
			if (obj instanceof ScienceGoal) {
				int index = obsProposalScienceGoalNavigator.indexOf((ScienceGoal) obj);
				if (index == 0) {
					// If at zero, go back to showing main Obs Proposal summary page.
					propSummary.buildPage(proposal);
					view = propSummary.view;
				} else {
					view = allSgSummary.view;
					allSgSummary.buildPage(obsProposalScienceGoalNavigator.getScienceGoal(index - 1));
				}
			}
		}
	}

	/**
	 * @return a printable object that will provide a printable representation for all pages representing the ObsProject.
	 *         <P>
	 *         In this case that will be all the ObsProposal pages associated with the ObsProject and all the Science
	 *         Goal pages associated with that ObsProposal
	 */
	@Override
	public Printable getAllPagePrintable() {
		// Prints the whole proposal, whatever page is currently shown.
		return new CompleteProposalPrintable(proposal);
	}

	@Override
	public PdfExporter getPdfExporter() {
		// The exporter gets fresh off-screen views, separate from the views on screen.
		ProposalSummaryView proposalSummaryView = (ProposalSummaryView) propSummary.view.createOffView();
		ScienceGoalSummaryView scienceGoalSummaryViews = (ScienceGoalSummaryView) allSgSummary.view.createOffView();
		CompleteProposalExporter cpe = new CompleteProposalExporter(proposalSummaryView, scienceGoalSummaryViews);
		cpe.setObsProposal(proposal);
		return cpe;
	}
}
