/*
 * Gives Time five units from milliseconds to days, seconds as the default, the unit table under
 * "Time", and factories that create an instance and may set value and unit in one call.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Time;

/**
 * The data part of {@link Time}: its units and factories.
 */
public abstract class TimeData extends AbstractDoubleWithUnit<Time> {

	public static final String UNIT_MS = "ms";
	public static final String UNIT_S = "s";
	public static final String UNIT_MIN = "min";
	public static final String UNIT_H = "h";
	public static final String UNIT_D = "d";

	/**
	 * Ordered from smallest to largest; getKnownUnitList hands out this array itself, not a copy.
	 */
	protected static String[] knownUnitList = { UNIT_MS, UNIT_S, UNIT_MIN, UNIT_H, UNIT_D };

	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	public TimeData(TimeT castorObject) {
		super(castorObject);
	}

	@Override
	public TimeT getCastorObject() {
		return (TimeT) super.getCastorObject();
	}

	public static Time createTime() {
		return create(Time.class);
	}

	public static Time createTime(double content, String unit) {
		Time value = createTime();
		value.setContentAndUnit(content, unit);
		return value;
	}

	public String defaultUnit() {
		return UNIT_S;
	}

	public UnitMap unitMap() {
		return UnitMap.getUnits("Time");
	}
}
