/*
 * Wraps an ObservatoryGoalTargetParametersT binding object as one target of an observatory goal,
 * extending AbstractTargetParameters. The mosaic flag sits directly on the binding object. The
 * list of CalibrationTargetProperties is held as parts under a single key. Every list accessor
 * goes through getParts, addPart, removePart or setParts with "calibrationTargetProperties", so
 * that string is what ties them together.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ObservatoryGoalTargetParametersT;
import alma.obsprep.bo.obsproject.AbstractTargetParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetProperties;
import alma.obsprep.bo.obsproject.ObservatoryGoalTargetParameters;

/**
 * The data part of {@link ObservatoryGoalTargetParameters}: a target of an observatory goal.
 */
public abstract class ObservatoryGoalTargetParametersData extends AbstractTargetParameters {

	public ObservatoryGoalTargetParametersData(ObservatoryGoalTargetParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public ObservatoryGoalTargetParametersT getCastorObject() {
		return (ObservatoryGoalTargetParametersT) super.getCastorObject();
	}

	public static ObservatoryGoalTargetParameters createObservatoryGoalTargetParameters() {
		return create(ObservatoryGoalTargetParameters.class);
	}

	@Override
	public ObservatoryGoalTargetParameters deepCopy() {
		return (ObservatoryGoalTargetParameters) super.deepCopy();
	}

	public boolean getIsMosaic() {
		return getCastorObject().getIsMosaic();
	}

	public void setIsMosaic(boolean isMosaic) {
		getCastorObject().setIsMosaic(isMosaic);
	}

	public CalibrationTargetProperties[] getCalibrationTargetProperties() {
		return getParts("calibrationTargetProperties", CalibrationTargetProperties.class);
	}

	public CalibrationTargetProperties getCalibrationTargetProperties(int i) {
		// Calls getCalibrationTargetProperties to build the array and then indexes it, so each
		// call rebuilds the list. An index equal to the count or higher throws
		// ArrayIndexOutOfBoundsException.
		return getCalibrationTargetProperties()[i];
	}

	public int getCalibrationTargetPropertiesCount() {
		// Returns the length of a freshly built array; with two entries it returns 2, and the
		// valid indexes are then 0 and 1.
		return getCalibrationTargetProperties().length;
	}

	public void addCalibrationTargetProperties(CalibrationTargetProperties calibrationTargetProperties) {
		// Uses -1 as the index argument, while the overload below passes the caller's i instead.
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
		// Empties the list by setting an empty array through setCalibrationTargetProperties.
		setCalibrationTargetProperties(new CalibrationTargetProperties[0]);
	}
}
