package alma.obsprep.bo.obsproject;

import alma.obsprep.services.generator.refactored.ObsType;

/**
 * A target observed for an intent: science, or a kind of calibration.
 */
public interface TargetWithIntent {

	/**
	 * Which intent the target serves; TargetParameters always answers science.
	 */
	ObsType getObsType();
}
