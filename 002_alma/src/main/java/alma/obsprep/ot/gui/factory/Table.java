package alma.obsprep.ot.gui.factory;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The table of the editors: an edit ends when the table loses the focus, the table fills the
 * height of its scroll pane, and a cell whose text does not fit shows it as its tooltip.
 */
public class Table extends JTable {

	private static final long serialVersionUID = 1L;

	public Table(TableModel model) {
		super(model);
		// An edit in progress ends when the focus goes elsewhere, instead of staying open.
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		setFillsViewportHeight(true);
		// Typing on a selected cell hands the focus to the cell's editor.
		setSurrendersFocusOnKeystroke(true);
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		int row = rowAtPoint(event.getPoint());
		int column = columnAtPoint(event.getPoint());
		if (row >= 0 && column >= 0) {
			Component c = prepareRenderer(getCellRenderer(row, column), row, column);
			// A tooltip is shown only when the rendered value is wider than its cell. Otherwise
			// the default tooltip applies.
			if (c instanceof JComponent && c.getPreferredSize().width > getCellRect(row, column, false).width) {
				Object value = getValueAt(row, column);
				if (value != null)
					return value.toString();
			}
		}
		return super.getToolTipText(event);
	}
}
