package alma.obsprep.services.etc;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.services.calibration.CalType;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The time estimate of a science goal whose targets may lie in several source clusters (see
 * {@link SourceClusterDetector}): an {@link ObservingTimeCalculator} on the scheduling blocks
 * generated for each cluster, asked by the cluster's goal.
 */
public class SchedBlockObservingTimeCalculator {

	public static class Builder {
		private ScienceGoal scienceGoal;

		public Builder scienceGoal(ScienceGoal scienceGoal) {
			this.scienceGoal = scienceGoal;
			return this;
		}
	}

	private final ScienceGoal scienceGoal;

	/**
	 * Identity keys: only the very cluster objects in clusters find a calculator, whatever
	 * ScienceGoal.equals says.
	 */
	private final Map<ScienceGoal, ObservingTimeCalculator> calculators = new IdentityHashMap<ScienceGoal, ObservingTimeCalculator>();

	private final List<ScienceGoal> clusters;

	public SchedBlockObservingTimeCalculator(Builder builder) throws InvalidObsProgramParametersException {
		scienceGoal = builder.scienceGoal;
		// Never empty: a goal with one cluster, or none, comes back as the goal itself.
		clusters = new ArrayList<ScienceGoal>(new SourceClusterDetector(scienceGoal).splitScienceGoalIntoSourceClusters());
		for (ScienceGoal cluster : clusters) {
			// One calculator per cluster, built up front, so every query below reuses it.
			calculators.put(cluster, new ObservingTimeCalculator(cluster));
		}
	}

	/** The goal of each source cluster. */
	public Collection<ScienceGoal> getScienceGoalsWithClusters() {
		return clusters;
	}

	private ObservingTimeCalculator calculator(ScienceGoal goal) {
		ObservingTimeCalculator calculator = calculators.get(goal);
		if (calculator == null) {
			// A goal that is not one of these cluster objects, even an equal copy, is rejected.
			throw new IllegalArgumentException("Not a cluster of " + scienceGoal.getName() + ": " + goal.getName());
		}
		return calculator;
	}

	/** As {@link ObservingTimeCalculator#adjustForFullPolarization(Time)} for the whole goal. */
	public Time adjustForFullPolarization(Time time) {
		// Each cluster is the goal or a copy of it with other targets, so the first cluster
		// answers for the whole goal. There is always a first cluster.
		return calculator(clusters.get(0)).adjustForFullPolarization(time);
	}

	/** Whether the goal is observed in sessions (full polarization). */
	public boolean isSBToBeExecutedUsingSessions() {
		return calculator(clusters.get(0)).isSBToBeExecutedUsingSessions();
	}

	/** The on-source time of one pointing of the target that reaches the sensitivity the cluster asks of the array. */
	public Time singlePointOnSourceTime(ScienceGoal goal, Array array, TargetParameters target, boolean applyMinimum)
			throws InvalidFrequencyException, SourceNeverVisibleException, InvalidObsProgramParametersException {
		try {
			return calculator(goal).getSinglePointOnSourceTime(array, target, applyMinimum);
		} catch (InvalidObsProgramParametersException e) {
			// Unwraps the cause, so callers see the frequency or visibility error itself; any
			// other failure passes on unchanged.
			if (e.getCause() instanceof InvalidFrequencyException) {
				throw (InvalidFrequencyException) e.getCause();
			}
			if (e.getCause() instanceof SourceNeverVisibleException) {
				throw (SourceNeverVisibleException) e.getCause();
			}
			throw e;
		}
	}

	/** The on-source time of one pointing of the target in the generated scheduling blocks of one execution. */
	public Time singlePointOnSourceTimeFromSB(ScienceGoal goal, TargetParameters target, Array array)
			throws InvalidObsProgramParametersException, UnknownEntityException {
		ObservingTimeCalculator calculator = calculator(goal);
		// At least one execution and one pointing, so a goal with neither divides by 1, not 0.
		int executions = Math.max(1, calculator.getSBExecutionCount(array));
		int pointings = 0;
		for (TargetParameters t : goal.getTargetParameters()) {
			pointings += t.getNumberOfPointings(array);
		}
		// First visit only. For example, 1200 s over 2 executions and 3 pointings gives 200 s per
		// pointing.
		return (Time) calculator.getTotalArraySBScienceIntegrationTime(true, array).divide(executions * Math.max(1, pointings));
	}

