package alma.obsprep.services.generator;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.valuetypes.Time;

/**
 * The spectral spec of an observatory goal: the 12-m array's baseline correlator, at the source
 * velocity of the setup. The correlator integrates for no longer than the goal's integration time
 * (in whole channel averages).
 */
public class ObservatoryGoalSpectralSpecWorker extends BLSpectralSpecWorker {

	private final Time integrationTime;

	public ObservatoryGoalSpectralSpecWorker(SpectralSetupParameters ssp, Time integrationTime) {
		// The velocity is taken from the setup itself.
		super(ssp, ssp.getSourceVelocity());
		this.integrationTime = integrationTime;
	}

	@Override
	public void setupCorrelatorConfig(AbstractCorrelatorConfiguration cfg) {
		super.setupCorrelatorConfig(cfg);
		double goalS = integrationTime.getContentInUnits(Time.UNIT_S);
		// The integration is only shortened, never lengthened past the default of two averages.
		if (goalS < INTEGRATION_S) {
			// Whole averages, at least one. Example: 1.5 s gives floor(1.5 / 1.008) = 1, so 1.008
			// s; 0.5 s gives 0, raised to 1, so 1.008 s as well.
			double averages = Math.max(1, Math.floor(goalS / CHANNEL_AVERAGE_S));
			cfg.setIntegrationDuration(Time.createTime(averages * CHANNEL_AVERAGE_S, Time.UNIT_S));
		}
	}
}
