/*
 * Fixes CalObs to the Delay type for a science goal; timing is inherited.
 */
package alma.obsprep.services.calibration;

import alma.obsprep.bo.obsproject.ScienceGoal;

/**
 * A delay calibration scan.
 */
public class DelayCalObs extends CalObs {

	public DelayCalObs(ScienceGoal scienceGoal) {
		super(scienceGoal, CalType.Delay);
	}
}
