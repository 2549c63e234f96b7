/*
 * Declares the single operation every observing-parameters factory offers: building
 * ObservingParameters from the next scan type, a field source id, a spectral setup, a spectral
 * spec and the generation context.
 */
package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;

/**
 * Factory to Get ObservingParameters for a given Target
 * 
 */
public interface ObservingParametersFactory {
	
	 ObservingParameters getObservingParameters(ObsType nextScanType, int requestedArrayFieldSourceId, SpectralSetupParameters ssp,
			SpectralSpec ss, SBGenerationContext sbContext);

}
