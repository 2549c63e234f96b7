/*
 * Fixes CalObs to the Phase type for a science goal; timing is inherited.
 */
package alma.obsprep.services.calibration;

import alma.obsprep.bo.obsproject.ScienceGoal;

/**
 * A phase calibration scan.
 */
public class PhaseCalObs extends CalObs {

	public PhaseCalObs(ScienceGoal scienceGoal) {
		super(scienceGoal, CalType.Phase);
	}
}
