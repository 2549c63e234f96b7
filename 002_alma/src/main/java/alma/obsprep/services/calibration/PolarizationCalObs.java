/*
 * Fixes CalObs to the Polarization type for a science goal; all timing is inherited.
 */
package alma.obsprep.services.calibration;

import alma.obsprep.bo.obsproject.ScienceGoal;

/**
 * A polarization calibration scan.
 */
public class PolarizationCalObs extends CalObs {

	public PolarizationCalObs(ScienceGoal scienceGoal) {
		super(scienceGoal, CalType.Polarization);
	}
}
