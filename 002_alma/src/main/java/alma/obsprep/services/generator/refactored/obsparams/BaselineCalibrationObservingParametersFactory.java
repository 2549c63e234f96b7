/*
 * Specialises the observatory goal factory for baseline calibration. Delay and check source
 * parameters are first built by the superclass. Then, only for field source index 2, they are
 * renamed and given the goal's integration time as a single scan. Other indices, and all other
 * observation types, keep the superclass behaviour.
 */
package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.CheckSourceCalParameters;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Time;

/**
 * Factory for Baseline Calibration Observatory Goals: the delay and check source parameters of the
 * target (index 2) are observed for the goal's integration time, once.
 */
public class BaselineCalibrationObservingParametersFactory extends ObservatoryGoalObservingParametersFactory {

	private final Time targetIntegrationTime;

	public BaselineCalibrationObservingParametersFactory(SpectralSpec ss, TargetWithIntent obsTarget,
			RequestedArray requestedArray, Time targetIntegrationTime, SBGenerationContext sbContext) {
		super(ss, obsTarget, requestedArray, sbContext);
		this.targetIntegrationTime = targetIntegrationTime.deepCopy();
	}

	@Override
	protected DelayCalParameters getDelayCalParameters(int index) {
		return forTarget(super.getDelayCalParameters(index), index, "Target DelayCalParameters");
	}

	@Override
	protected CheckSourceCalParameters getCheckSourceCalParameters(int index) {
		return forTarget(super.getCheckSourceCalParameters(index), index, "Target CheckSourceCalParameters");
	}

	private <P extends CalibratorParameters> P forTarget(P params, int index, String name) {
		// Any index other than 2 returns the superclass result untouched.
		if (index != 2) {
			return params;
		}
		params.setName(name);
		params.setDefaultIntegrationTime(targetIntegrationTime.deepCopy());
		// Aligned to whole correlator integrations, so the subscan may differ slightly from the
		// integration time.
		params.setSubScanDuration(getAlignedSubscanDuration(targetIntegrationTime));
		// A 99999 h cycle means the scan is not repeated within the block.
		params.setCycleTime(Time.createTime(99999, Time.UNIT_H));
		return params;
	}
}
