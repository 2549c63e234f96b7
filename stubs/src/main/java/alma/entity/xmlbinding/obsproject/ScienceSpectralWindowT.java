// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.UserFrequencyT;

public class ScienceSpectralWindowT extends AbstractScienceSpectralWindowT {
	private String transitionName;
	private Boolean isSkyFrequency;
	private FrequencyT centerFrequency;
	private UserFrequencyT bandWidth;
	private FrequencyT spectralResolution;

	public String getTransitionName() {
		return transitionName;
	}

	public void setTransitionName(String transitionName) {
		this.transitionName = transitionName;
	}

	public Boolean getIsSkyFrequency() {
		return isSkyFrequency;
	}

	public void setIsSkyFrequency(Boolean isSkyFrequency) {
		this.isSkyFrequency = isSkyFrequency;
	}

	public FrequencyT getCenterFrequency() {
		return centerFrequency;
	}

	public void setCenterFrequency(FrequencyT centerFrequency) {
		this.centerFrequency = centerFrequency;
	}

	public UserFrequencyT getBandWidth() {
		return bandWidth;
	}

	public void setBandWidth(UserFrequencyT bandWidth) {
		this.bandWidth = bandWidth;
	}

	public FrequencyT getSpectralResolution() {
		return spectralResolution;
	}

	public void setSpectralResolution(FrequencyT spectralResolution) {
		this.spectralResolution = spectralResolution;
	}
}
