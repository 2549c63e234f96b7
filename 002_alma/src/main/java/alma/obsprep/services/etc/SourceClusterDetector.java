package alma.obsprep.services.etc;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Splits the targets of a science goal into clusters of sources near each other on the sky: a
 * target belongs to the cluster of any target within {@link #MAX_SEPARATION_DEG}. Each cluster is
 * observed (and estimated) on its own, as a goal with just its targets.
 */
public class SourceClusterDetector {

	/** Targets this close (degrees) share their scheduling blocks. */
	public static final double MAX_SEPARATION_DEG = 10.0;

	private final ScienceGoal goal;

	public SourceClusterDetector(ScienceGoal goal) {
		this.goal = goal;
	}

	private static double separationDeg(TargetParameters a, TargetParameters b) {
		Point2D.Double p = a.getSourceCoordinates().getAbsoluteSkyPointInJ2000Deg();
		Point2D.Double q = b.getSourceCoordinates().getAbsoluteSkyPointInJ2000Deg();
		// Haversine great-circle distance. For example, two equator points 3 degrees apart in
		// longitude give 3 degrees.
		double dLat = Math.toRadians(q.y - p.y);
		double dLon = Math.toRadians(q.x - p.x);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(p.y)) * Math.cos(Math.toRadians(q.y)) * Math.pow(Math.sin(dLon / 2), 2);
		// min(1, ...) keeps asin's argument in range when rounding pushes h just above 1 for
		// near-antipodal points.
		return Math.toDegrees(2 * Math.asin(Math.min(1, Math.sqrt(h))));
	}

	/** The targets of each cluster, in the order of the goal's targets. */
	private List<List<TargetParameters>> findClusters() {
		List<List<TargetParameters>> clusters = new ArrayList<List<TargetParameters>>();
		for (TargetParameters target : goal.getTargetParameters()) {
			// Chained: targets 15 degrees apart still share a cluster if a third lies within 10
			// degrees of each.
			List<TargetParameters> joined = null;
			for (int i = 0; i < clusters.size(); i++) {
				List<TargetParameters> cluster = clusters.get(i);
				for (TargetParameters member : cluster) {
					// Inclusive: targets exactly 10 degrees apart join.
					if (separationDeg(target, member) <= MAX_SEPARATION_DEG) {
						if (joined == null) {
							joined = cluster;
							cluster.add(target);
						} else {
							// A second match bridges two clusters: this one merges into the first
							// joined and is removed; i-- keeps the next cluster from being
							// skipped.
							joined.addAll(cluster);
							clusters.remove(i--);
						}
						// One member within reach is enough; the rest of this cluster need not be
						// checked.
						break;
					}
				}
			}
			if (joined == null) {
				// No cluster within reach, so the target starts its own, in a mutable list so that
				// later targets can join it.
				clusters.add(new ArrayList<TargetParameters>(Collections.singletonList(target)));
			}
		}
		return clusters;
	}

	/**
	 * The goal itself when its targets form one cluster; else for each cluster a copy of the goal
	 * with the cluster's targets, in a proposal of the same type and project as the goal's.
	 */
	public List<ScienceGoal> splitScienceGoalIntoSourceClusters() throws InvalidObsProgramParametersException {
		List<List<TargetParameters>> clusters = findClusters();
		// One cluster, or none for a goal without targets, leaves the goal unsplit.
		if (clusters.size() <= 1) {
			return Collections.singletonList(goal);
		}
		String proposalType;
		ObsProject project;
		try {
			ObsProposal proposal = goal.getObsProposal();
			// A goal without a proposal yields proposals with no type or project.
			proposalType = proposal == null ? null : proposal.getProposalType();
			project = proposal == null ? null : proposal.getObsProject();
		} catch (UnknownEntityException e) {
			throw new InvalidObsProgramParametersException(e);
		}
		List<ScienceGoal> goals = new ArrayList<ScienceGoal>();
		for (List<TargetParameters> cluster : clusters) {
			ScienceGoal copy = goal.deepCopy();
			copy.clearTargetParameters();
			for (TargetParameters target : cluster) {
				copy.addTargetParameters(target.deepCopy());
			}
			// Each copy gets a proposal of its own, carrying the original's type and project.
			ObsProposal proposal = ObsProposal.createObsProposal();
			if (proposalType != null) {
				proposal.setProposalType(proposalType);
			}
			if (project != null) {
				proposal.setObsProject(project);
			}
			proposal.addAbstractScienceGoal(copy);
			goals.add(copy);
		}
		return goals;
	}
}
