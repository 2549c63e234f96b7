package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.StorageVolumeT;
import alma.valuetypes.data.StorageVolumeData;

/**
 * An amount of data.
 */
public class StorageVolume extends StorageVolumeData {

	public StorageVolume(StorageVolumeT castorObject) {
		super(castorObject);
	}

	/**
	 * Same as multiply, under the name the callers use.
	 */
	public StorageVolume times(int factor) {
		return multiply(factor);
	}

	/** The rate at which this amount of data comes in the given time, in MB/s. */
	public DataRate divide(Time time) {
		// Both sides are converted to fixed units first, so 500 MB over 10 s gives 50 MB/s
		// whatever units they hold. A zero time gives Infinity or NaN.
		return DataRate.createDataRate(getContentInUnits(UNIT_MB) / time.getContentInUnits(Time.UNIT_S), DataRate.UNIT_MB_S);
	}
}
