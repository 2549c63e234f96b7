/*
 * Declares the time estimates of a science goal on top of ScienceGoal.TimeCalculator, so callers
 * can ask for on-source, overhead, calibration, data volume and total times per array through one
 * type. Overhead choices come as an EnumSet of ObservingTimeCalculator.Overheads, and the
 * whole-goal totals fail with that class's UnableToCalculateTimeEstimateException rather than
 * InvalidObsProgramParametersException.
 */
package alma.obsprep.services.etc;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;

import java.util.EnumSet;

/**
 * The time estimates of a science goal: on-source times, calibrations, overheads, the times of
 * each array and configuration, data rates and volumes.
 */
public interface ObservingTimeCalculatorInterface extends ScienceGoal.TimeCalculator {

	Time getTimeForSecond12mCompactArray(Time timeOver, boolean applyMinimum) throws InvalidObsProgramParametersException;

	/**
	 * This overload adds skipConstraintMultiple, which SchedBlockObservingTimeCalculator passes
	 * through unchanged for each cluster.
	 */
	Time getTimeForSecond12mCompactArray(Time timeOver, boolean applyMinimum, boolean skipConstraintMultiple)
			throws InvalidObsProgramParametersException;

	/** The time raised to the policy minimum when the goal asks for full polarization. */
	Time adjustForFullPolarization(Time timeToObserve);

	Time getOnTheoreticalOnSourceTimeForArray(Array array) throws InvalidObsProgramParametersException;

	Time getOnSourceOverheadsTime(Boolean firstBlocksOnly, Array array) throws InvalidObsProgramParametersException;

	Time getTotalOnSourceTime(Array array, boolean applyMinimum) throws InvalidObsProgramParametersException;

	Time getOverheadTimes(Boolean firstBlocksOnly, EnumSet<ObservingTimeCalculator.Overheads> overheadFlags, Array array,
			TargetParameters targetParameters) throws InvalidObsProgramParametersException;

	/**
	 * SchedBlockObservingTimeCalculator always passes addAllOverheadsAndSlews as true.
	 */
	Time getTotalRequestedTime(Array array, boolean firstVisitOnly, boolean twelveMCompactOnly, boolean addAllOverheadsAndSlews)
			throws InvalidObsProgramParametersException;

	Time getOverheadTimeForCalObs();

	/**
	 * SchedBlockObservingTimeCalculator calls this with firstBlocksOnly true and singleExecution
	 * false, ignores the result, and only then reads ObservingTimeCalculator.getTimeSummary, so
	 * that order of calls matters there.
	 */
	Time getCalibrationExecutionTimeStats(Boolean firstBlocksOnly, Array array, TargetParameters targetParameterToUse, boolean singleExecution)
			throws InvalidObsProgramParametersException, SourceNeverVisibleException;

	boolean isSBToBeExecutedUsingSessions();

	StorageVolume getDataVolume(Array array) throws InvalidObsProgramParametersException;

	Time getTotalTimeForScienceGoal(Boolean skipTimeConstraints) throws ObservingTimeCalculator.UnableToCalculateTimeEstimateException;

	Time getTotalTimeForScienceGoal(Boolean forACAOnly, Boolean skipTimeConstraints, Boolean contiguousOchestration, Boolean applyMinimum)
			throws ObservingTimeCalculator.UnableToCalculateTimeEstimateException;

	/**
	 * With firstVisitOnly true, SchedBlockObservingTimeCalculator divides this by executions times
	 * pointings to get one pointing's time per execution.
	 */
	Time getTotalArraySBScienceIntegrationTime(Boolean firstVisitOnly, Array array) throws InvalidObsProgramParametersException, UnknownEntityException;

	/**
	 * SchedBlockObservingTimeCalculator raises a zero count to one with Math.max before dividing
	 * by it.
	 */
	int getSBExecutionCount(Array array) throws InvalidObsProgramParametersException, UnknownEntityException;

	/**
	 * Same signature as ETCTimeCalculator.singlePointOnSourceTime, so a subclass of that base
	 * already has an implementation.
	 */
	Time singlePointOnSourceTime(Array array, Sensitivity sensitivity, TargetParameters target, Frequency bandwidth, boolean applyMinimum)
			throws InvalidFrequencyException, SourceNeverVisibleException;
}
