package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.services.etc.SourceClusterDetector;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The science goals of a proposal in the order that the summary pages show them. Split into
 * clusters, each goal is replaced by the goals of its source clusters (see SourceClusterDetector),
 * which are observed in scheduling blocks of their own.
 */
public class ObsProposalScienceGoalNavigator {

	private final List<ScienceGoal> goals = new ArrayList<ScienceGoal>();
	/**
	 * An identity map, so split goals are told apart by object rather than by equals.
	 */
	private final Map<ScienceGoal, Integer> clusterNumbers = new IdentityHashMap<ScienceGoal, Integer>();

	public ObsProposalScienceGoalNavigator(ObsProposal proposal, boolean splitIntoClusters) {
		for (ScienceGoal goal : proposal.getAbstractScienceGoalScienceGoal()) {
			// Without splitting, or when splitting fails, the goal stands alone as its only
			// cluster.
			List<ScienceGoal> clusters = Collections.singletonList(goal);
			if (splitIntoClusters) {
				try {
					clusters = new SourceClusterDetector(goal).splitScienceGoalIntoSourceClusters();
				} catch (InvalidObsProgramParametersException e) {
					// A goal that cannot be split is logged and kept whole.
					Log.logger(this).warning("Cannot split " + goal.getNameOrDefault() + " into source clusters: " + e.getMessage());
				}
			}
			for (int i = 0; i < clusters.size(); i++) {
				goals.add(clusters.get(i));
				// Cluster numbers count from 1 within each goal. For example, a goal of three
				// clusters gives 1, 2 and 3.
				clusterNumbers.put(clusters.get(i), i + 1);
			}
		}
	}

	public int getScienceGoalCount() {
		return goals.size();
	}

	public ScienceGoal getScienceGoal(int index) {
		return goals.get(index);
	}

	/** The position of the goal, or -1. */
	public int indexOf(ScienceGoal sg) {
		// Looks up by equals, while getSBIndex looks up by identity.
		return goals.indexOf(sg);
	}

	/** The number (from 1) of the goal among the source clusters of its science goal; 0 for a goal not here. */
	public int getSBIndex(ScienceGoal sg) {
		Integer number = clusterNumbers.get(sg);
		return number == null ? 0 : number;
	}
}
