/*
 * Wraps an ObsUnitControlT binding object and exposes the limits on running an observing unit: the
 * requested array, the maximum and estimated execution times, and the calibration requirements.
 * Plain values such as arrayRequested are read and written directly on the binding object. Time
 * and CalibrationRequirements values go through the inherited getPart and setPart under a string
 * key, so each getter's key must match its setter's. The four ARRAYREQUESTED constants are offered
 * as known values, but setArrayRequested does not check its argument against them.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ObsUnitControlT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.CalibrationRequirements;
import alma.obsprep.bo.obsproject.ObsUnitControl;
import alma.valuetypes.Time;

/**
 * The data part of {@link ObsUnitControl}: the limits of an observing unit's execution.
 */
public abstract class ObsUnitControlData extends BusinessObject {

	public static final String ARRAYREQUESTED_TWELVE_M = "TWELVE-M";
	public static final String ARRAYREQUESTED_SEVEN_M = "SEVEN-M";
	public static final String ARRAYREQUESTED_TP_ARRAY = "TP-Array";
	public static final String ARRAYREQUESTED_ACA = "ACA";

	public ObsUnitControlData(ObsUnitControlT castorObject) {
		super(castorObject);
	}

	@Override
	public ObsUnitControlT getCastorObject() {
		// Narrows the inherited binding object to ObsUnitControlT. If it were any other type, the
		// cast would throw ClassCastException.
		return (ObsUnitControlT) super.getCastorObject();
	}

	public static ObsUnitControl createObsUnitControl() {
		return create(ObsUnitControl.class);
	}

	@Override
	public ObsUnitControl deepCopy() {
		return (ObsUnitControl) super.deepCopy();
	}

	/**
	 * Builds a fresh array on each call, so a caller that changes it does not change the constants
	 * or later results.
	 */
	public static String[] getKnownArrayRequestedList() {
		return new String[] { ARRAYREQUESTED_TWELVE_M, ARRAYREQUESTED_SEVEN_M, ARRAYREQUESTED_TP_ARRAY, ARRAYREQUESTED_ACA };
	}

	public String getArrayRequested() {
		return getCastorObject().getArrayRequested();
	}

	public void setArrayRequested(String arrayRequested) {
		getCastorObject().setArrayRequested(arrayRequested);
	}

	public Time getMaximumTime() {
		return getPart("maximumTime", Time.class);
	}

	public void setMaximumTime(Time maximumTime) {
		setPart("maximumTime", maximumTime);
	}

	public Time getEstimatedExecutionTime() {
		return getPart("estimatedExecutionTime", Time.class);
	}

	public void setEstimatedExecutionTime(Time estimatedExecutionTime) {
		setPart("estimatedExecutionTime", estimatedExecutionTime);
	}

	public CalibrationRequirements getCalibrationRequirements() {
		return getPart("calibrationRequirements", CalibrationRequirements.class);
	}

	public void setCalibrationRequirements(CalibrationRequirements calibrationRequirements) {
		setPart("calibrationRequirements", calibrationRequirements);
	}
}
