/*
 * Groups the weather limits of an observation over a WeatherConstraintsT binding object. maxPWVC
 * is a Length, seeing and phase stability are Angles, and the maximum wind velocity is a Speed.
 * Each is a typed quantity part rather than a plain number, so its unit travels with the value.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.WeatherConstraintsT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.WeatherConstraints;
import alma.valuetypes.Angle;
import alma.valuetypes.Length;
import alma.valuetypes.Speed;

/**
 * The data part of {@link WeatherConstraints}: the weather an observation needs.
 */
public abstract class WeatherConstraintsData extends BusinessObject {

	public WeatherConstraintsData(WeatherConstraintsT castorObject) {
		super(castorObject);
	}

	@Override
	public WeatherConstraintsT getCastorObject() {
		return (WeatherConstraintsT) super.getCastorObject();
	}

	public static WeatherConstraints createWeatherConstraints() {
		return create(WeatherConstraints.class);
	}

	@Override
	public WeatherConstraints deepCopy() {
		return (WeatherConstraints) super.deepCopy();
	}

	/**
	 * Each getter passes the expected value class along with the element name, so the part comes
	 * back already typed.
	 */
	public Length getMaxPWVC() {
		return getPart("maxPWVC", Length.class);
	}

	public void setMaxPWVC(Length maxPWVC) {
		setPart("maxPWVC", maxPWVC);
	}

	public Angle getSeeing() {
		return getPart("seeing", Angle.class);
	}

	public void setSeeing(Angle seeing) {
		setPart("seeing", seeing);
	}

	public Angle getPhaseStability() {
		return getPart("phaseStability", Angle.class);
	}

	public void setPhaseStability(Angle phaseStability) {
		setPart("phaseStability", phaseStability);
	}

	public Speed getMaxWindVelocity() {
		return getPart("maxWindVelocity", Speed.class);
	}

	public void setMaxWindVelocity(Speed maxWindVelocity) {
		setPart("maxWindVelocity", maxWindVelocity);
	}
}
