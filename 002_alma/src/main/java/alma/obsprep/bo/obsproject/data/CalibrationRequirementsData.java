/*
 * Wraps a CalibrationRequirementsT binding object whose only exposed value, the pointing accuracy,
 * is kept as an Angle part named "pointingAccuracy" and not on the binding object. Both accessors
 * must use that same name.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.CalibrationRequirementsT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.CalibrationRequirements;
import alma.valuetypes.Angle;

/**
 * The data part of {@link CalibrationRequirements}: the calibration accuracies an observing unit needs.
 */
public abstract class CalibrationRequirementsData extends BusinessObject {

	public CalibrationRequirementsData(CalibrationRequirementsT castorObject) {
		super(castorObject);
	}

	@Override
	public CalibrationRequirementsT getCastorObject() {
		return (CalibrationRequirementsT) super.getCastorObject();
	}

	public static CalibrationRequirements createCalibrationRequirements() {
		return create(CalibrationRequirements.class);
	}

	@Override
	public CalibrationRequirements deepCopy() {
		return (CalibrationRequirements) super.deepCopy();
	}

	public Angle getPointingAccuracy() {
		// Passes Angle.class so the part comes back typed, with no cast needed at the call site.
		return getPart("pointingAccuracy", Angle.class);
	}

	public void setPointingAccuracy(Angle pointingAccuracy) {
		setPart("pointingAccuracy", pointingAccuracy);
	}
}
