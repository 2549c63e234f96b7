// Stand-in for the XML binding class that the original generates from the proposal schema.
package alma.entity.xmlbinding.obsproposal;

import alma.entity.xmlbinding.valuetypes.DataRateT;
import alma.entity.xmlbinding.valuetypes.StorageVolumeT;

public class ArrayDataRatesT {
	private String arrayName;
	private DataRateT estimatedMaximumDataRate;
	private DataRateT estimatedAverageDataRate;
	private StorageVolumeT estimatedDataVolume;

	public String getArrayName() {
		return arrayName;
	}

	public void setArrayName(String arrayName) {
		this.arrayName = arrayName;
	}

	public DataRateT getEstimatedMaximumDataRate() {
		return estimatedMaximumDataRate;
	}

	public void setEstimatedMaximumDataRate(DataRateT estimatedMaximumDataRate) {
		this.estimatedMaximumDataRate = estimatedMaximumDataRate;
	}

	public DataRateT getEstimatedAverageDataRate() {
		return estimatedAverageDataRate;
	}

	public void setEstimatedAverageDataRate(DataRateT estimatedAverageDataRate) {
		this.estimatedAverageDataRate = estimatedAverageDataRate;
	}

	public StorageVolumeT getEstimatedDataVolume() {
		return estimatedDataVolume;
	}

	public void setEstimatedDataVolume(StorageVolumeT estimatedDataVolume) {
		this.estimatedDataVolume = estimatedDataVolume;
	}
}
