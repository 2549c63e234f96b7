package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.schedblock.FieldSource;

import javax.swing.table.AbstractTableModel;

/**
 * A table of the source properties of a field source, one a row; subclasses choose the columns.
 */
public abstract class SourcePropertiesTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed at construction, so another source needs a new table.
	 */
	private final FieldSource fieldSource;

	public SourcePropertiesTableModel(FieldSource fieldSource) {
		this.fieldSource = fieldSource;
	}

	public FieldSource getFieldSource() {
		return fieldSource;
	}

	public int getRowCount() {
		// Without a source the table is empty.
		return fieldSource == null ? 0 : fieldSource.getSourceProperty().length;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// Every cell of every row is editable.
		return true;
	}
}
