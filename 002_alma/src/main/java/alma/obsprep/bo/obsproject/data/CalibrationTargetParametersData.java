/*
 * Wraps a CalibrationTargetParametersT binding object for a calibrator and adds three things to
 * what AbstractTargetParameters provides: a mosaic flag, an intended-use string and an ordered
 * collection of CalibrationTargetProperties parts. The flag and the intended use are read and
 * written directly on the binding object. The properties collection goes through the inherited
 * part methods under the name "calibrationTargetProperties". Ten constants list the known intended
 * uses, and setIntendedUse stores any string without checking it against them.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.CalibrationTargetParametersT;
import alma.obsprep.bo.obsproject.AbstractTargetParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetProperties;

/**
 * The data part of {@link CalibrationTargetParameters}: a calibrator chosen by the user.
 */
public abstract class CalibrationTargetParametersData extends AbstractTargetParameters {

	/**
	 * Values are stored exactly as written, including the spaces in "Check Source" and "Sideband
	 * Ratio". Equality checks therefore need these constants, not retyped text.
	 */
	public static final String INTENDEDUSE_AMPLITUDE = "Amplitude";
	public static final String INTENDEDUSE_ATMOSPHERIC = "Atmospheric";
	public static final String INTENDEDUSE_BANDPASS = "Bandpass";
	public static final String INTENDEDUSE_DELAY = "Delay";
	public static final String INTENDEDUSE_CHECKSOURCE = "Check Source";
	public static final String INTENDEDUSE_FOCUS = "Focus";
	public static final String INTENDEDUSE_PHASE = "Phase";
	public static final String INTENDEDUSE_POINTING = "Pointing";
	public static final String INTENDEDUSE_POLARIZATION = "Polarization";
	public static final String INTENDEDUSE_SIDEBANDRATIO = "Sideband Ratio";

	public CalibrationTargetParametersData(CalibrationTargetParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public CalibrationTargetParametersT getCastorObject() {
		return (CalibrationTargetParametersT) super.getCastorObject();
	}

	public static CalibrationTargetParameters createCalibrationTargetParameters() {
		return create(CalibrationTargetParameters.class);
	}

	@Override
	public CalibrationTargetParameters deepCopy() {
		return (CalibrationTargetParameters) super.deepCopy();
	}

	public boolean getIsMosaic() {
		return getCastorObject().getIsMosaic();
	}

	public void setIsMosaic(boolean isMosaic) {
		getCastorObject().setIsMosaic(isMosaic);
	}

	/**
	 * Returns a new array in declaration order on each call, so callers may change it freely.
	 */
	public static String[] getKnownIntendedUseList() {
		return new String[] { INTENDEDUSE_AMPLITUDE, INTENDEDUSE_ATMOSPHERIC, INTENDEDUSE_BANDPASS, INTENDEDUSE_DELAY, INTENDEDUSE_CHECKSOURCE, INTENDEDUSE_FOCUS, INTENDEDUSE_PHASE, INTENDEDUSE_POINTING, INTENDEDUSE_POLARIZATION, INTENDEDUSE_SIDEBANDRATIO };
	}

	public String getIntendedUse() {
		return getCastorObject().getIntendedUse();
	}

	public void setIntendedUse(String intendedUse) {
		getCastorObject().setIntendedUse(intendedUse);
	}

	public CalibrationTargetProperties[] getCalibrationTargetProperties() {
		return getParts("calibrationTargetProperties", CalibrationTargetProperties.class);
	}

	/**
	 * Fetches the whole array and then indexes it, so an index outside 0..count-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public CalibrationTargetProperties getCalibrationTargetProperties(int i) {
		return getCalibrationTargetProperties()[i];
	}

	/**
	 * Computed from a fresh getParts call each time, not from a stored counter.
	 */
	public int getCalibrationTargetPropertiesCount() {
		return getCalibrationTargetProperties().length;
	}

	public void addCalibrationTargetProperties(CalibrationTargetProperties calibrationTargetProperties) {
		// Passes -1 as the position, unlike the overload below, which passes the caller's index.
		addPart("calibrationTargetProperties", -1, calibrationTargetProperties);
	}

	public void addCalibrationTargetProperties(int i, CalibrationTargetProperties calibrationTargetProperties) {
		addPart("calibrationTargetProperties", i, calibrationTargetProperties);
	}

	public void removeCalibrationTargetProperties(CalibrationTargetProperties calibrationTargetProperties) {
		removePart("calibrationTargetProperties", calibrationTargetProperties);
	}

	public void setCalibrationTargetProperties(CalibrationTargetProperties[] calibrationTargetProperties) {
		setParts("calibrationTargetProperties", calibrationTargetProperties);
	}

	public void clearCalibrationTargetProperties() {
		setCalibrationTargetProperties(new CalibrationTargetProperties[0]);
	}
}
