// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.VelocityT;

public class SpectralSetupParametersT {
	private String type;
	private String polarisation;
	private FrequencyT representativeFrequency;
	private VelocityT sourceVelocity;
	private AbstractScienceSpectralWindowT[] abstractScienceSpectralWindow;
	private Boolean singleContinuumSkyFrequency;

	public Boolean getSingleContinuumSkyFrequency() {
		return singleContinuumSkyFrequency;
	}

	public void setSingleContinuumSkyFrequency(Boolean singleContinuumSkyFrequency) {
		this.singleContinuumSkyFrequency = singleContinuumSkyFrequency;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPolarisation() {
		return polarisation;
	}

	public void setPolarisation(String polarisation) {
		this.polarisation = polarisation;
	}

	public FrequencyT getRepresentativeFrequency() {
		return representativeFrequency;
	}

	public void setRepresentativeFrequency(FrequencyT representativeFrequency) {
		this.representativeFrequency = representativeFrequency;
	}

	public VelocityT getSourceVelocity() {
		return sourceVelocity;
	}

	public void setSourceVelocity(VelocityT sourceVelocity) {
		this.sourceVelocity = sourceVelocity;
	}

	/**
	 * Returns the stored array itself, null until set; the generated binding class instead returns
	 * a fresh copy, empty when no window was added.
	 */
	public AbstractScienceSpectralWindowT[] getAbstractScienceSpectralWindow() {
		return abstractScienceSpectralWindow;
	}

	public void setAbstractScienceSpectralWindow(AbstractScienceSpectralWindowT[] abstractScienceSpectralWindow) {
		this.abstractScienceSpectralWindow = abstractScienceSpectralWindow;
	}
}
