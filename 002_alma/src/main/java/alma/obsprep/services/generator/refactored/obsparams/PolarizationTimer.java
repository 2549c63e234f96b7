package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Time;

import java.util.HashMap;
import java.util.Map;

/**
 * Something that determines the time for 
 * polarization scans and subscans in particular
 * for different bands 
 * 
 */
abstract class PolarizationTimer extends BaseCalibrationTimer {
	
	/**
	 * The target integration time by band.
	 */
	private static Map<ReceiverBand, Time> bandSpecificIntegrationTimes = null;
	static {
		// Times are keyed by ReceiverBand. A lookup works only if getReceiverBand returns a key
		// equal to the one the SpectralSpec holds.
		bandSpecificIntegrationTimes = new HashMap<ReceiverBand, Time>();
		bandSpecificIntegrationTimes.put(ReceiverBand.getReceiverBand("ALMA_RB_01"), Time.createTime(6, Time.UNIT_MIN));
		bandSpecificIntegrationTimes.put(ReceiverBand.getReceiverBand("ALMA_RB_02"), Time.createTime(6, Time.UNIT_MIN));
		// Bands 3 and 4 use 2 min, band 6 uses 4 min, and every other band uses 6 min.
		bandSpecificIntegrationTimes.put(ReceiverBand.getReceiverBand("ALMA_RB_03"), Time.createTime(2, Time.UNIT_MIN));
		bandSpecificIntegrationTimes.put(ReceiverBand.getReceiverBand("ALMA_RB_04"), Time.createTime(2, Time.UNIT_MIN));
		bandSpecificIntegrationTimes.put(ReceiverBand.getReceiverBand("ALMA_RB_05"), Time.createTime(6, Time.UNIT_MIN));
		bandSpecificIntegrationTimes.put(ReceiverBand.getReceiverBand("ALMA_RB_06"), Time.createTime(4, Time.UNIT_MIN));
		bandSpecificIntegrationTimes.put(ReceiverBand.getReceiverBand("ALMA_RB_07"), Time.createTime(6, Time.UNIT_MIN));
		bandSpecificIntegrationTimes.put(ReceiverBand.getReceiverBand("ALMA_RB_08"), Time.createTime(6, Time.UNIT_MIN));
		bandSpecificIntegrationTimes.put(ReceiverBand.getReceiverBand("ALMA_RB_09"), Time.createTime(6, Time.UNIT_MIN));
		bandSpecificIntegrationTimes.put(ReceiverBand.getReceiverBand("ALMA_RB_10"), Time.createTime(6, Time.UNIT_MIN));
	}
	
	/**
	 * The constructor
	 * @param ss The ss this instance is associated with
	 * @param sbContext The context object associated with this timer instance
	 */
	public PolarizationTimer(SpectralSpec ss,
			SBGenerationContext sbContext) {
		super(ss, sbContext);
	}
		
	/**
	 * Returns the default cycle time of 35 minutes.
	 * @return See summary.
	 */
	@Override
	public Time getCycleTime() {
		return Time.createTime(35.0, Time.UNIT_MIN);
	}
	
	@Override
	public Time getDefaultIntegrationTime() {
		Time bandSpecificTime = null;
		ReceiverBand requestedReceiverBand = this.ss.getReceiverBand();
		assert (requestedReceiverBand != null);
		bandSpecificTime = bandSpecificIntegrationTimes.get(requestedReceiverBand);
		// A band missing from the table raises a RuntimeException rather than falling back to a
		// default.
		if (bandSpecificTime == null) {
			throw new RuntimeException("Unable to determine integration time for polarization calibration for band " + requestedReceiverBand);
		}
		// The shared map value is returned without a copy, so a caller that changes it changes it
		// for all later calls.
		return bandSpecificTime;
	}

}
