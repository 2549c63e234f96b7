/*
 * Fills the inherited per-goal tables one goal at a time, then has the superclass build the
 * summary text. For each goal, every time, calibration, volume and rate column starts at zero.
 * estimate then overwrites the columns of the arrays the goal uses. If it fails, the goal is
 * marked and all-zero maps are stored instead. Each array's four values come from one
 * ObservingTimeCalculator made for the goal.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.ObservingTimeCalculator.Overheads;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.valuetypes.DataRate;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * The summary of the time estimates of science goals (those of a proposal): for each goal the
 * time of each array and its calibration time, its data volumes and average data rates. An array
 * that a goal does not use counts nothing; a goal whose time cannot be estimated counts nothing
 * and is shown as badly configured.
 */
public class ScienceGoalsTimeEstimateSummary extends ProjectTimeEstimateSummary implements ProjectTimeEstimateSummaryInterface {

	/**
	 * The overhead kinds summed as the calibration time of an array.
	 */
	private static final EnumSet<Overheads> CALIBRATION = EnumSet.of(Overheads.CALIBRATIONEXECTIMES,
			Overheads.CALIBRATIONOVERHEADS, Overheads.CALIBRATIONSLEWTIME);

	private final List<ScienceGoal> goals;

	public ScienceGoalsTimeEstimateSummary(List<ScienceGoal> goals) {
		this.goals = goals;
	}

	/**
	 * An empty list is refused up front instead of giving an empty summary.
	 */
	public String info() throws UnableToGenerateProjectTimeSummaryException {
		if (goals.isEmpty())
			throw new UnableToGenerateProjectTimeSummaryException("There are no science goals to estimate");
		for (ScienceGoal goal : goals) {
			scienceGoalNameMap.put(goal, goal.getNameOrDefault());
			// Every column starts at zero, so the columns of arrays the goal does not use read as
			// zero.
			Map<TimeTableColTypes, Time> times = zeros(TimeTableColTypes.class, ZEROTIME);
			Map<TimeTableColTypes, Time> calibrations = zeros(TimeTableColTypes.class, ZEROTIME);
			Map<DataTableColTypes, StorageVolume> volumes = zeros(DataTableColTypes.class, StorageVolume.createStorageVolume());
			Map<DataTableColTypes, DataRate> rates = zeros(DataTableColTypes.class, DataRate.createDataRate());
			try {
				estimate(goal, times, calibrations, volumes, rates);
			} catch (InvalidObsProgramParametersException e) {
				// estimate may have filled some columns before failing, so fresh zero maps replace
				// them and no partial result counts.
				badlyConfiguredScienceGoals.put(goal, Boolean.TRUE);
				times = zeros(TimeTableColTypes.class, ZEROTIME);
				calibrations = zeros(TimeTableColTypes.class, ZEROTIME);
				volumes = zeros(DataTableColTypes.class, StorageVolume.createStorageVolume());
				rates = zeros(DataTableColTypes.class, DataRate.createDataRate());
			}
			estimatedTotalTimeData.put(goal, times);
			estimatedCalibrationTimeData.put(goal, calibrations);
			estimatedDataVolume.put(goal, volumes);
			estimatedDataRates.put(goal, rates);
		}
		// build is the superclass's method and reads the maps filled above.
		return build();
	}

	private static void estimate(ScienceGoal goal, Map<TimeTableColTypes, Time> times, Map<TimeTableColTypes, Time> calibrations,
			Map<DataTableColTypes, StorageVolume> volumes, Map<DataTableColTypes, DataRate> rates) throws InvalidObsProgramParametersException {
		ObservingTimeCalculator calculator = new ObservingTimeCalculator(goal);
		PerformanceParameters performance = goal.getPerformanceParameters();
		// A goal that is not stand-alone ACA gets the 12 m columns; 7 m comes with stand-alone ACA
		// or getUseACA, and TP only with getUseTP. Example: not stand-alone, useACA true and useTP
		// false fills TWELVEMEXT, TWELVEMCOMPACT and ACA7M, and ACATP stays at zero.
		if (!goal.isStandAloneACA()) {
			add(calculator, goal, Array.ARRAY_12M, TimeTableColTypes.TWELVEMEXT, DataTableColTypes.TWELVEM, times, calibrations, volumes, rates);
			// The compact-array time is derived from the extended 12 m time, so it must come after
			// add has stored that time.
			times.put(TimeTableColTypes.TWELVEMCOMPACT, calculator.getTimeForSecond12mCompactArray(times.get(TimeTableColTypes.TWELVEMEXT), true));
		}
		if (goal.isStandAloneACA() || performance.getUseACA())
			add(calculator, goal, Array.ARRAY_7M, TimeTableColTypes.ACA7M, DataTableColTypes.ACA7M, times, calibrations, volumes, rates);
		if (performance.getUseTP())
			add(calculator, goal, Array.ARRAY_TP, TimeTableColTypes.ACATP, DataTableColTypes.ACATP, times, calibrations, volumes, rates);
	}

	private static void add(ObservingTimeCalculator calculator, ScienceGoal goal, Array array, TimeTableColTypes timeColumn,
			DataTableColTypes dataColumn, Map<TimeTableColTypes, Time> times, Map<TimeTableColTypes, Time> calibrations,
			Map<DataTableColTypes, StorageVolume> volumes, Map<DataTableColTypes, DataRate> rates) throws InvalidObsProgramParametersException {
		times.put(timeColumn, calculator.getTotalRequestedTime(array));
		// The calibration time is the sum of the CALIBRATION overheads for this array and the
		// goal's sole target.
		calibrations.put(timeColumn, calculator.getOverheadTimes(false, CALIBRATION, array, goal.getSoleTargetParameters()));
		volumes.put(dataColumn, calculator.getDataVolume(array));
		rates.put(dataColumn, calculator.getAverageDataRate(array));
	}

	/**
	 * Every constant of the enum maps to the same zero value object.
	 */
	private static <K extends Enum<K>, V> Map<K, V> zeros(Class<K> columns, V zero) {
		Map<K, V> map = new EnumMap<K, V>(columns);
		for (K column : columns.getEnumConstants())
			map.put(column, zero);
		return map;
	}
}
