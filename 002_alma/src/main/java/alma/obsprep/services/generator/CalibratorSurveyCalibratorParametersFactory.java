package alma.obsprep.services.generator;

import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.valuetypes.Time;

/**
 * For a calibrator survey the surveyed sources are observed as amplitude calibrators: for
 * subscan configuration count 2 (the targets) the amplitude parameters are retimed to the goal's
 * integration time. Other counts keep the base defaults.
 */
public class CalibratorSurveyCalibratorParametersFactory extends AbstractCalibratorParametersFactory {

	private final Time targetIntegrationTime;

	public CalibratorSurveyCalibratorParametersFactory(SpectralSpec spectralSpec, Time targetIntegrationTime) {
		super(spectralSpec);
		this.targetIntegrationTime = targetIntegrationTime.deepCopy();
	}

	@Override
	public AmplitudeCalParameters getAmplitudeCalParameters(int subConfigCount) {
		AmplitudeCalParameters parameters = super.getAmplitudeCalParameters(subConfigCount);
		// Any other count returns the base parameters unchanged.
		if (subConfigCount == 2) {
			parameters.setName("Target AmplitudeCalParameters");
			parameters.setDefaultIntegrationTime(targetIntegrationTime.deepCopy());
			// The subscan follows from the goal's time and the inherited correlator integration
			// time.
			double subScanS = correlatorExpert.calcSubscanDuration(targetIntegrationTime.getContentInUnits(Time.UNIT_S),
					integrationTime.getContentInUnits(Time.UNIT_S), null);
			parameters.setSubScanDuration(Time.createTime(subScanS, Time.UNIT_S));
			// A cycle time of 99999 h for the target parameters.
			parameters.setCycleTime(Time.createTime(99999, Time.UNIT_H));
		}
		return parameters;
	}
}
