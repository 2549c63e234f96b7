package alma.obsprep.ot.models.misc;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * A summary table: one row for each {@link SummaryTableColumns}, whose values and editable cells
 * it shows. A sample of the columns names them and gives their classes and sizes, also when there
 * is no row.
 */
public class SummaryTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final SummaryTableColumns sample;
	private final List<? extends SummaryTableColumns> rows;

	public SummaryTableModel(SummaryTableColumns sample, List<? extends SummaryTableColumns> rows) {
		this.sample = sample;
		// The list is held as given; a change to it shows only after a table event, which this
		// class fires only from setValueAt.
		this.rows = rows;
	}

	/** Sample values by which the columns are sized. */
	public Object[] getLongValues() {
		return sample.getLongValues();
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		// Count, names and classes come from the sample, so the header exists with no rows; every
		// row must have the sample's columns.
		return sample.getSummaryColumnCount();
	}

	@Override
	public String getColumnName(int column) {
		return sample.getSummaryColumnName(column);
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return sample.getSummaryColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		return rows.get(row).getSummaryValueAt(column);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return rows.get(row).isSummaryCellEditable(column);
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		rows.get(row).setSummaryValueAt(value, column);
		// Only the edited row is redrawn.
		fireTableRowsUpdated(row, row);
	}
}
