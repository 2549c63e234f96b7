/*
 * Holds the fields common to all calibration parameter types: three Time parts (cycle time,
 * default integration time and sub-scan duration), a data origin string, and two force flags.
 * Subclasses such as the amplitude, bandpass and delay classes extend the CalibratorParameters
 * built on this class and only narrow the types further. There is no create factory here, because
 * it is the parent of those concrete kinds.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.CalibratorParametersT;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.valuetypes.Time;

/**
 * The data part of {@link CalibratorParameters}: the observing parameters of a calibrator.
 */
public abstract class CalibratorParametersData extends ObservingParameters {

	/**
	 * Suggested data origin values, returned in this order by getKnownDataOriginList.
	 */
	public static final String DATAORIGIN_TOTAL_POWER = "TOTAL_POWER";
	public static final String DATAORIGIN_WVR = "WVR";
	public static final String DATAORIGIN_CHANNEL_AVERAGE_AUTO = "CHANNEL_AVERAGE_AUTO";
	public static final String DATAORIGIN_CHANNEL_AVERAGE_CROSS = "CHANNEL_AVERAGE_CROSS";
	public static final String DATAORIGIN_FULL_RESOLUTION_AUTO = "FULL_RESOLUTION_AUTO";
	public static final String DATAORIGIN_FULL_RESOLUTION_CROSS = "FULL_RESOLUTION_CROSS";

	public CalibratorParametersData(CalibratorParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public CalibratorParametersT getCastorObject() {
		return (CalibratorParametersT) super.getCastorObject();
	}

	/**
	 * Narrows to CalibratorParameters, and subclasses narrow again to their own type.
	 */
	@Override
	public CalibratorParameters deepCopy() {
		return (CalibratorParameters) super.deepCopy();
	}

	public Time getCycleTime() {
		return getPart("cycleTime", Time.class);
	}

	public void setCycleTime(Time cycleTime) {
		setPart("cycleTime", cycleTime);
	}

	public Time getDefaultIntegrationTime() {
		return getPart("defaultIntegrationTime", Time.class);
	}

	public void setDefaultIntegrationTime(Time defaultIntegrationTime) {
		setPart("defaultIntegrationTime", defaultIntegrationTime);
	}

	public Time getSubScanDuration() {
		return getPart("subScanDuration", Time.class);
	}

	public void setSubScanDuration(Time subScanDuration) {
		setPart("subScanDuration", subScanDuration);
	}

	public String getDataOrigin() {
		// Returns the binding string as stored, which need not be one of the known constants.
		return getCastorObject().getDataOrigin();
	}

	public void setDataOrigin(String dataOrigin) {
		getCastorObject().setDataOrigin(dataOrigin);
	}

	public static String[] getKnownDataOriginList() {
		// Returns a fresh array on each call, so callers may change it freely.
		return new String[] { DATAORIGIN_TOTAL_POWER, DATAORIGIN_WVR, DATAORIGIN_CHANNEL_AVERAGE_AUTO, DATAORIGIN_CHANNEL_AVERAGE_CROSS, DATAORIGIN_FULL_RESOLUTION_AUTO, DATAORIGIN_FULL_RESOLUTION_CROSS };
	}

	public boolean getForceAtmCal() {
		Boolean v = getCastorObject().getForceAtmCal();
		// Both force flags read an unset binding value as false rather than failing on unboxing.
		return v != null && v;
	}

	public void setForceAtmCal(boolean forceAtmCal) {
		getCastorObject().setForceAtmCal(forceAtmCal);
	}

	public boolean getForceExecution() {
		Boolean v = getCastorObject().getForceExecution();
		return v != null && v;
	}

	public void setForceExecution(boolean forceExecution) {
		getCastorObject().setForceExecution(forceExecution);
	}
}
