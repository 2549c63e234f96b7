/*
 * Supplies the BL correlator variant of the spectral spec worker. It creates specs that carry a BL
 * correlator configuration and adds a correlator dump duration, in milliseconds from the inherited
 * correlator expert, after the common correlator setup. It also marks each new spectral window
 * with 2x2 correlation bits. Base band configs are built by the superclass and only cast here.
 */
package alma.obsprep.services.generator;

import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.BLBaseBandConfig;
import alma.obsprep.bo.schedblock.BLCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.BLSpectralWindow;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.valuetypes.Time;
import alma.valuetypes.Velocity;

public class BLSpectralSpecWorker extends SpectralSpecWorker {

	public BLSpectralSpecWorker(SpectralSetupParameters ssp, Velocity vel) {
		super(ssp, CorrelatorType.BL, vel);
	}

	@Override
	protected SpectralSpec createSpectralSpecWithCorrelatorConfiguration() {
		return SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration();
	}

	@Override
	public void setupCorrelatorConfig(AbstractCorrelatorConfiguration cfg) {
		// The common setup runs first and the dump duration is added after it. cfg must be a
		// BLCorrelatorConfiguration, or the cast below throws ClassCastException.
		super.setupCorrelatorConfig(cfg);

		//Dump duration for correlator
		Time dd = Time.createTime(correxp.calcDumpDurationInmsecs(), Time.UNIT_MS);
		((BLCorrelatorConfiguration) cfg).setDumpDuration(dd);
	}

	protected AbstractBaseBandConfig addNewBaseBandConfig(
			AbstractCorrelatorConfiguration cc) {
		return (BLBaseBandConfig) super.addNewBaseBandConfig(cc);
	}

	protected AbstractSpectralWindow addNewSpectralWindow(AbstractBaseBandConfig bbc,
			ScienceSpectralWindow ssw) {
		BLSpectralWindow spw = (BLSpectralWindow) super.addNewSpectralWindow(bbc, ssw);
		// Every spectral window created through this worker is set to 2x2 correlation bits after
		// the superclass has built it.
		spw.setCorrelationBits(BLSpectralWindow.CORRELATIONBITS_BITS_2X2);
		return spw;
	}

}
