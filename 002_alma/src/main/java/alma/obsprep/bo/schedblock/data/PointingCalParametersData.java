/*
 * Adds four values to the calibrator parameters: the pointing excursion, the desired accuracy, the
 * pointing method and the maximum elapsed time. The method is a plain string on the bound
 * PointingCalParametersT. The two angles and the time are parts kept through BusinessObject, each
 * under a key named after its field.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.PointingCalParametersT;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.PointingCalParameters;
import alma.valuetypes.Angle;
import alma.valuetypes.Time;

/**
 * The data part of {@link PointingCalParameters}: the parameters of a pointing calibration.
 */
public abstract class PointingCalParametersData extends CalibratorParameters {

	public PointingCalParametersData(PointingCalParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public PointingCalParametersT getCastorObject() {
		return (PointingCalParametersT) super.getCastorObject();
	}

	public static PointingCalParameters createPointingCalParameters() {
		return create(PointingCalParameters.class);
	}

	@Override
	public PointingCalParameters deepCopy() {
		return (PointingCalParameters) super.deepCopy();
	}

	/**
	 * Getter and setter share the key "excursion", so renaming it means changing both.
	 */
	public Angle getExcursion() {
		return getPart("excursion", Angle.class);
	}

	public void setExcursion(Angle excursion) {
		setPart("excursion", excursion);
	}

	public Angle getDesiredAccuracy() {
		return getPart("desiredAccuracy", Angle.class);
	}

	public void setDesiredAccuracy(Angle desiredAccuracy) {
		setPart("desiredAccuracy", desiredAccuracy);
	}

	public String getPointingMethod() {
		return getCastorObject().getPointingMethod();
	}

	/**
	 * Passes any string on, null included, because no list of known methods is kept.
	 */
	public void setPointingMethod(String pointingMethod) {
		getCastorObject().setPointingMethod(pointingMethod);
	}

	public Time getMaximumElapsedTime() {
		return getPart("maximumElapsedTime", Time.class);
	}

	public void setMaximumElapsedTime(Time maximumElapsedTime) {
		setPart("maximumElapsedTime", maximumElapsedTime);
	}
}
