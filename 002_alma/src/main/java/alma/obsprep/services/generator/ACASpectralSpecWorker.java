/*
 * Supplies the ACA correlator variant of the spectral spec worker. It passes CorrelatorType.ACA to
 * the inherited constructor and creates specs that carry an ACA correlator configuration.
 * Correlator setup, base bands and spectral windows are built by the superclass and only cast to
 * their ACA types here.
 */
package alma.obsprep.services.generator;

import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.ACABaseBandConfig;
import alma.obsprep.bo.schedblock.ACASpectralWindow;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.valuetypes.Velocity;

public class ACASpectralSpecWorker extends SpectralSpecWorker {

	public ACASpectralSpecWorker(SpectralSetupParameters ssp, Velocity vel) {
		super(ssp, CorrelatorType.ACA, vel);
	}

	@Override
	protected SpectralSpec createSpectralSpecWithCorrelatorConfiguration() {
		return SpectralSpec.createSpectralSpecWithACACorrelatorConfiguration();
	}

	@Override
	public void setupCorrelatorConfig(AbstractCorrelatorConfiguration cfg) {
		super.setupCorrelatorConfig(cfg);
	}

	protected AbstractBaseBandConfig addNewBaseBandConfig(
			AbstractCorrelatorConfiguration cc) {
		// The cast adds no behaviour, but it throws ClassCastException if the superclass returns a
		// base band config of another kind.
		return (ACABaseBandConfig) super.addNewBaseBandConfig(cc);
	}

	protected AbstractSpectralWindow addNewSpectralWindow(AbstractBaseBandConfig bbc,
			ScienceSpectralWindow ssw) {
		// Spectral windows get no ACA-specific settings; the cast fails in the same way if the
		// superclass returns another window type.
		return (ACASpectralWindow) super.addNewSpectralWindow(bbc, ssw);
	}

}
