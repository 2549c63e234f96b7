// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.FrequencyT;

public abstract class AbstractBaseBandConfigT {
	private String entityPartId;
	private String baseBandName;
	private FrequencyT centerFrequency;
	private FrequencyT lO2Frequency;
	private String dataProducts;

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public String getBaseBandName() {
		return baseBandName;
	}

	public void setBaseBandName(String baseBandName) {
		this.baseBandName = baseBandName;
	}

	public FrequencyT getCenterFrequency() {
		return centerFrequency;
	}

	public void setCenterFrequency(FrequencyT centerFrequency) {
		this.centerFrequency = centerFrequency;
	}

	public FrequencyT getLO2Frequency() {
		return lO2Frequency;
	}

	public void setLO2Frequency(FrequencyT lO2Frequency) {
		this.lO2Frequency = lO2Frequency;
	}

	public String getDataProducts() {
		return dataProducts;
	}

	public void setDataProducts(String dataProducts) {
		this.dataProducts = dataProducts;
	}
}
