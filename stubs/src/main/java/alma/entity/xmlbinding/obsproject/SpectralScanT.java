// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.FrequencyT;

public class SpectralScanT extends AbstractScienceSpectralWindowT {
	private FrequencyT startFrequency;
	private FrequencyT endFrequency;
	private FrequencyT spectralResolution;

	public FrequencyT getStartFrequency() {
		return startFrequency;
	}

	public void setStartFrequency(FrequencyT startFrequency) {
		this.startFrequency = startFrequency;
	}

	public FrequencyT getEndFrequency() {
		return endFrequency;
	}

	public void setEndFrequency(FrequencyT endFrequency) {
		this.endFrequency = endFrequency;
	}

	public FrequencyT getSpectralResolution() {
		return spectralResolution;
	}

	public void setSpectralResolution(FrequencyT spectralResolution) {
		this.spectralResolution = spectralResolution;
	}
}
