/*
 * Alignment is set once in the constructor, and setValue replaces the default toString text with
 * the format's output.
 */
package alma.obsprep.services.experts.spectralline.gui;

import java.text.Format;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a cell's number with its unit through the format, right-aligned.
 */
public class UnitFormatTableCellRenderer extends DefaultTableCellRenderer {

  private static final long serialVersionUID = 1L;

  private final Format format;

  public UnitFormatTableCellRenderer(Format format) {
    this.format = format;
    setHorizontalAlignment(SwingConstants.RIGHT);
  }

  @Override
  protected void setValue(Object value) {
    // Null gives an empty cell without reaching the format; any other value must be one the format
    // accepts, such as a Number for UnitFormat.
    setText(value == null ? "" : format.format(value));
  }
}
