/*
 * Maps each Units value to a table cell renderer that formats numbers with the matching
 * UnitFormat; SEPARATION uses sexagesimal arc formatting. Each call builds a new renderer, so
 * columns never share an instance.
 */
package alma.obsprep.services.experts.spectralline.gui;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class TableCellRendererFactory {

  public enum Units {

    TEMPERATURE,
    DEBYE_SQUARED,
    FREQUENCY,
    FLUX_DENSITY,
    SEPARATION
  };

  public static TableCellRenderer getTableCellRenderer(Units units) {
    switch(units) {
      case DEBYE_SQUARED : return(new UnitFormatTableCellRenderer(UnitFormat.debyeSquared()));
      case FREQUENCY     : return(new UnitFormatTableCellRenderer(UnitFormat.frequency()));
      case FLUX_DENSITY  : return(new UnitFormatTableCellRenderer(UnitFormat.fluxDensity()));
      case TEMPERATURE   : return(new UnitFormatTableCellRenderer(UnitFormat.temperature()));
      case SEPARATION    : return(new UnitFormatTableCellRenderer(UnitFormat.sexagesimalArc()));
      default            : return(new DefaultTableCellRenderer());
    }
  }

}
