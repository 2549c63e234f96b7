package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.services.losolutions.LOToolHelper;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.gui.TableFormat;

/**
 * The columns of the line table: transition, description, rest and sky frequency (GHz), upper
 * level energy (K), the receiver band that holds the sky frequency, and the line strength (D^2).
 * The sky frequency is the rest frequency shifted by the source velocity.
 */
public class AvailableLinesTableFormat implements TableFormat<SpectralLine> {

  private static final String[] COLUMNS = { "Transition", "Description", "Rest Frequency", "Sky Frequency",
      "Upper Energy", "Band", "S\u03bc\u00b2" };

  private final Velocity velocity;

  public AvailableLinesTableFormat(Velocity velocity) {
    this.velocity = velocity;
  }

  public int getColumnCount() {
    return COLUMNS.length;
  }

  public String getColumnName(int column) {
    return COLUMNS[column];
  }

  public Object getColumnValue(SpectralLine line, int column) {
    switch (column) {
    case 0:
      return line.getTitle();
    case 1:
      return line.getDescription();
    case 2:
      return line.getRestFrequencyGHz();
    case 3:
      // With a null velocity the sky frequency equals the rest frequency.
      return line.getSkyFrequencyGHz(velocity);
    case 4:
      // This and the line strength may be null.
      return line.getUpperEnergyK();
    case 5:
      // The band is worked out from the sky frequency, not the rest frequency.
      return band(line.getSkyFrequencyGHz(velocity));
    // The default branch is the line strength column, index 6.
    default:
      return line.getLineStrength();
    }
  }

  /** The number of the lowest band offered that holds the frequency, or null. */
  static Integer band(double ghz) {
    // The first band, in the order returned, whose inclusive range holds the frequency wins. A
    // frequency on an edge shared by two bands goes to the earlier one.
    for (ReceiverBand band : LOToolHelper.getAvailableBands())
      if (ghz >= band.getRFMin() && ghz <= band.getRFMax())
        return band.getNumber();
    return null;
  }
}
