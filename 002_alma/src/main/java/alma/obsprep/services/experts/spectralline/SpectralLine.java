package alma.obsprep.services.experts.spectralline;

import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

/**
 * One transition of the spectral line catalogue: its title (species and quantum numbers), a
 * description, its rest frequency, the energy of its upper level and its line strength. The last two
 * are null when the catalogue does not know them.
 */
public class SpectralLine {

  /**
   * Instances are immutable.
   */
  private final String title;
  private final String description;
  private final double restFrequencyGHz;
  /**
   * Null means the catalogue does not give the value.
   */
  private final Double upperEnergyK;
  private final Double lineStrength;

  public SpectralLine(String title, String description, double restFrequencyGHz, Double upperEnergyK,
      Double lineStrength) {
    this.title = title;
    this.description = description;
    this.restFrequencyGHz = restFrequencyGHz;
    this.upperEnergyK = upperEnergyK;
    this.lineStrength = lineStrength;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public double getRestFrequencyGHz() {
    return restFrequencyGHz;
  }

  public Frequency getRestFrequency() {
    // A new Frequency is made on each call.
    return Frequency.createFrequencyGHZ(restFrequencyGHz);
  }

  /** The frequency at which the line is seen from a source of the velocity (none: at rest). */
  public double getSkyFrequencyGHz(Velocity velocity) {
    // With no velocity the line is taken as seen at rest.
    return velocity == null ? restFrequencyGHz : velocity.dopplerShift(getRestFrequency()).getContentInGHz();
  }

  /** Energy of the upper level, in K. */
  public Double getUpperEnergyK() {
    return upperEnergyK;
  }

  /** Line strength S times the dipole moment squared, in Debye squared. */
  public Double getLineStrength() {
    return lineStrength;
  }
}
