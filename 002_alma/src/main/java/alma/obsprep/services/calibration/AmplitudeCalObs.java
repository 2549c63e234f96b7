/*
 * Fixes CalObs to the Amplitude type for a science goal; all timing is inherited.
 */
package alma.obsprep.services.calibration;

import alma.obsprep.bo.obsproject.ScienceGoal;

/**
 * A amplitude calibration scan.
 */
public class AmplitudeCalObs extends CalObs {

	public AmplitudeCalObs(ScienceGoal scienceGoal) {
		super(scienceGoal, CalType.Amplitude);
	}
}
