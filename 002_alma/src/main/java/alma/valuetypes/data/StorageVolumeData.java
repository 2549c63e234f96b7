/*
 * Gives StorageVolume four units from kilobytes to terabytes, megabytes as the default, the unit
 * table under "StorageVolume", and factories that create an instance and may set value and unit in
 * one call.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.StorageVolumeT;
import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.StorageVolume;

/**
 * The data part of {@link StorageVolume}: its units and factories.
 */
public abstract class StorageVolumeData extends AbstractDoubleWithUnit<StorageVolume> {

	public static final String UNIT_KB = "kB";
	public static final String UNIT_MB = "MB";
	public static final String UNIT_GB = "GB";
	public static final String UNIT_TB = "TB";

	/**
	 * getKnownUnitList hands out this same static object, so changing an element from outside
	 * changes it for all callers.
	 */
	protected static String[] knownUnitList = { UNIT_KB, UNIT_MB, UNIT_GB, UNIT_TB };

	public static String[] getKnownUnitList() {
		return knownUnitList;
	}

	public StorageVolumeData(StorageVolumeT castorObject) {
		super(castorObject);
	}

	@Override
	public StorageVolumeT getCastorObject() {
		return (StorageVolumeT) super.getCastorObject();
	}

	public static StorageVolume createStorageVolume() {
		return create(StorageVolume.class);
	}

	public static StorageVolume createStorageVolume(double content, String unit) {
		StorageVolume value = createStorageVolume();
		value.setContentAndUnit(content, unit);
		return value;
	}

	public String defaultUnit() {
		// The default is MB, the second entry of the list, not the smallest unit.
		return UNIT_MB;
	}

	public UnitMap unitMap() {
		return UnitMap.getUnits("StorageVolume");
	}
}
