package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.DataRateT;
import alma.valuetypes.data.DataRateData;

/**
 * An amount of data per time.
 */
public class DataRate extends DataRateData {

	public DataRate(DataRateT castorObject) {
		super(castorObject);
	}

	/** The data that this rate gives over the given time, in MB. */
	public StorageVolume getStorageVolume(Time time) {
		// MB/s times seconds: 2 MB/s over one minute gives 120 MB.
		return StorageVolume.createStorageVolume(getContentInUnits(UNIT_MB_S) * time.getContentInUnits(Time.UNIT_S),
				StorageVolume.UNIT_MB);
	}
}
