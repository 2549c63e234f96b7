package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Time;

/**
 * The times of one kind of calibration scan for a spectral spec. The subscan is one default
 * integration, aligned to the correlator's integration duration.
 */
public abstract class BaseCalibrationTimer implements CalibrationTimeQueryInterface {

	/** The spectral spec of the calibration target. */
	protected final SpectralSpec ss;

	/**
	 * Only ss is checked; sbContext is stored as given and may be null.
	 */
	protected final SBGenerationContext sbContext;

	public BaseCalibrationTimer(SpectralSpec ss, SBGenerationContext sbContext) {
		// Fails at construction rather than later, since every subscan time reads the correlator
		// configuration of ss.
		if (ss == null) throw new NullPointerException("Illegal argument. The argument cannot be null: ss");
		this.ss = ss;
		this.sbContext = sbContext;
	}

	/** The given time made a whole multiple (at least one) of the correlator's integration duration. */
	protected Time getAlignedSubscanDuration(Time requested) {
		return requested.adjustToIntegerMultipleOf(ss.getAbstractCorrelatorConfiguration().getIntegrationDuration());
	}

	@Override
	public Time getSubscanDuration() {
		return getAlignedSubscanDuration(getDefaultIntegrationTime());
	}
}
