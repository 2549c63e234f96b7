/*
 * Declares access to the calibration setup model held by a calibrated goal.
 */
package alma.obsprep.ot.models.obsproject;

public interface CalibratedGoalModel {

	public CalibrationSetupParametersModel getCalibrationSetupParametersModel();

}
