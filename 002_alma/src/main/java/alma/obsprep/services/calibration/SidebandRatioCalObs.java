package alma.obsprep.services.calibration;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.valuetypes.Time;

/**
 * A sideband ratio calibration scan. It lasts a fixed time, whatever its calibrator.
 */
public class SidebandRatioCalObs extends CalObs {

	public SidebandRatioCalObs(ScienceGoal scienceGoal) {
		super(scienceGoal, CalType.SidebandRatio);
	}

	/**
	 * The time is the integration time alone, so the calibrator never changes it.
	 */
	@Override
	public Time calTime() {
		return integrationTime();
	}
}
