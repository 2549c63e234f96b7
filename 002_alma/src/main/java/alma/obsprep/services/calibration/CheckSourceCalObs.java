/*
 * Fixes CalObs to the CheckSource type for a science goal; all timing is inherited.
 */
package alma.obsprep.services.calibration;

import alma.obsprep.bo.obsproject.ScienceGoal;

/**
 * A check source calibration scan.
 */
public class CheckSourceCalObs extends CalObs {

	public CheckSourceCalObs(ScienceGoal scienceGoal) {
		super(scienceGoal, CalType.CheckSource);
	}
}
