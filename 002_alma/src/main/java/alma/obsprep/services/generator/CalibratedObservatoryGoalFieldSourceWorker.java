package alma.obsprep.services.generator;

import alma.obsprep.bo.obsproject.ObservatoryGoal;

/**
 * The field sources and targets of an observatory goal's scheduling block, with the calibrators
 * of its calibration setup.
 */
public class CalibratedObservatoryGoalFieldSourceWorker extends CalibratedGoalFieldSourceWorker {

	public CalibratedObservatoryGoalFieldSourceWorker(ObservatoryGoal goal) {
		// An ObservatoryGoal is a calibrated goal, so it needs no cast to reach the protected
		// constructor.
		super(goal);
	}
}
