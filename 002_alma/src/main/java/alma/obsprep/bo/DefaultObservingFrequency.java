package alma.obsprep.bo;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

/**
 * An observing frequency kept on its own: a single continuum setup of its own, given by a sky
 * frequency and the velocity of the source, which gives its rest frequency.
 */
public class DefaultObservingFrequency extends SingleContinuumObservingFrequency {

	public DefaultObservingFrequency(Frequency skyFrequency, Velocity velocity) {
		super(SpectralSetupParameters.createSpectralSetupParameters());
		SpectralSetupParameters setup = getSpectralSetupParameters();
		setup.setType(SpectralSetupParameters.TYPE_CONTINUUM);
		// Marks the given frequency as the sky frequency, so the rest frequency is derived from it
		// through the velocity.
		setup.setSingleContinuumSkyFrequency(Boolean.TRUE);
		setup.setRepresentativeFrequency(skyFrequency);
		setup.setSourceVelocity(velocity);
	}
}
