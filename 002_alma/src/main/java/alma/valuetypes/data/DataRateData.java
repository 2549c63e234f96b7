/*
 * Gives DataRate its unit names, its default unit and its factory methods. Conversions go through
 * the unit map named "DataRate".
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.DataRateT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.DataRate;

/**
 * The data part of {@link DataRate}: its units and factories.
 */
public abstract class DataRateData extends AbstractDoubleWithUnit<DataRate> {

	public static final String UNIT_KB_S = "kB/s";
	public static final String UNIT_MB_S = "MB/s";
	public static final String UNIT_GB_S = "GB/s";

	protected static String[] knownUnitList = { UNIT_KB_S, UNIT_MB_S, UNIT_GB_S };

	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	public DataRateData(DataRateT castorObject) {
		super(castorObject);
	}

	@Override
	public DataRateT getCastorObject() {
		return (DataRateT) super.getCastorObject();
	}

	public static DataRate createDataRate() {
		return create(DataRate.class);
	}

	/**
	 * The stored unit is whichever one is passed. DataRate.getStorageVolume still works for kB/s
	 * or GB/s values because it converts to MB/s itself.
	 */
	public static DataRate createDataRate(double content, String unit) {
		DataRate value = createDataRate();
		value.setContentAndUnit(content, unit);
		return value;
	}

	public String defaultUnit() {
		return UNIT_MB_S;
	}

	/**
	 * The map named "DataRate" supplies the factors between kB/s, MB/s and GB/s.
	 */
	public UnitMap unitMap() {
		return UnitMap.getUnits("DataRate");
	}
}
