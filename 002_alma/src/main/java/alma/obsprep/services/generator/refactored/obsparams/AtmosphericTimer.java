package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Time;

/**
 * The times of atmospheric calibrations: short scans, repeated more often at the higher bands
 * where the atmosphere changes faster.
 */
public class AtmosphericTimer extends BaseCalibrationTimer {

	public AtmosphericTimer(SpectralSpec ss, SBGenerationContext sbContext) {
		super(ss, sbContext);
	}

	/** 10 min up to band 6, 8 min at band 7 and 6 min above. */
	public static Time getCycleTime(ReceiverBand band) {
		// The cycle time depends only on the band number.
		int number = band.getNumber();
		if (number <= 6) {
			return Time.createTime(10.0, Time.UNIT_MIN);
		}
		// Band 7 gets 8 min; every band above 7 gets 6 min.
		return Time.createTime(number == 7 ? 8.0 : 6.0, Time.UNIT_MIN);
	}

	@Override
	public Time getCycleTime() {
		// The band of the spectral spec the timer was made for.
		return getCycleTime(ss.getReceiverBand());
	}

	@Override
	public Time getDefaultIntegrationTime() {
		// 5 s at every band; only the cycle time changes with the band.
		return Time.createTimeSec(5.0);
	}
}
