package alma.obsprep.ot.gui.feedback;

import javax.swing.DefaultListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Selection model for the problem table that can step cyclically
 * through the rows of the table model.
 *
 */
public class ProblemTableSelectionModel extends DefaultListSelectionModel {
	
	TableModel tableModel;

	
	/**
	 * Create it, given a table model
	 */
	public ProblemTableSelectionModel(TableModel tableModel) {
		this.tableModel = tableModel;
	}

	/**
	 * Given direction and current lead selection index, find the
	 * next index in cycle.
	 * @param forward
	 * @return index in cycle, or -1 if the table is empty
	 */
	public int nextIndexInCycle(boolean forward) {
		if ( tableModel.getRowCount() == 0 ) {
			return -1;
		}
		
		int leadSel = getLeadSelectionIndex();
		int newIndex;
		if ( forward ) {
			if ( isSelectionEmpty() || leadSel == tableModel.getRowCount()-1 ) {
				newIndex = 0;
			} else {
				newIndex = leadSel+1;
			}
		} else {
			if ( isSelectionEmpty() || leadSel == 0 ) {
				newIndex = tableModel.getRowCount()-1;
			} else {
				newIndex = leadSel-1;
			}
		}
		return newIndex;
	} 
	

}
