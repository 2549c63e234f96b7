/*
 * Builds observing parameters for radiometric-pointing observatory goals on top of the
 * observatory-goal base factory, overriding only the pointing-calibration parameters. For index 2
 * it substitutes the goal's integration time and derives the subscan duration through the
 * inherited correlator expert. It also sets the cycle and maximum elapsed times to 99999 h, about
 * 11.4 years.
 */
package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.PointingCalParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Time;

/**
 * Factory for handling Radiometric Pointing Observatory Goals
 * 
 */
public class RadiometricPointingObservingParametersFactory extends ObservatoryGoalObservingParametersFactory {
	
	/**
	 * Protected, unlike the calibrator-survey field, so subclasses can read it; it is copied on
	 * construction and copied again each time it is placed into parameters.
	 */
	protected final Time targetIntegrationTime;
	
	
	public RadiometricPointingObservingParametersFactory(SpectralSpec ss, TargetWithIntent obsTarget,
			RequestedArray requestedArray, Time targetIntegrationTime, SBGenerationContext sbContext) {
		super(ss, obsTarget, requestedArray, sbContext);
		this.targetIntegrationTime = targetIntegrationTime.deepCopy();
	}

	@Override
	protected PointingCalParameters getPointingCalParameters(int index) {
		PointingCalParameters params = super.getPointingCalParameters(index);
		if (index == 2) {
			// This is the target
			params.setDefaultIntegrationTime(targetIntegrationTime.deepCopy());
			double integrationTimeInS = this.targetIntegrationTime.getContentInUnits(Time.UNIT_S);
			double subscanTimeInS = this.integrationTime.getContentInUnits(Time.UNIT_S);
			// The arguments are the goal's integration time and the inherited integrationTime
			// field, both in seconds, plus the pointing method already set by the base class; the
			// returned value is stored, in seconds, as the subscan duration.
			double subscansPerScan = this.correlatorExpert.calcSubscanDuration(integrationTimeInS, subscanTimeInS, params.getPointingMethod());
			params.setSubScanDuration(Time.createTime(subscansPerScan, Time.UNIT_S));
			params.setCycleTime(Time.createTime(99999, Time.UNIT_H));
			params.setMaximumElapsedTime(Time.createTime(99999, Time.UNIT_H));
		}
		return params;
	}
	
}
