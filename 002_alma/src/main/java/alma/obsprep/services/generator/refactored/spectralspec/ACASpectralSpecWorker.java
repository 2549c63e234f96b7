/*
 * Specialises the shared spectral-spec worker for the ACA correlator. The constructor passes
 * CorrelatorType.ACA to the base worker, and the SpectralSpec it creates carries an ACA correlator
 * configuration. Correlator setup is left to the base class. The base-band and spectral-window
 * factory methods cast the base results to their ACA types, so a wrong type fails fast with
 * ClassCastException.
 */
package alma.obsprep.services.generator.refactored.spectralspec;

import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.ACABaseBandConfig;
import alma.obsprep.bo.schedblock.ACASpectralWindow;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Velocity;

public class ACASpectralSpecWorker  extends SpectralSpecWorker {

	/**
	 * Constructs an instance of a specific SpectralSpecWorker for ACA
	 */
	public ACASpectralSpecWorker(
			SpectralSetupParameters sp, Velocity frequencyOffset, SBGenerationContext scienceGoal) {
		// The correlator type fixed here is the only ACA-specific input the base worker receives.
		super(sp, CorrelatorType.ACA, frequencyOffset, scienceGoal);
	}
	
	@Override
	protected SpectralSpec createSpectralSpecWithCorrelatorConfiguration(){
		return SpectralSpec.createSpectralSpecWithACACorrelatorConfiguration();
	}
	
	/**
	 * @param corrConfig
	 *            The correlator configuration which will be
	 *            setup according to the spectral setup parameters
	 */
	@Override
	public void setupCorrelatorConfig(
			AbstractCorrelatorConfiguration corrConfig) {
		// Adds nothing to the base setup.
		super.setupCorrelatorConfig(corrConfig);
	}

	@Override	
	protected AbstractBaseBandConfig  addNewBaseBandConfig(AbstractCorrelatorConfiguration cConfig){
		// The cast only checks the type the base built; no other setting changes.
		return (ACABaseBandConfig)super.addNewBaseBandConfig(cConfig);
	}

	@Override	
	protected AbstractSpectralWindow addNewSpectralWindow(AbstractBaseBandConfig abc, ScienceSpectralWindow ssw){
		// As with base bands, any window that is not ACA type is rejected here.
		return (ACASpectralWindow)super.addNewSpectralWindow(abc, ssw);
	}
	
}
