/*
 * Gives Flux its unit names, its default unit Jy and its factory methods. Conversions go through
 * the unit map named "Flux".
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Flux;

/**
 * The data part of {@link Flux}: its units and factories.
 */
public abstract class FluxData extends AbstractDoubleWithUnit<Flux> {

	public static final String UNIT_UJY = "uJy";
	public static final String UNIT_MJY = "mJy";
	public static final String UNIT_JY = "Jy";

	protected static String[] knownUnitList = { UNIT_UJY, UNIT_MJY, UNIT_JY };

	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	public FluxData(FluxT castorObject) {
		super(castorObject);
	}

	@Override
	public FluxT getCastorObject() {
		return (FluxT) super.getCastorObject();
	}

	public static Flux createFlux() {
		return create(Flux.class);
	}

	/**
	 * The value is created empty and then set, so createFlux(250, UNIT_MJY) holds 250 mJy rather
	 * than 0.25 Jy.
	 */
	public static Flux createFlux(double content, String unit) {
		Flux value = createFlux();
		value.setContentAndUnit(content, unit);
		return value;
	}

	public String defaultUnit() {
		return UNIT_JY;
	}

	/**
	 * The factors between uJy, mJy and Jy come from this shared map.
	 */
	public UnitMap unitMap() {
		return UnitMap.getUnits("Flux");
	}
}
