/*
 * Wraps a PreconditionsT binding object with what must hold before an observing unit runs. The two
 * calibration-validity flags are primitive booleans read and written directly on the binding
 * object, so they cannot be unset through this class. The hour-angle limits and the weather
 * constraints are named parts, and each getter uses the same key as its setter.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.PreconditionsT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.Preconditions;
import alma.obsprep.bo.obsproject.WeatherConstraints;
import alma.valuetypes.UserAngle;

/**
 * The data part of {@link Preconditions}: what must hold before an observing unit runs.
 */
public abstract class PreconditionsData extends BusinessObject {

	public PreconditionsData(PreconditionsT castorObject) {
		super(castorObject);
	}

	@Override
	public PreconditionsT getCastorObject() {
		return (PreconditionsT) super.getCastorObject();
	}

	public static Preconditions createPreconditions() {
		return create(Preconditions.class);
	}

	@Override
	public Preconditions deepCopy() {
		return (Preconditions) super.deepCopy();
	}

	public boolean getBaselineCalValid() {
		return getCastorObject().getBaselineCalValid();
	}

	public void setBaselineCalValid(boolean baselineCalValid) {
		getCastorObject().setBaselineCalValid(baselineCalValid);
	}

	public boolean getPolarizationCalValid() {
		return getCastorObject().getPolarizationCalValid();
	}

	public void setPolarizationCalValid(boolean polarizationCalValid) {
		getCastorObject().setPolarizationCalValid(polarizationCalValid);
	}

	public UserAngle getMinAllowedHA() {
		// The minimum and maximum hour angles are separate parts under "minAllowedHA" and
		// "maxAllowedHA". Neither setter here compares the two values.
		return getPart("minAllowedHA", UserAngle.class);
	}

	public void setMinAllowedHA(UserAngle minAllowedHA) {
		setPart("minAllowedHA", minAllowedHA);
	}

	public UserAngle getMaxAllowedHA() {
		return getPart("maxAllowedHA", UserAngle.class);
	}

	public void setMaxAllowedHA(UserAngle maxAllowedHA) {
		setPart("maxAllowedHA", maxAllowedHA);
	}

	public WeatherConstraints getWeatherConstraints() {
		return getPart("weatherConstraints", WeatherConstraints.class);
	}

	public void setWeatherConstraints(WeatherConstraints weatherConstraints) {
		setPart("weatherConstraints", weatherConstraints);
	}
}
