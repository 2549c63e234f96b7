package alma.obsprep.services.generator.refactored.targetcreator;

import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;

/**
 * Makes the spectral spec and the observing parameters of one target of a generated block.
 */
public interface ITargetCreatorHelper {

	SpectralSpec getSpectralSpec();

	ObservingParameters getObservingParameters();
}
