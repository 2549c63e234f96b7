package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.ot.models.sciencegoals.MonitoringConstraintsListModel;

import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

/**
 * Table model that shows each monitoring constraint as one row in a single column. It reads from
 * the list model and forwards edits to it.
 */
public class MonitoringConstraintTableModel extends AbstractTableModel {
	
	public static final String MONITORING_CONSTRAINT_TITLE = "<html><center>Monitoring Constraints</center></html>";

	private static final Class<?> MONITORING_CONSTRAINT_CLASS = MonitoringConstraint.class;
	private static final long  serialVersionUID = -2474027992060494967L;

	private MonitoringConstraintsListModel MonitoringConstraintsListModel;

	public MonitoringConstraintTableModel(MonitoringConstraintsListModel model){
		setModel(model);
	}
	
	private void setModel(MonitoringConstraintsListModel model) {
		this.MonitoringConstraintsListModel=model;
	}
	
	public MonitoringConstraintsListModel getModel(){
		return MonitoringConstraintsListModel;
	}

	//实现的table抽象类的方法
	
	public int getRowCount() {
		// With no list model the table has no rows, so an empty table can be shown before a model
		// is set.
		if(getModel() == null) return 0;
		return getModel().getMonitoringConstraintCount();
	}

	public int getColumnCount(){
		return 1;
	}

	public String getColumnName(int column){
		return MONITORING_CONSTRAINT_TITLE;
	}
	
	/**
	 * Returns the class of the single column.
	 */
	public Class<?> getColumnClass(int column) {
		return MONITORING_CONSTRAINT_CLASS;
	}

	/**
	 * All cells are editable
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex){
		return true;
	}

	public Object  getValueAt(int row, int column) {
		//kind of a dodgy thing, but as the table sometimes tries to update the rows that are not there
		if (row >= getModel().getMonitoringConstraintCount()) {
			return null;
		}
		MonitoringConstraint mc = getModel().getMonitoringConstraint(row);

		if(0 == column) {
			return mc;
		} else {
			throw new IllegalArgumentException("Invalid column index "+" - table only has 1 column ");
		}
	}

	/**
	 * Sets a value in the table for a given row and column.
	 */
	public void setValueAt(final Object value, int row, int column) {
		if(0 == column) {
			// publish the constraint of the given row
			MonitoringConstraintsListModel mlm = getModel();
			if(mlm != null) {
				// Rows at or past the count are ignored, because the row may already have been
				// deleted.
				if(row<mlm.getMonitoringConstraintCount()){
					MonitoringConstraint mc = mlm.getMonitoringConstraint(row);
					mlm.publish(MonitoringConstraintListEditor.MONITORING_CONSTRAINT_TABLE_FID, mc);
				}
			}
		} else {
			throw new IllegalArgumentException("Invalid column index "+" - table only has 1 column");
		}
	}


	// Event Table Model Handler methods

	protected EventListenerList listenerList = new EventListenerList();

	public void addTableModelListener(TableModelListener l) {
		listenerList.add(TableModelListener.class, l);
	}

	public void removeTableModelListener(TableModelListener l){
		listenerList.remove(TableModelListener.class, l);
	}

	public TableModelListener[] getTableModelListeners() {
		return (TableModelListener[])listenerList.getListeners(TableModelListener.class);
	}

	/**
	 * Notifies all TableModelListeners that the table data changed.
	 */
	public void fireTableDataChanged() {
		fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Notifies all listeners that all cell values in the table's
	 * rows may have changed. The number of rows may also have changed
	 * and the JTable should redraw the table from scratch. The structure
	 * of the table (as in the order of the columns) is assumed to be
	 * the same.
	 *   
	 *  Convenience
	 */
	public void fireTableStructureChanged() {
		// This sends the same event as fireTableDataChanged, so the column structure is not
		// rebuilt.
		fireTableChanged(new TableModelEvent(this));    	
	}

	/**
	 * Notifies all listeners that rows in the range
	 * <code>[firstRow, lastRow]</code>, inclusive, have been inserted.
	 *
	 *  Convenience
	 */
	public void fireTableRowsInserted(int firstRow, int lastRow) {
		fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));

	}

	/**
	 * Notifies all listeners that rows in the range
	 * <code>[firstRow, lastRow]</code>, inclusive, have been updated.
	 *
	 *  Convenience
	 */
	public void fireTableRowsUpdated(int firstRow, int lastRow) {
		fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
	}

	/**
	 * Notifies all listeners that rows in the range
	 * <code>[firstRow, lastRow]</code>, inclusive, have been deleted.
	 *
	 *  Convenience
	 */
	public void fireTableRowsDeleted(int firstRow, int lastRow) {
		fireTableChanged(new TableModelEvent(this, firstRow, lastRow,
				TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
	}

	/**
	 * Notifies all listeners that the value of the cell at
	 * <code>[row, column]</code> has been updated.
	 *
	 *  Convenience
	 */
	public void fireTableCellUpdated(int row, int column) {
		fireTableChanged(new TableModelEvent(this, row, row, column));
	}
	
	public void fireTableChanged(TableModelEvent e) {
	// Guaranteed to return a non-null array
	Object[] listeners = listenerList.getListenerList();
	// Process the listeners last to first, notifying
	// those that are interested in this event
	for (int i = listeners.length - 2; i >= 0; i -= 2) {
	    if (listeners[i] == TableModelListener.class) {
	        ((TableModelListener)listeners[i + 1]).tableChanged(e);
	    }
	}
	}

}
