/*
 * Builds observing parameters for calibrator-survey observatory goals on top of the
 * observatory-goal base factory, overriding only the amplitude-calibration parameters, where the
 * entry at index 2 gets the goal's own integration time, a zero subscan duration, a fixed name and
 * a 99999-hour cycle time.
 */
package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Time;

/**
 * Factory for handling Calibrator Survey Observatory Goals
 * 
 */
public class CalibratorSurveyObservingParametersFactory extends ObservatoryGoalObservingParametersFactory {
	
	private final Time targetIntegrationTime;
	
	public CalibratorSurveyObservingParametersFactory(SpectralSpec ss, TargetWithIntent obsTarget,
			RequestedArray requestedArray, Time targetIntegrationTime, SBGenerationContext sbContext) {
		super(ss, obsTarget, requestedArray, sbContext);
		// A null time throws NullPointerException here; the stored copy is copied again whenever
		// it is handed out, so this instance is never shared.
		this.targetIntegrationTime = targetIntegrationTime.deepCopy();
	}

	@Override
	protected AmplitudeCalParameters getAmplitudeCalParameters(int index) {
		AmplitudeCalParameters params = super.getAmplitudeCalParameters(index);
		if (index == 2) {
			// This is the target
			params.setCycleTime(Time.createTime(99999, Time.UNIT_H));
			params.setName("Survey Target Amplitude Parameters");
			params.setDefaultIntegrationTime(targetIntegrationTime.deepCopy());
			params.setSubScanDuration(Time.createTimeSec(0));
		}
		// Runs for every index, after the overrides above, so the target's values are already set
		// when it is called.
		super.setMissingParameters(params);
		return params;
	}

}