	public Time getTotalOnSourceTime(ScienceGoal goal, Array array, boolean applyMinimum) throws InvalidObsProgramParametersException {
		return calculator(goal).getTotalOnSourceTime(array, applyMinimum);
	}

	/** The on-source time of the whole goal: the sum over its clusters. */
	public Time getTotalOnSourceTime(Array array, boolean applyMinimum) throws InvalidObsProgramParametersException {
		// A fresh zero on each call; each cluster's time is aggregated into it.
		Time total = Time.createTimeSec(0);
		for (ScienceGoal cluster : clusters) {
			total.aggregate(getTotalOnSourceTime(cluster, array, applyMinimum));
		}
		return total;
	}

	public Time getTotalExtendedArraySBScienceIntegrationTime(boolean firstVisitOnly, ScienceGoal goal, Array array)
			throws InvalidObsProgramParametersException, UnknownEntityException {
		return calculator(goal).getTotalArraySBScienceIntegrationTime(firstVisitOnly, array);
	}

	public Time getTotalRequestedTime(Array array, boolean firstVisitOnly, boolean twelveMCompactOnly, ScienceGoal goal)
			throws InvalidObsProgramParametersException {
		// All overheads and slews are always added.
		return calculator(goal).getTotalRequestedTime(array, firstVisitOnly, twelveMCompactOnly, true);
	}

	public int getSBExecutionCount(ScienceGoal goal, Array array) throws InvalidObsProgramParametersException, UnknownEntityException {
		return calculator(goal).getSBExecutionCount(array);
	}

	public int getNumberOfAntennaConfigurations(ScienceGoal goal, RequestedArray array) throws InvalidObsProgramParametersException {
		return calculator(goal).getNumberOfAntennaConfigurations(array);
	}

	public int getWaterVapourContentUsed(ScienceGoal goal) {
		return calculator(goal).getWaterVapourContentUsed();
	}

	public int getNumRetunings(ScienceGoal goal) throws InvalidObsProgramParametersException, UnknownEntityException {
		// The cluster's number of tunings, from its spectral scan or from the LO1 tunings of its
		// targets.
		return calculator(goal).getNoOfTunings();
	}

	/**
	 * The calibrations of the cluster's first visit over all its executions, by type. Asked
	 * after the cluster's times, whose calculation would have failed already; else an
	 * IllegalStateException.
	 */
	public Map<CalType, ObservingTimeCalculator.TimeSummary> getTimeSummary(ScienceGoal goal) {
		ObservingTimeCalculator calculator = calculator(goal);
		// Stand-alone ACA goals are summarised on the 7-m array, all others on the 12-m.
		Array array = goal.isStandAloneACA() ? Array.ARRAY_7M : Array.ARRAY_12M;
		try {
			// The returned time is not used; the call is made so that the calculator's summary is
			// filled before it is read.
			calculator.getCalibrationExecutionTimeStats(true, array, goal.getSoleTargetParameters(), false);
		} catch (InvalidObsProgramParametersException | SourceNeverVisibleException e) {
			// Unchecked, since the same calculation already succeeded when the cluster's times
			// were computed.
			throw new IllegalStateException(e.getMessage(), e);
		}
		return calculator.getTimeSummary();
	}

	public Time getTimeForSecond12mCompactArray(ScienceGoal goal, Time timeOver, boolean applyMinimum, boolean skipConstraintMultiple)
			throws InvalidObsProgramParametersException {
		return calculator(goal).getTimeForSecond12mCompactArray(timeOver, applyMinimum, skipConstraintMultiple);
	}
}
