/*
 * Gives Sensitivity its flux-density units (microjansky, millijansky, jansky), jansky as the
 * default, the unit table under "Sensitivity", and factories that create an instance and may set
 * value and unit in one step.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.SensitivityT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Sensitivity;

/**
 * The data part of {@link Sensitivity}: its units and factories.
 */
public abstract class SensitivityData extends AbstractDoubleWithUnit<Sensitivity> {

	/**
	 * UserSensitivityData reuses these three strings as its own user units, so both lists agree on
	 * spelling.
	 */
	public static final String UNIT_UJY = "uJy";
	public static final String UNIT_MJY = "mJy";
	public static final String UNIT_JY = "Jy";

	/**
	 * Ordered from smallest to largest; getKnownUnitList hands out this array itself, not a copy.
	 */
	protected static String[] knownUnitList = { UNIT_UJY, UNIT_MJY, UNIT_JY };

	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	public SensitivityData(SensitivityT castorObject) {
		super(castorObject);
	}

	@Override
	public SensitivityT getCastorObject() {
		return (SensitivityT) super.getCastorObject();
	}

	public static Sensitivity createSensitivity() {
		return create(Sensitivity.class);
	}

	public static Sensitivity createSensitivity(double content, String unit) {
		Sensitivity value = createSensitivity();
		value.setContentAndUnit(content, unit);
		return value;
	}

	public String defaultUnit() {
		return UNIT_JY;
	}

	public UnitMap unitMap() {
		return UnitMap.getUnits("Sensitivity");
	}
}
