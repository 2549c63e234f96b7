package alma.obsprep.services.generator;

import alma.obsprep.bo.schedblock.PointingCalParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.valuetypes.Time;

/**
 * For radiometric pointing the goal's targets are pointed on: for subscan configuration count 2
 * (the targets) the pointing parameters are retimed to the goal's integration time. Other counts
 * keep the base defaults.
 */
public class RadiometricPointingCalibratorParametersFactory extends AbstractCalibratorParametersFactory {

	private final Time targetIntegrationTime;

	public RadiometricPointingCalibratorParametersFactory(SpectralSpec spectralSpec, Time targetIntegrationTime) {
		super(spectralSpec);
		this.targetIntegrationTime = targetIntegrationTime.deepCopy();
	}

	@Override
	public PointingCalParameters getPointingCalParameters(int subConfigCount) {
		PointingCalParameters parameters = super.getPointingCalParameters(subConfigCount);
		// Any other count returns the base parameters unchanged.
		if (subConfigCount == 2) {
			parameters.setName("Target PointingCalParameters");
			parameters.setDefaultIntegrationTime(targetIntegrationTime.deepCopy());
			// The subscan follows from the goal's time and the inherited correlator integration
			// time.
			double subScanS = correlatorExpert.calcSubscanDuration(targetIntegrationTime.getContentInUnits(Time.UNIT_S),
					integrationTime.getContentInUnits(Time.UNIT_S), null);
			parameters.setSubScanDuration(Time.createTime(subScanS, Time.UNIT_S));
			parameters.setCycleTime(Time.createTime(99999, Time.UNIT_H));
		}
		return parameters;
	}
}
