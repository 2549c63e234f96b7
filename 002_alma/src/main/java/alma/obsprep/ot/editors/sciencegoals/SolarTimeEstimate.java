package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.Time;

import java.awt.Dimension;

/**
 * The time estimate of a solar goal: it asks for no sensitivity but for a time, which the 12-m
 * array spends on the Sun; the 7-m array and total power, when used, take that time times their
 * multipliers, and the longer of the two adds to the total.
 */
public class SolarTimeEstimate implements TimeEstimateInterface {

	public EstimatedTimeInfoBuilder.TimeEstimateModel generateTimeEstimateModel(ScienceGoal goal)
			throws UnableToGenerateTimeEstimateException {
		// The same check as VLBI, so a solar goal with no desired time fails with the same
		// message.
		Time time = VLBITimeEstimate.requestedTime(goal);
		PerformanceParameters parameters = goal.getPerformanceParameters();
		EstimatedTimeInfoBuilder.TimeEstimateModel model = new EstimatedTimeInfoBuilder.TimeEstimateModel();
		model.setDialogWindowDimensions(new Dimension(600, 400));
		model.addToHeader("Note: A solar goal is observed for the time asked for.", "");
		model.addToHeader("Representative frequency (sky)", TextUtils.format(goal.getRepresentativeFrequencyInSky(), 2));
		model.addToHeader("Time for the 12-m array", TextUtils.format(time, 2));
		// The sum starts at zero in the 12-m time's unit, so when neither array is used the total
		// is just the 12-m time.
		Time aca = Time.createTime(0, time.getUnit());
		try {
			if (parameters.getUseACA())
				aca = Time.max(aca, arrayTime(model, goal, time, Configuration.MultiplierEnumType.ACA7M, "ACA 7-m time"));
			if (parameters.getUseTP())
				aca = Time.max(aca, arrayTime(model, goal, time, Configuration.MultiplierEnumType.ACATP, "ACA TP time"));
		} catch (InvalidObsProgramParametersException e) {
			// Wrapped so that the editor shows it in its no-estimate warning.
			throw new UnableToGenerateTimeEstimateException("Unable to generate time estimate: " + e.getMessage());
		}
		Time total = (Time) time.plus(aca);
		model.addToHeader("<h3>Estimated Total time for Science Goal</h3>", "<h3>" + TextUtils.format(total.convertToFriendlyUnit(), 2) + "</h3>");
		return model;
	}

	private static Time arrayTime(EstimatedTimeInfoBuilder.TimeEstimateModel model, ScienceGoal goal, Time time,
			Configuration.MultiplierEnumType array, String label) throws InvalidObsProgramParametersException {
		double multiplier = Configuration.getArrayTimeMultiplier(array, goal);
		Time arrayTime = (Time) time.multiply(multiplier);
		// %.3g keeps three significant digits, so 1.7 shows as 1.70.
		model.addToHeader(String.format("%s (t_12m x %.3g)", label, multiplier), TextUtils.format(arrayTime, 2));
		return arrayTime;
	}
}
