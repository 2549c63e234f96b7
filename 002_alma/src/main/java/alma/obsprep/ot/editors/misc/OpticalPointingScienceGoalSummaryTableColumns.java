/*
 * Presents an OpticalPointingScienceGoal as one read-only summary-table row of six columns: file,
 * target count, scheduling block name, filter, elevation limit and faintest magnitude. Column
 * indices are plain literals 0 to 5, repeated in the class, name and value switches. Those
 * switches must change together with getSummaryColumnCount. Any index outside 0 to 5 throws a
 * RuntimeException from all three switches instead of falling back to a default.
 */
package alma.obsprep.ot.editors.misc;

import alma.obsprep.bo.obsproject.OpticalPointingScienceGoal;
import alma.obsprep.ot.models.misc.SummaryTableColumns;
import alma.obsprep.ot.models.misc.SummaryTableRow;
import alma.valuetypes.Angle;

public class OpticalPointingScienceGoalSummaryTableColumns implements SummaryTableColumns {


	protected OpticalPointingScienceGoal scienceGoal;
	
	public OpticalPointingScienceGoalSummaryTableColumns(OpticalPointingScienceGoal scienceGoal){
		this.scienceGoal = scienceGoal;
		
	}
	
	@Override
	public SummaryTableRow getSummaryTableRow() {
		return scienceGoal;
	}

	@Override
	public Class<?> getSummaryColumnClass(int column) {
		switch (column) {
		case 0: {
			return String.class;
		}
		case 1: {
			// Matches column 1 in getSummaryValueAt, where the int from getRowCount is autoboxed
			// to Integer.
			return Integer.class;
		}
		case 2: {
		
			return String.class;
		}
		case 3: {
			return String.class;
		}
		case 4: {
			return Angle.class;
		}
		case 5: {
			return String.class;
		}
		default:
			// For example, column 6 throws with the message "Invalid column number (6)".
			throw new RuntimeException(String.format("Invalid column number (%d)", column));
		}
	}
   

	public int getSummaryColumnCount() {
		return 6;
	}

 	@Override
	public String getSummaryColumnName(int column) {
		switch (column) {
		case 0: {
			return "File";
		}
		case 1: {
			return "Num. Targets";
		}
		case 2: {
			return "SchedBlock Name";
		}
		case 3: {
			return "Filter";
		}
		case 4: {
			return "Elevation Limit";
		}
		case 5: {
			return "Faintest";
		}
		default:
			throw new RuntimeException(String.format("Invalid column number (%d)", column));
		}
	}

	public Object getSummaryValueAt(int column) {
		switch (column) {
		case 0: {
			return scienceGoal.getFilename();
		}
		case 1: {
			return scienceGoal.getRowCount();
		}
		case 2: {
			return scienceGoal.getSchedBlockName();
		}
		case 3: {
			return scienceGoal.getFilter();
		}
		case 4: {
			return scienceGoal.getElevationLimit();
		}
		case 5: {
			// The column headed "Faintest" shows the goal's minimum magnitude.
			return scienceGoal.getMinMagnitude();
		}
		default:
			throw new RuntimeException(String.format("Invalid column number (%d)", column));
		}
	}

	public void setSummaryValueAt(Object aValue, int column) {
	}

	
	@Override
	public boolean isSummaryCellEditable(int column) {
		// the table is informative only
		return false;
	}

	@Override
	public boolean isSummaryCellEnable(int column) {
		// Every column is enabled for display, while isSummaryCellEditable still blocks every
		// edit.
		return true;
	}

	@Override
	public Object[] getSummaryColumnKnownItemList(int column) {
		return null;
	}
	
	@Override
	public Object[] getLongValues() {
		// An empty array supplies no sample values for sizing columns.
		return new Object[0];
	}
	@Override
	public String getHeaderText() {
		return null;
	}
	@Override
	public String getLineText() {
		return null;
	}
}
