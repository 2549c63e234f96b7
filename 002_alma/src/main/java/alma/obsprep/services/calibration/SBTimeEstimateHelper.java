package alma.obsprep.services.calibration;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupNotFoundException;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupType;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The calibration scans of one scheduling block, by observing group, as the time estimate
 * collects them from the generated block.
 */
public class SBTimeEstimateHelper {

	/** The kind of an observing group, told by its name. */
	public enum GroupType {
		SCIENCE, CALIBRATORS;

		public static GroupType getGroupType(String observingGroupName) throws UnknownObservingGroupTypeException {
			try {
				// Only the calibrator group type maps to CALIBRATORS; every other known type
				// counts as science.
				return ObservingGroupType.getObservingGroupType(observingGroupName) == ObservingGroupType.CALIBRATOR ? CALIBRATORS : SCIENCE;
			} catch (ObservingGroupNotFoundException e) {
				// An unknown name is rethrown with the same message.
				throw new UnknownObservingGroupTypeException(e.getMessage());
			}
		}
	}

	@SuppressWarnings("serial")
	public static class UnknownObservingGroupTypeException extends Exception {
		public UnknownObservingGroupTypeException(String message) {
			super(message);
		}
	}

	private final SchedBlock schedBlock;

	/**
	 * LinkedHashMap keeps the groups in the order of their first scan.
	 */
	private final Map<String, List<CalObs>> calibrationsByGroup = new LinkedHashMap<String, List<CalObs>>();

	public SBTimeEstimateHelper(SchedBlock schedBlock) {
		this.schedBlock = schedBlock;
	}

	public static GroupType getGroupType(String observingGroupName) throws UnknownObservingGroupTypeException {
		return GroupType.getGroupType(observingGroupName);
	}

	public SchedBlock getSchedBlock() {
		return schedBlock;
	}

	/** Adds a scan to the group; the same scan added twice counts twice. */
	public void addCalibrationToGroup(String observingGroupName, CalObs calObs) {
		calibrationsByGroup.computeIfAbsent(observingGroupName, k -> new ArrayList<CalObs>()).add(calObs);
	}

	/** The groups that have scans, in the order they were first given one. */
	public Set<String> getObservingGroupNames() {
		// A live view of the map's keys: later groups show up in it, and removing a name drops its
		// scans.
		return calibrationsByGroup.keySet();
	}

	public CalObs[] getCalibrationsForGroup(String observingGroupName) throws UnknownObservingGroupTypeException {
		List<CalObs> calibrations = calibrationsByGroup.get(observingGroupName);
		if (calibrations == null) {
			// A group that was never given a scan is reported as unknown, whatever its name.
			throw new UnknownObservingGroupTypeException("No calibrations for the observing group " + observingGroupName);
		}
		// A new array on each call; changing it leaves the stored list alone.
		return calibrations.toArray(new CalObs[calibrations.size()]);
	}

	/** Reports (in the log) what the scans of a type take in this block. */
	public void addCalibrationExecutionStats(CalType calType, Time scanTime, Time cycleTime, long executions) {
		// Logged at FINE only; nothing is stored.
		Log.logger(SBTimeEstimateHelper.class).fine(String.format("%s: %d scans of %s (cycle %s) in %s", calType, executions, scanTime,
				cycleTime, schedBlock.getName()));
	}
}
