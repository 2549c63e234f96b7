/*
 * Shows one science goal as several pages, one per source cluster that SourceClusterDetector
 * splits it into. The constructor fills clusterList, creates the model and view for the first
 * cluster, and builds that page. Next and previous navigation look up the current cluster in
 * clusterList through the userObject that buildPage sets, then rebuild the page for the cluster
 * beside it.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.services.etc.SourceClusterDetector;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;

import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

/**
 * A FeedbackSummary object for a ScienceGoal
 * 
 * 
 */
public class FeedbackSummaryScienceGoal extends FeedbackSummary {

	/**
	 * Holds the clusters in the order the detector returns them; only the constructor adds to it,
	 * so navigation indices stay fixed afterwards.
	 */
	final List<ScienceGoal> clusterList = new ArrayList<ScienceGoal>();
	public static final String LEAVE_BLANK = "";

	public FeedbackSummaryScienceGoal(ScienceGoal sg) throws InvalidObsProgramParametersException {
		// Use Source Cluster Detection algorithm, to turn one SG into n
		SourceClusterDetector detector = new SourceClusterDetector(sg);
		// Put SGs in a list for later
		for (ScienceGoal clusteredScienceGoal : detector.splitScienceGoalIntoSourceClusters()) {
			clusterList.add(clusteredScienceGoal);
		}
		assert clusterList != null & clusterList.size() > 0 : "Cluster alogorithm has not completed";

		ScienceGoalSummaryModel model = new ScienceGoalSummaryModel();
		model.setScienceGoal(clusterList.get(0));
		setView(new ScienceGoalSummaryView(model));
		buildPage(clusterList.get(0));
	}

	/**
	 * Make the page for the specified ScienceGoal
	 */
	protected void buildPage(ScienceGoal sg) {
		setUserObject(sg);
		ScienceGoalSummaryParameters params = new ScienceGoalSummaryParameters(sg);
		params.collectInfo();
		setSummaryDocument(params);
	}

	protected ScienceGoal getScienceGoal() {
		return (ScienceGoal) userObject;
	}

	protected ObsProposal getObsProposal() {
		ScienceGoal sg = getScienceGoal();
		// Only a phase-1 goal's parent is treated as the proposal; in every other case null is
		// returned and handed on to AllScienceGoalsPrintable.
		if (sg != null && sg.isPhase1ScienceGoal()) {
			return (ObsProposal) sg.getParent();
		}
		return null;
	}

	/**
	 * @param sg
	 * @return -1 if sg is not in list.
	 */
	private int indexOf(ScienceGoal sg) {
		// This is a linear search by equals, and resp records whether a match was found, so that
		// running off the end yields -1 rather than the list size. For example, with three
		// clusters and no match, index reaches 3, resp stays 0, and the result is -1.
		int index = 0;
		int resp = 0;
		for (ScienceGoal item : clusterList) {
			if (item.equals(sg)) {
				resp = 1;
				break;
			}
			index++;
		}

		if (resp == 0) {
			index = -1;
		}
		return (int) index;
	}

	@Override
	public boolean hasNext() {
		int index = indexOf(getScienceGoal());
		if (index == -1) {
			return false;
		} else {
			return index < clusterList.size() - 1;
		}
	}

	/**
	 * Return true is there is a previous Science Goal.
	 */
	@Override
	public boolean hasPrev() {
		int index = indexOf(getScienceGoal());
		if (index == -1) {
			return false;
		} else {
			return index > 0;
		}
	}

	@Override
	public void showNext() {
		if (!hasNext()) {
			return;
		}
		// buildPage resets userObject to the new cluster, so the next call to indexOf starts from
		// it.
		buildPage(clusterList.get(indexOf(getScienceGoal()) + 1));
	}

	@Override
	public void showPrev() {
		if (!hasPrev()) {
			return;
		}
		buildPage(clusterList.get(indexOf(getScienceGoal()) - 1));
	}

	@Override
	public Printable getAllPagePrintable() {
		ObsProposal proposal = getObsProposal();
		return new AllScienceGoalsPrintable(proposal);
	}
}
