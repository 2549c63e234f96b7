/*
 * Gives Angle its unit names, its default unit and its factory methods. Conversions between units
 * go through the unit map looked up under "Angle".
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Angle;

/**
 * The data part of {@link Angle}: its units and factories.
 */
public abstract class AngleData extends AbstractDoubleWithUnit<Angle> {

	public static final String UNIT_DEG = "deg";
	public static final String UNIT_ARCMIN = "arcmin";
	public static final String UNIT_ARCSEC = "arcsec";
	public static final String UNIT_MAS = "mas";
	public static final String UNIT_RAD = "rad";

	protected static String[] knownUnitList = { UNIT_DEG, UNIT_ARCMIN, UNIT_ARCSEC, UNIT_MAS, UNIT_RAD };

	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	public AngleData(AngleT castorObject) {
		super(castorObject);
	}

	@Override
	public AngleT getCastorObject() {
		return (AngleT) super.getCastorObject();
	}

	public static Angle createAngle() {
		return create(Angle.class);
	}

	/**
	 * The new object is first created empty and then given both the number and the unit.
	 * createAngle(30, UNIT_ARCSEC) therefore holds 30 arcsec and is not converted to deg.
	 */
	public static Angle createAngle(double content, String unit) {
		Angle value = createAngle();
		value.setContentAndUnit(content, unit);
		return value;
	}

	public String defaultUnit() {
		return UNIT_DEG;
	}

	/**
	 * The factors between deg, arcmin, arcsec, mas and rad are not held here but in the shared map
	 * named "Angle".
	 */
	public UnitMap unitMap() {
		return UnitMap.getUnits("Angle");
	}
}
