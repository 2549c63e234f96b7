/*
 * Presents the problem list as a read-only table with one row per problem. Its overrides of the
 * list-change notifications also send matching table events to a separate list of table listeners.
 */
package alma.obsprep.ot.gui.feedback;

import alma.obsprep.ot.valdef.DefaultProblemListModel;
import alma.obsprep.problems.Problem;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * The TableModel of a problem table.
 */
public class ProblemTableModel extends DefaultProblemListModel implements TableModel {

	
	public int getColumnCount() {
		return 3; 
	}

	public int getRowCount() {
		return getSize();
	}

	/**
	 * The row index goes straight to getProblemAt, so rows follow the list order. The result is
	 * cast to Problem.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		final Problem problem = (Problem) getProblemAt(rowIndex);
		switch(columnIndex) {
		case 0: return problem.getSeverity();
		case 1: return problem.getDescription();
		case 2: return problem.getSuggestion();
		case 3: return problem.getResource();
		default: return null;
		}
	}

	public Class<?> getColumnClass(int columnIndex) {
		switch(columnIndex) {
		case 0: return String.class;
		case 1: return String.class;
		case 2: return String.class;
		case 3: return Object.class;
		default: return null;
		}
	}

	public String getColumnName(int columnIndex) {
		switch(columnIndex) {
		case 0: return " ";
		case 1: return "Description";
		case 2: return "Suggestion";
		case 3: return "Resource";
		default: return null;
		}
		
	}

	/**
	 * Edits are dropped, since isCellEditable refuses every cell.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		// not editible
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) { 
		return false;
	}

	public void addTableModelListener(TableModelListener l) {
		tableListeners.add(l);
	}

	public void removeTableModelListener(TableModelListener l) {
		tableListeners.remove(l);
	}
	
	
	/**
	 * This list is kept apart from the parent's list listeners. Being an ArrayList, it accepts
	 * duplicates: a listener added twice is told twice, and each remove call drops one
	 * registration.
	 */
	private ArrayList<TableModelListener> tableListeners = new ArrayList<TableModelListener>();
	
	 /**
	  * Each override sends table listeners the same row range with ALL_COLUMNS and the matching
	  * type (UPDATE, INSERT or DELETE), then calls the parent so list listeners still hear of it.
	  * For example, indices 2 and 4 become an update of rows 2 to 4 in every column.
	  */
	 protected void fireContentsChanged(Object source, int index0, int index1) {
		 fireTableChanged(new TableModelEvent(this, index0, index1, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
		super.fireContentsChanged(source, index0, index1);
	}

	 protected void fireIntervalAdded(Object source, int index0, int index1) {
		 fireTableChanged(new TableModelEvent(this, index0, index1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		super.fireIntervalAdded(source, index0, index1);
	}

	 protected void fireIntervalRemoved(Object source, int index0, int index1) {
		 fireTableChanged(new TableModelEvent(this, index0, index1, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
		super.fireIntervalRemoved(source, index0, index1);
	}

	/**
	 * Listeners run in registration order on the calling thread. One that throws stops the rest
	 * and the parent notification.
	 */
	private void fireTableChanged(TableModelEvent event) {
		for (TableModelListener l : tableListeners) {
			l.tableChanged(event);
		}
	}


	
}
