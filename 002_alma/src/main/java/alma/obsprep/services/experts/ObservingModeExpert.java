package alma.obsprep.services.experts;

import alma.obsprep.bo.obsproject.CalibratedAbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Knows what the observing modes need, such as the calibrations of a goal.
 */
public class ObservingModeExpert {

	/**
	 * The calibrations that a goal needs by default, as intended uses of calibrators: atmospheric
	 * and pointing always; for a science goal and a calibrator survey also bandpass and amplitude,
	 * phase for a science goal, and polarization when full polarization products are asked for.
	 * Other observatory goals (such as radiometric pointing) need no more. The collection is new
	 * and may be changed.
	 */
	public static Collection<String> getDefaultCalibratorIntents(CalibratedAbstractScienceGoal goal) {
		Collection<String> intents = new ArrayList<String>();
		boolean observatoryGoal = goal instanceof ObservatoryGoal;
		if (!observatoryGoal || ObservatoryGoal.PURPOSE_CALIBRATORSURVEY.equals(((ObservatoryGoal) goal).getPurpose())) {
			intents.add(QuerySource.INTENDEDUSE_AMPLITUDE);
			intents.add(QuerySource.INTENDEDUSE_BANDPASS);
			if (!observatoryGoal)
				intents.add(QuerySource.INTENDEDUSE_PHASE);
			SpectralSetupParameters spectral = goal.gettrueSpectralSetupParameters();
			if (spectral != null && SpectralSetupParameters.POLARISATION_FULL.equals(spectral.getPolarisation()))
				intents.add(QuerySource.INTENDEDUSE_POLARIZATION);
		}
		intents.add(QuerySource.INTENDEDUSE_POINTING);
		intents.add(QuerySource.INTENDEDUSE_ATMOSPHERIC);
		return intents;
	}
}
