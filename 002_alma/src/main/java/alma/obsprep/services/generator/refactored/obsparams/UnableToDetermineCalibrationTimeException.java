package alma.obsprep.services.generator.refactored.obsparams;

/**
 * Thrown when the calibration configuration file holds no time for the asked setup.
 */
@SuppressWarnings("serial")
public class UnableToDetermineCalibrationTimeException extends Exception {

	/**
	 * Checked, so every caller must handle a setup with no calibration time.
	 */
	public UnableToDetermineCalibrationTimeException(String message) {
		super(message);
	}
}
