/*
 * Gives Length its four known units from millimetres to kilometres, metres as the default, the
 * unit table under the key "Length", and factories that create an instance and may set value and
 * unit together.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.LengthT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Length;

/**
 * The data part of {@link Length}: its units and factories.
 */
public abstract class LengthData extends AbstractDoubleWithUnit<Length> {

	public static final String UNIT_MM = "mm";
	public static final String UNIT_CM = "cm";
	public static final String UNIT_M = "m";
	public static final String UNIT_KM = "km";

	/**
	 * getKnownUnitList returns this same array on every call, not a copy, so edits by one caller
	 * are seen by all.
	 */
	protected static String[] knownUnitList = { UNIT_MM, UNIT_CM, UNIT_M, UNIT_KM };

	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	public LengthData(LengthT castorObject) {
		super(castorObject);
	}

	@Override
	public LengthT getCastorObject() {
		return (LengthT) super.getCastorObject();
	}

	public static Length createLength() {
		return create(Length.class);
	}

	public static Length createLength(double content, String unit) {
		Length value = createLength();
		value.setContentAndUnit(content, unit);
		return value;
	}

	public String defaultUnit() {
		return UNIT_M;
	}

	public UnitMap unitMap() {
		return UnitMap.getUnits("Length");
	}
}
