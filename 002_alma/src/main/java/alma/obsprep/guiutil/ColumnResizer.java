package alma.obsprep.guiutil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Utility class for calculating the size of resizing columns
 * according the content.
 */
public class ColumnResizer {

   /**
    * Adjust preferred widths of the columns of a table according
    * to the size of the table content.
    */
   public static void adjustColumnPreferredWidths(JTable table) {

       // strategy - get max width for cells in column and make that the preferred width

       TableColumn column = null;
       // These are reused across columns, and each is reassigned before use.
       Component comp = null;
       int headerWidth = 0;
       int cellWidth = 0;

       TableColumnModel columnModel = table.getColumnModel();

       for (int i = 0; i < table.getColumnCount(); i++) {
           // get the maximum width of column data
           int maxWidth = 0;
           // Every row is rendered, so cost grows with rows times columns. initColumnSizes avoids
           // this with one sample per column.
           for (int j = 0; j < table.getRowCount(); j++) {
               TableCellRenderer renderer = table.getCellRenderer(j, i);
               // Rendered unselected and unfocused, so widths ignore selection and focus styling.
               comp = renderer.getTableCellRendererComponent(table,
                                                             table.getValueAt(j, i),
                                                             false,
                                                             false,
                                                             j,
                                                             i);
               cellWidth = comp.getPreferredSize().width;
               maxWidth = Math.max(cellWidth,maxWidth);
           }

           // get width of column header
           column = columnModel.getColumn(i);
           // A column's own header renderer takes precedence over the table default.
           TableCellRenderer headerRenderer = column.getHeaderRenderer();
           // fall back to the default renderer when the column has none
           if(headerRenderer == null) {
               headerRenderer = table.getTableHeader().getDefaultRenderer();
           }
           comp = headerRenderer.getTableCellRendererComponent(table,
                                                               column.getHeaderValue(),
                                                               false,
                                                               false,
                                                               0,
                                                               i);
           // The preferred width is the wider of header and widest cell. An empty table sizes each
           // column to its header alone.
           headerWidth = comp.getPreferredSize().width;

          // set the width
          column.setPreferredWidth(Math.max(headerWidth, maxWidth));
       }
   }

   /**
    * @param table Reference to the JTable
    * @param values Example String of same length for sizing
    */
   public static void initColumnSizes(JTable table, Object[] values) {

      // values needs exactly one entry per column. Otherwise widths are left unchanged without any
      // error.
      if(values.length != table.getColumnCount()) return;

      TableModel model = table.getModel();
      Component comp = null;
      Object headerValue = null;
      Object cellValue = null;
      int headerWidth = 0;
      int cellWidth = 0;    // Width of column headings and cells resp.
      // The default header renderer is used for every column, so per-column header renderers are
      // not considered here.
      TableCellRenderer headerRenderer =
          table.getTableHeader().getDefaultRenderer();

      for(int i = 0; i < table.getColumnCount(); i++) {
          TableColumn column = table.getColumnModel().getColumn(i);

          comp = headerRenderer.getTableCellRendererComponent(
                                             null, column.getHeaderValue(),
                                             false, false, 0, 0);
        headerWidth = comp.getPreferredSize().width;

        // The sample is drawn with the renderer for the column's class, so it should have the
        // column's type.
        comp = table.getDefaultRenderer(model.getColumnClass(i)).getTableCellRendererComponent(
                                              table, values[i], false, false, 0, i);

        cellWidth = comp.getPreferredSize().width;
        column.setPreferredWidth(Math.max(headerWidth, cellWidth));
      }
   }

}
