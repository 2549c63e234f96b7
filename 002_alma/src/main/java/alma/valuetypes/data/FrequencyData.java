/*
 * Gives Frequency its four known units, GHz as the default, the unit table kept under the key
 * "Frequency", and factories that build an instance through the inherited create and may then set
 * value and unit in one call.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.Frequency;

/**
 * The data part of {@link Frequency}: its units and factories.
 */
public abstract class FrequencyData extends AbstractDoubleWithUnit<Frequency> {

	public static final String UNIT_HZ = "Hz";
	public static final String UNIT_KHZ = "kHz";
	public static final String UNIT_MHZ = "MHz";
	public static final String UNIT_GHZ = "GHz";

	/**
	 * getKnownUnitList returns this shared array itself, not a copy, so a caller that writes into
	 * it changes the list for every later caller.
	 */
	protected static String[] knownUnitList = { UNIT_HZ, UNIT_KHZ, UNIT_MHZ, UNIT_GHZ };

	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	public FrequencyData(FrequencyT castorObject) {
		super(castorObject);
	}

	@Override
	public FrequencyT getCastorObject() {
		return (FrequencyT) super.getCastorObject();
	}

	public static Frequency createFrequency() {
		return create(Frequency.class);
	}

	public static Frequency createFrequency(double content, String unit) {
		Frequency value = createFrequency();
		value.setContentAndUnit(content, unit);
		return value;
	}

	public String defaultUnit() {
		return UNIT_GHZ;
	}

	public UnitMap unitMap() {
		return UnitMap.getUnits("Frequency");
	}
}
