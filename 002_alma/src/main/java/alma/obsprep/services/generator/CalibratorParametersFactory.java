package alma.obsprep.services.generator;

import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.PointingCalParameters;

/**
 * Makes the calibrator parameters of a scheduling block. The sub-configuration count tells which
 * use the parameters are made for (2: the goal's own targets).
 */
public interface CalibratorParametersFactory {

	/** The parameters for the calibrator intent, one of the intended uses of QuerySource. */
	CalibratorParameters getCalibratorParameters(String calIntention, int subConfigCount);

	/**
	 * Amplitude calibration parameters for the sub-configuration count.
	 */
	AmplitudeCalParameters getAmplitudeCalParameters(int subConfigCount);

	/**
	 * Delay calibration parameters for the sub-configuration count.
	 */
	DelayCalParameters getDelayCalParameters(int subConfigCount);

	/**
	 * Pointing calibration parameters for the sub-configuration count.
	 */
	PointingCalParameters getPointingCalParameters(int subConfigCount);
}
