package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Time;

import java.awt.Dimension;

/**
 * The time estimate of a VLBI goal: it asks for no sensitivity but for a time, which the 12-m
 * array spends in the sessions of the VLBI network, without other arrays.
 */
public class VLBITimeEstimate implements TimeEstimateInterface {

	public EstimatedTimeInfoBuilder.TimeEstimateModel generateTimeEstimateModel(ScienceGoal goal)
			throws UnableToGenerateTimeEstimateException {
		Time time = requestedTime(goal);
		EstimatedTimeInfoBuilder.TimeEstimateModel model = new EstimatedTimeInfoBuilder.TimeEstimateModel();
		model.setDialogWindowDimensions(new Dimension(600, 300));
		model.addToHeader("Note: A VLBI goal is observed by the 12-m array for the time asked for.", "");
		model.addToHeader("Representative frequency (sky)", TextUtils.format(goal.getRepresentativeFrequencyInSky(), 2));
		model.addToHeader("<h3>Estimated Total time for Science Goal</h3>", "<h3>" + TextUtils.format(time, 2) + "</h3>");
		return model;
	}

	/** The time the goal asks for, in a friendly unit; a goal that asks for none has no estimate. */
	static Time requestedTime(ScienceGoal goal) throws UnableToGenerateTimeEstimateException {
		Time time = goal.getPerformanceParameters().getDesiredTime();
		// A zero time is taken to mean unset; this is also the check used for solar goals.
		if (time.isZero())
			throw new UnableToGenerateTimeEstimateException("Unable to generate time estimate: the time to observe the goal is not set");
		return time.deepCopy().convertToFriendlyUnit();
	}
}
