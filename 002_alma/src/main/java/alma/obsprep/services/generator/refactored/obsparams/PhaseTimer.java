package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Time;

/**
 * A phase timer which does not use the configuration in its determnations.
 *
 */
abstract class PhaseTimer extends BaseCalibrationTimer {
	
	/**
	 * The constructor
	 * @param ss The ss this instance is associated with
	 * @param sbContext The context object associated with this timer instance
	 */
	public PhaseTimer(SpectralSpec ss,
			SBGenerationContext sbContext) {
		super(ss, sbContext);
	}
		
	@Override
	public Time getCycleTime() {
		// Bands 1, 2, 4, 5 and any unlisted band number fall through to the 6 min default.
		int bandNo = ss.getReceiverBand().getNumber();
		switch (bandNo) {
		case (1) :
			// TDB
			break;
		case (2) :
			// TDB
			break;
		case (3) :
			return Time.createTime(10.0, Time.UNIT_MIN);
		case (4) :
			// TDB
			break;
		case (5) :
			// TDB
			break;
		case (6) :
			return Time.createTime(8.0, Time.UNIT_MIN);
		case (7) :
			return Time.createTime(7.0, Time.UNIT_MIN);
		case (8) :
			return Time.createTime(7.0, Time.UNIT_MIN);
		case (9) :
			return Time.createTime(5.0, Time.UNIT_MIN);
		case (10) :
			return Time.createTime(5.0, Time.UNIT_MIN);
		}
		return Time.createTime(6.0, Time.UNIT_MIN);
	}
	
}
