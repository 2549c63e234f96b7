/*
 * Gives Temperature two units, millikelvin and kelvin, with kelvin as the default, the unit table
 * under "Temperature", and factories that create an instance and may set value and unit in one
 * call.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.TemperatureT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Temperature;

/**
 * The data part of {@link Temperature}: its units and factories.
 */
public abstract class TemperatureData extends AbstractDoubleWithUnit<Temperature> {

	/**
	 * UserSensitivityData spells its own mK and K user units with these same strings.
	 */
	public static final String UNIT_MK = "mK";
	public static final String UNIT_K = "K";

	/**
	 * getKnownUnitList returns this very array, not a copy.
	 */
	protected static String[] knownUnitList = { UNIT_MK, UNIT_K };

	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	public TemperatureData(TemperatureT castorObject) {
		super(castorObject);
	}

	@Override
	public TemperatureT getCastorObject() {
		return (TemperatureT) super.getCastorObject();
	}

	public static Temperature createTemperature() {
		return create(Temperature.class);
	}

	public static Temperature createTemperature(double content, String unit) {
		Temperature value = createTemperature();
		value.setContentAndUnit(content, unit);
		return value;
	}

	public String defaultUnit() {
		return UNIT_K;
	}

	public UnitMap unitMap() {
		return UnitMap.getUnits("Temperature");
	}
}
