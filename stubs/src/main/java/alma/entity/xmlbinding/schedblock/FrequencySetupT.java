// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.FrequencyT;

public class FrequencySetupT {
	private String receiverBand;
	private String dopplerReference;
	private FrequencyT restFrequency;

	public String getReceiverBand() {
		return receiverBand;
	}

	public void setReceiverBand(String receiverBand) {
		this.receiverBand = receiverBand;
	}

	public String getDopplerReference() {
		return dopplerReference;
	}

	public void setDopplerReference(String dopplerReference) {
		this.dopplerReference = dopplerReference;
	}

	public FrequencyT getRestFrequency() {
		return restFrequency;
	}

	public void setRestFrequency(FrequencyT restFrequency) {
		this.restFrequency = restFrequency;
	}

	private FrequencyT lO1Frequency;

	public FrequencyT getLO1Frequency() {
		return lO1Frequency;
	}

	public void setLO1Frequency(FrequencyT lO1Frequency) {
		this.lO1Frequency = lO1Frequency;
	}
}
