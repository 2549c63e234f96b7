/*
 * Fixes CalObs to the Bandpass type for a science goal; timing is inherited.
 */
package alma.obsprep.services.calibration;

import alma.obsprep.bo.obsproject.ScienceGoal;

/**
 * A bandpass calibration scan.
 */
public class BandpassCalObs extends CalObs {

	public BandpassCalObs(ScienceGoal scienceGoal) {
		super(scienceGoal, CalType.Bandpass);
	}
}
