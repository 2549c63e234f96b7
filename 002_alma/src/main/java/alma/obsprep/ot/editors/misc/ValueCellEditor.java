package alma.obsprep.ot.editors.misc;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Edits a value of a table cell as text. Subclasses show the value (setValue), check the text
 * (verify) and turn it back into a value (getCellEditorValue); a text that fails verify keeps the
 * editor open and marks the field red.
 */
public abstract class ValueCellEditor extends AbstractCellEditor implements TableCellEditor {

	private static final long serialVersionUID = 1L;

	protected final JTextField textField = new JTextField();
	/** The value of the cell being edited. */
	protected Object value;

	protected ValueCellEditor() {
		// Enter tries to stop editing, which verify may refuse.
		textField.addActionListener(e -> stopCellEditing());
	}

	/** Keeps the value and shows it in textField. */
	public abstract void setValue(Object value);

	public abstract boolean verify(String text);

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The same text field serves every cell, so the red border left by a failed edit is reset
		// here.
		textField.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		setValue(value);
		return textField;
	}

	@Override
	public boolean stopCellEditing() {
		if (!verify(textField.getText())) {
			textField.setBorder(BorderFactory.createLineBorder(Color.RED));
			// Returning false keeps the cell in editing mode until the text passes verify or
			// editing is cancelled.
			return false;
		}
		return super.stopCellEditing();
	}
}
