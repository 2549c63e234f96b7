package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Time;

/**
 * Something that determines the time for 
 * pointing and subscans 
 * @see #getCycleTime()
 * 
 *
 */
abstract class PointingTimer extends BaseCalibrationTimer {
	
	/**
	 * The constructor
	 * @param ss The ss this instance is associated with
	 * @param sbContext The context object associated with this timer instance
	 */
	public PointingTimer(SpectralSpec ss,
			SBGenerationContext sbContext) {
		super(ss, sbContext);
	}
		
	/**
	 * Returns the default cycle time of two hours.
	 * @return See summary.
	 */
	@Override
	public Time getCycleTime() {
		// The same 2 h value is returned for every band and setup.
		return Time.createTime(2.0, Time.UNIT_H);
	}
	
}
