/*
 * Specialises the shared spectral-spec worker for the Baseline correlator. The constructor passes
 * CorrelatorType.BL to the base worker, and the SpectralSpec it creates carries a BL correlator
 * configuration. After the common correlator setup, the dump duration is set from the inherited
 * correxp helper in milliseconds. Each new spectral window is cast to its BL type and given
 * 2x2-bit correlation. The factory methods cast base results to BL types, so a wrong type fails
 * with ClassCastException.
 */
package alma.obsprep.services.generator.refactored.spectralspec;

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
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Time;
import alma.valuetypes.Velocity;

public class BLSpectralSpecWorker extends SpectralSpecWorker{
		
	/**
	 * Constructs an instance of a specific SpectralSpecWorker for Baseline
	 */
	public BLSpectralSpecWorker(
			SpectralSetupParameters sp, Velocity frequencyOffset, SBGenerationContext scienceGoal) {
		// BL is the correlator type the base worker uses for this Baseline setup.
		super(sp, CorrelatorType.BL, frequencyOffset, scienceGoal);
	}
	
	@Override
	protected SpectralSpec createSpectralSpecWithCorrelatorConfiguration(){
		return SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration();
	}
	
	/**
	 * @param corrConfig
	 *            The correlator configuration which will be
	 *            setup according to the spectral setup parameters
	 */
	@Override
	public void setupCorrelatorConfig(
			AbstractCorrelatorConfiguration corrConfig) {
		super.setupCorrelatorConfig(corrConfig);
		// This runs after the base setup, which must run first; the helper's millisecond value
		// becomes a Time, and the configuration must be a BLCorrelatorConfiguration or the cast
		// fails.
		Time dumpDuration = Time.createTime(correxp.calcDumpDurationInmsecs(), Time.UNIT_MS);
		((BLCorrelatorConfiguration)corrConfig).setDumpDuration(dumpDuration);
	}

	@Override
	protected AbstractBaseBandConfig  addNewBaseBandConfig(AbstractCorrelatorConfiguration cConfig){
		// The cast only checks the type the base built; nothing else is set.
		return (BLBaseBandConfig)super.addNewBaseBandConfig(cConfig);
	}

	@Override	
	protected AbstractSpectralWindow addNewSpectralWindow(AbstractBaseBandConfig abc, ScienceSpectralWindow ssw){
		BLSpectralWindow blsw = (BLSpectralWindow)super.addNewSpectralWindow(abc, ssw);
		
		// Correlation bits are set on every new window after the base has built and attached it,
		// overriding whatever it held.
		blsw.setCorrelationBits(BLSpectralWindow.CORRELATIONBITS_BITS_2X2);
		return blsw;
	}
}
