/*
 * Decides whether a requested angular resolution, at a given frequency, lies between what the
 * finest and coarsest configurations of the 12 m or 7 m array achieve for the science goal's
 * targets. Both public checks call isWithin. isWithin throws on non-positive inputs rather than
 * returning false.
 */
package alma.obsprep.ot.valdef.obsproject;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;

/**
 * Rules on the performance that a science goal asks for: its desired angular resolution must lie
 * within what the configurations of the array give at the representative frequency, from the
 * most extended configuration (the most extended solar one for a solar goal) to the most compact.
 */
public class PerformanceParametersValidator {

	private PerformanceParametersValidator() {
	}

	public static boolean isDesiredAngularResolutionAchievableWith12mConfigs(PerformanceParameters parameters,
			double resolutionArcsec, double frequencyGHz)
			throws InvalidConfigurationParametersException, Configuration.UnableToDetermineConfigurationException {
		ScienceGoal goal = parameters.getScienceGoal();
		// The finest 12 m bound starts as the most extended configuration and is replaced by the
		// most extended solar one only for a solar goal.
		Configuration finest = Configuration.MOST_EXTENDED.get(RequestedArray.TWELVE_M);
		try {
			if (goal.isSolarScienceGoal())
				finest = Configuration.getMostExtendedSolarConfiguration();
		} catch (UnknownEntityException e) {
			// When the solar test fails, the error is rethrown as invalid configuration parameters
			// that carry the requested resolution and frequency.
			throw new InvalidConfigurationParametersException(resolutionArcsec, frequencyGHz);
		}
		return isWithin(goal, finest, Configuration.MOST_COMPACT.get(RequestedArray.TWELVE_M), RequestedArray.TWELVE_M,
				resolutionArcsec, frequencyGHz);
	}

	public static boolean isAngularResolutionWithinRangeOfACA7m(PerformanceParameters parameters, double resolutionArcsec,
			double frequencyGHz) throws InvalidConfigurationParametersException {
		return isWithin(parameters.getScienceGoal(), Configuration.MOST_EXTENDED.get(RequestedArray.SEVEN_M),
				Configuration.MOST_COMPACT.get(RequestedArray.SEVEN_M), RequestedArray.SEVEN_M, resolutionArcsec, frequencyGHz);
	}

	private static boolean isWithin(ScienceGoal goal, Configuration finest, Configuration coarsest, RequestedArray array,
			double resolutionArcsec, double frequencyGHz) throws InvalidConfigurationParametersException {
		if (resolutionArcsec <= 0 || frequencyGHz <= 0)
			throw new InvalidConfigurationParametersException(resolutionArcsec, frequencyGHz);
		TargetParameters[] targets = goal.getTargetParameters();
		// The finest configuration gives the lower bound and the coarsest the upper, both
		// inclusive: with 0.1 and 1.5 arcsec achievable, 0.1 and 1.5 pass while 1.6 fails.
		return resolutionArcsec >= finest.getAchievableResolution(frequencyGHz, targets, array)
				&& resolutionArcsec <= coarsest.getAchievableResolution(frequencyGHz, targets, array);
	}
}
