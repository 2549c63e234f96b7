package alma.obsprep.services.generator.refactored.obsparams;

import alma.valuetypes.Time;

/**
 * The times of one kind of calibration scan.
 */
public interface CalibrationTimeQueryInterface {

	/** The kinds of calibration time. */
	enum CalibrationTimeType {
		CYCLETIME,
		DEFAULTINTEGRATIONTIME,
		/**
		 * CalibrationConfigurationHelper has no column for this, so asking it for SUBSCANTIME
		 * always throws.
		 */
		SUBSCANTIME
	}

	/** How often the calibration is repeated. */
	Time getCycleTime();

	/** How long the calibrator is observed each time. */
	Time getDefaultIntegrationTime();

	/** The subscan duration, a whole number of correlator integrations. */
	Time getSubscanDuration();
}
