/*
 * Calibrator parameters factory for baseline calibration that keeps a separate target integration
 * time. It applies that time to delay and check source parameters when the sub-configuration count
 * is 2. Both overrides first take the fully defaulted result of the superclass getter, then
 * overwrite its name, integration time, subscan duration and cycle time. Any other count returns
 * the superclass result unchanged.
 */
package alma.obsprep.services.generator;

import alma.obsprep.bo.schedblock.CheckSourceCalParameters;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.valuetypes.Time;

public class BaselineCalibrationCalibratorParametersFactory extends AbstractCalibratorParametersFactory {

  private final Time targetIntegrationTime;

  public BaselineCalibrationCalibratorParametersFactory(SpectralSpec spectralSpec, Time targetIntegrationTime) {
    super(spectralSpec);
    // targetIntegrationTime is dereferenced here, so a null value fails at construction rather
    // than later in a getter.
    this.targetIntegrationTime = targetIntegrationTime.deepCopy();
  }

  /**
   * Sets the default integration time of the delay calibration on the target source
   */
  @Override
  public DelayCalParameters getDelayCalParameters(int subConfigCount) {

    DelayCalParameters delayCalParameters = super.getDelayCalParameters(subConfigCount);
    // Only a count of exactly 2 selects the target settings. The superclass's 2 s integration and
    // 4-hour cycle are then replaced.
    if (subConfigCount == 2) {
      delayCalParameters.setName("Target DelayCalParameters");
      delayCalParameters.setDefaultIntegrationTime(this.targetIntegrationTime.deepCopy());
      // Bump the subScanDuration.
      double calculatedSubScanTimeS = this.correlatorExpert.calcSubscanDuration(this.targetIntegrationTime.getContentInUnits(Time.UNIT_S),
          this.integrationTime.getContentInUnits(Time.UNIT_S), null);
      // The subscan is recomputed because any value the superclass filled in was based on its 2 s
      // integration, not on the target time.
      delayCalParameters.setSubScanDuration(Time.createTime(calculatedSubScanTimeS, Time.UNIT_S));
      delayCalParameters.setCycleTime(Time.createTime(99999, Time.UNIT_H));
    }

    return delayCalParameters;
  }

  /**
   * Sets the default integration time of the check source calibration on the target source
   */
  @Override
  public CheckSourceCalParameters getCheckSourceCalParameters(int subConfigCount) {

    CheckSourceCalParameters checkSourceCalParameters = super.getCheckSourceCalParameters(subConfigCount);
    // Same rule as for delay parameters: only a count of 2 applies the target time, with a
    // recomputed subscan and a 99999-hour cycle.
    if (subConfigCount == 2) {
      checkSourceCalParameters.setName("Target CheckSourceCalParameters");
      checkSourceCalParameters.setDefaultIntegrationTime(this.targetIntegrationTime.deepCopy());
      // Bump the subScanDuration.
      double calculatedSubScanTimeS = this.correlatorExpert.calcSubscanDuration(this.targetIntegrationTime.getContentInUnits(Time.UNIT_S),
          this.integrationTime.getContentInUnits(Time.UNIT_S), null);
      // The subscan is recomputed from the target time and the correlator duration, with no fixed
      // cycle count.
      checkSourceCalParameters.setSubScanDuration(Time.createTime(calculatedSubScanTimeS, Time.UNIT_S));
      checkSourceCalParameters.setCycleTime(Time.createTime(99999, Time.UNIT_H));
    }

    return checkSourceCalParameters;
  }

}
