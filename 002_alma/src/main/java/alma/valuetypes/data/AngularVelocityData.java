/*
 * Gives AngularVelocity its unit names, its default unit and its factory methods. Values are
 * converted through the unit map named "AngularVelocity".
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.AngularVelocityT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.AngularVelocity;

/**
 * The data part of {@link AngularVelocity}: its units and factories.
 */
public abstract class AngularVelocityData extends AbstractDoubleWithUnit<AngularVelocity> {

	public static final String UNIT_MAS_YR = "mas/yr";
	public static final String UNIT_ARCSEC_S = "arcsec/s";
	public static final String UNIT_DEG_DAY = "deg/day";

	protected static String[] knownUnitList = { UNIT_MAS_YR, UNIT_ARCSEC_S, UNIT_DEG_DAY };

	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	public AngularVelocityData(AngularVelocityT castorObject) {
		super(castorObject);
	}

	@Override
	public AngularVelocityT getCastorObject() {
		return (AngularVelocityT) super.getCastorObject();
	}

	public static AngularVelocity createAngularVelocity() {
		return create(AngularVelocity.class);
	}

	/**
	 * The value keeps the unit it is given. For example, createAngularVelocity(1, UNIT_DEG_DAY)
	 * stays 1 deg/day until a caller asks for it in another unit.
	 */
	public static AngularVelocity createAngularVelocity(double content, String unit) {
		AngularVelocity value = createAngularVelocity();
		value.setContentAndUnit(content, unit);
		return value;
	}

	/**
	 * mas/yr is the unit used when nothing else is named.
	 */
	public String defaultUnit() {
		return UNIT_MAS_YR;
	}

	/**
	 * The factors between mas/yr, arcsec/s and deg/day are held in the shared map with this name.
	 */
	public UnitMap unitMap() {
		return UnitMap.getUnits("AngularVelocity");
	}
}
