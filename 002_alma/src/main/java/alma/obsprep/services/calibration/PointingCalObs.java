/*
 * Fixes CalObs to the Pointing type for a science goal; timing is inherited.
 */
package alma.obsprep.services.calibration;

import alma.obsprep.bo.obsproject.ScienceGoal;

/**
 * A pointing calibration scan.
 */
public class PointingCalObs extends CalObs {

	public PointingCalObs(ScienceGoal scienceGoal) {
		super(scienceGoal, CalType.Pointing);
	}
}
