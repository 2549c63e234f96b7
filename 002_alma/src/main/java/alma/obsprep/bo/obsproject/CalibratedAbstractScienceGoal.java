/*
 * Contract for goals holding a calibration setup and a spectral setup, each with a getter, a
 * gettrue variant and a setter.
 */
package alma.obsprep.bo.obsproject;

public interface CalibratedAbstractScienceGoal {
    CalibrationSetupParameters getCalibrationSetupParameters();
    CalibrationSetupParameters gettrueCalibrationSetupParameters();
    void setCalibrationSetupParameters(CalibrationSetupParameters csp);

    SpectralSetupParameters getSpectralSetupParameters();
    SpectralSetupParameters gettrueSpectralSetupParameters();
    void setSpectralSetupParameters(SpectralSetupParameters ssp);
}
