package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.guiutil.mvc.Widgets;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

/** Types into table cells and reads them as shown. */
class Cells {

	/** Types the text into the cell's editor and ends the edit; false (and the edit cancelled) when the editor refuses it. */
	static boolean type(JTable table, int row, int column, String text) {
		table.editCellAt(row, column);
		Component c = table.getEditorComponent();
		// The editor is either the text field itself or a panel holding one. In a panel, the first
		// text field is used.
		JTextField field = c instanceof JTextField ? (JTextField) c : Widgets.all((Container) c, JTextField.class).get(0);
		field.setText(text);
		if (table.getCellEditor().stopCellEditing())
			return true;
		// Cancelling leaves the table out of edit mode, so the next call starts cleanly.
		table.getCellEditor().cancelCellEditing();
		return false;
	}

	/**
	 * Returns the text the renderer would paint. It fails with a ClassCastException when the
	 * renderer is not a JLabel.
	 */
	static String shown(JTable table, int row, int column) {
		return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
	}
}
