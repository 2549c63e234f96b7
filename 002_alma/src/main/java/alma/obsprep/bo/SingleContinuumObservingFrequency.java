/*
 * Presents a spectral setup's representative frequency as both a sky and a rest frequency. The
 * setup's single-continuum sky flag says which of the two the stored value is. The other is
 * derived from it with the setup's source velocity.
 */
package alma.obsprep.bo;

import alma.obsprep.bo.annotations.ObservingFrequency;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.valuetypes.Frequency;

/**
 * The frequency of a single continuum spectral setup: its representative frequency, in the sky
 * or at rest as the setup says, shifted between the two by the setup's source velocity.
 */
public class SingleContinuumObservingFrequency implements ObservingFrequency {

	private final SpectralSetupParameters spectralSetupParameters;

	public SingleContinuumObservingFrequency(SpectralSetupParameters spectralSetupParameters) {
		this.spectralSetupParameters = spectralSetupParameters;
	}

	public SpectralSetupParameters getSpectralSetupParameters() {
		return spectralSetupParameters;
	}

	public FrequencyType getFrequencyType() {
		return spectralSetupParameters.getSingleContinuumSkyFrequency() ? FrequencyType.SKY_FREQUENCY : FrequencyType.REST_FREQUENCY;
	}

	public void setFrequencyType(FrequencyType type) {
		// Both values are read before the flag changes, because each is computed from the current
		// flag. The stored value is then replaced by the one for the new type, so the physical
		// frequency stays the same.
		Frequency sky = getSkyFrequency();
		Frequency rest = getRestFrequency();
		spectralSetupParameters.setSingleContinuumSkyFrequency(type == FrequencyType.SKY_FREQUENCY);
		spectralSetupParameters.getRepresentativeFrequency().setContentAndUnit(type == FrequencyType.SKY_FREQUENCY ? sky : rest);
	}

	public Frequency getInputFrequency() {
		// Returns a copy, so changing the result does not change the setup.
		return spectralSetupParameters.getRepresentativeFrequency().deepCopy();
	}

	public void setInputFrequency(Frequency frequency) {
		// Copies content and unit into the existing frequency object instead of replacing it.
		spectralSetupParameters.getRepresentativeFrequency().setContentAndUnit(frequency);
	}

	public Frequency getRestFrequency() {
		Frequency given = spectralSetupParameters.getRepresentativeFrequency();
		return getFrequencyType() == FrequencyType.REST_FREQUENCY ? given.deepCopy() : spectralSetupParameters.getSourceVelocity().reverseShift(given);
	}

	public Frequency getSkyFrequency() {
		return spectralSetupParameters.getRepresentativeFrequencySky();
	}

	public void setSkyFrequency(Frequency frequency) {
		// When the stored value is a rest frequency, the given sky frequency is shifted to rest
		// before it is stored.
		setInputFrequency(getFrequencyType() == FrequencyType.SKY_FREQUENCY ? frequency
				: spectralSetupParameters.getSourceVelocity().reverseShift(frequency));
	}
}
