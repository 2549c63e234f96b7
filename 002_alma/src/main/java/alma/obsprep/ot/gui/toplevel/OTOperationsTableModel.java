/*
 * Single-column, read-only Swing table model that shows the description of each OTOperation held
 * in a list, which setOTOperations replaces as a whole.
 */
package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.roledirectory.OTOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

class OTOperationsTableModel extends AbstractTableModel {

    private List<OTOperation> otOperations = new ArrayList<OTOperation>();

    public OTOperationsTableModel() {
    }

    /**
     * Copies the given operations into the model's own list, replacing all earlier rows, then
     * tells listeners that every row changed.
     */
    public void setOTOperations(Collection<OTOperation> ops) {
	otOperations.clear();
	otOperations.addAll(ops);
	fireTableDataChanged();
    }

    public int getColumnCount() {
	return 1;
    }

    public int getRowCount() {
	return otOperations.size();
    }

    @Override
    public String getColumnName(int column) {
	switch (column) {
	case 0:
	    return "Operation";
	default:
	    throw new IllegalArgumentException("Unhandled column");
	}
    }

    public Object getValueAt(int row, int col) {
	OTOperation op = get(row);
	switch (col) {
	case 0:
	    return op.getDescription();
	default:
	    throw new AssertionError("Unhandled column requested from table model");
	}
    }

    public boolean isCellEditable(int row, int col) {
	return false;
    }

    /**
     * Returns null for a row at or past the end instead of throwing, so row 3 of a three-row model
     * gives null.
     */
    public OTOperation get(int row) {
	if (row < otOperations.size()) {
	    return otOperations.get(row);
	} else {
	    return null;
	}
    }
}
