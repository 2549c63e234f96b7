/*
 * Gives Speed two units, metres and kilometres per second, with km/s as the default, the unit
 * table under "Speed", and factories that create an instance and may set value and unit in one
 * call.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.SpeedT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Speed;

/**
 * The data part of {@link Speed}: its units and factories.
 */
public abstract class SpeedData extends AbstractDoubleWithUnit<Speed> {

	public static final String UNIT_M_S = "m/s";
	public static final String UNIT_KM_S = "km/s";

	/**
	 * getKnownUnitList returns this array itself rather than a copy.
	 */
	protected static String[] knownUnitList = { UNIT_M_S, UNIT_KM_S };

	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	public SpeedData(SpeedT castorObject) {
		super(castorObject);
	}

	@Override
	public SpeedT getCastorObject() {
		return (SpeedT) super.getCastorObject();
	}

	public static Speed createSpeed() {
		return create(Speed.class);
	}

	public static Speed createSpeed(double content, String unit) {
		Speed value = createSpeed();
		value.setContentAndUnit(content, unit);
		return value;
	}

	public String defaultUnit() {
		return UNIT_KM_S;
	}

	public UnitMap unitMap() {
		return UnitMap.getUnits("Speed");
	}
}
