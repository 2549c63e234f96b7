package alma.obsprep.ot.models.schedblock;

import javax.swing.table.AbstractTableModel;

/**
 * A table of the states of a switching cycle, one a row, to which states can be added and from
 * which they can be removed.
 */
public abstract class SwitchingStateTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/** Inserts a new state at the row (at the end for a row out of range). */
	public abstract void addState(int row);

	/**
	 * Removes the state shown in the row.
	 */
	public abstract void removeState(int row);
}
