/*
 * Fits each table column to its widest content, measuring the header and then every row with the
 * renderer that would actually draw it.
 */
package alma.obsprep.services.experts.spectralline.gui;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class TableColumnResizer {

  /**
   * Pixels added on each side, so every measured width grows by 4.
   */
  private static final int margin = 2;

  public static void resize(final JTable table) {
    // Runs later on the event thread, after pending events such as row loading, so the measured
    // rows are current.
    SwingUtilities.invokeLater(new Runnable() {

      @Override
      public void run() {
        // The cast requires the table to use a DefaultTableColumnModel; any other model type
        // throws ClassCastException.
        DefaultTableColumnModel colModel = (DefaultTableColumnModel)table.getColumnModel();
        int[] widths = new int[table.getColumnCount()];
        for(int col=0; col<table.getColumnCount(); col++) {
          TableColumn tableColumn = colModel.getColumn(col);
          TableCellRenderer headerRenderer = tableColumn.getHeaderRenderer();
          if(headerRenderer == null) {
            headerRenderer = table.getTableHeader().getDefaultRenderer();
          }
          Component headerComp = headerRenderer.getTableCellRendererComponent(
              table, tableColumn.getHeaderValue(), false, false, 0, col);
          // Start from the header width. For example, a header 40 pixels wide gives 44, and a cell
          // 70 wide then raises it to 74; with no rows the header width stands.
          widths[col] = headerComp.getPreferredSize().width + margin * 2;
          for(int row=0; row<table.getRowCount(); row++) {
            TableCellRenderer cellRenderer = table.getCellRenderer(row, col);
            Component comp = cellRenderer.getTableCellRendererComponent(
                table, table.getValueAt(row, col), false, false, row, col);
            int rendererWidth = comp.getPreferredSize().width + margin * 2;
            if(rendererWidth > widths[col]) {
              widths[col] = rendererWidth;
            }
          }
          tableColumn.setPreferredWidth(widths[col]);
        }
      }
    });
  }

}
