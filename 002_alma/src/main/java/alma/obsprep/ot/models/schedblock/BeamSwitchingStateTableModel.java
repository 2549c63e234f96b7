/*
 * Shows a beam switching cycle as a table, one row per state in the cycle's order. A null cycle
 * shows no rows. Column 0 is the row index plus one, computed rather than stored, so inserting or
 * removing a state renumbers the following rows.
 */
package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.schedblock.BeamSwitchingCycle;
import alma.obsprep.bo.schedblock.BeamSwitchingState;
import alma.valuetypes.Angle;
import alma.valuetypes.Time;

/**
 * The states of a beam switching cycle: number, weight, azimuth offset (an angle) and dwell time.
 * A negative weight and a dwell time that is not positive are refused (the cell keeps its value).
 */
public class BeamSwitchingStateTableModel extends SwitchingStateTableModel {

	private static final long serialVersionUID = 1L;

	private static final String[] NAMES = { "No.", "Weight", "Az. Offset", "Dwell Time" };
	/**
	 * Column classes in the same order as NAMES; the editors use them to parse cells.
	 */
	private static final Class<?>[] TYPES = { Integer.class, Double.class, Angle.class, Time.class };

	private BeamSwitchingCycle cycle;

	public BeamSwitchingStateTableModel(BeamSwitchingCycle cycle) {
		this.cycle = cycle;
	}

	public void setBeamSwitchingCycle(BeamSwitchingCycle cycle) {
		this.cycle = cycle;
		fireTableDataChanged();
	}

	public int getRowCount() {
		return cycle == null ? 0 : cycle.getBeamSwitchingStateCount();
	}

	public int getColumnCount() {
		return NAMES.length;
	}

	@Override
	public String getColumnName(int column) {
		return NAMES[column];
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return TYPES[column];
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		// The number column is derived from the row, so it cannot be edited.
		return column > 0;
	}

	public Object getValueAt(int row, int column) {
		BeamSwitchingState state = cycle.getBeamSwitchingState(row);
		switch (column) {
		case 0:
			return row + 1;
		case 1:
			return state.getWeight();
		case 2:
			return state.getAzimuthOffset();
		default:
			return state.getDwellTime();
		}
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		BeamSwitchingState state = cycle.getBeamSwitchingState(row);
		// A weight of zero is accepted. A refused value still fires an update, so the cell redraws
		// its old value.
		if (column == 1 && ((Double) value) >= 0) {
			state.setWeight((Double) value);
		} else if (column == 2) {
			// Content and unit are copied into the state's existing angle object rather than
			// replacing it.
			state.getAzimuthOffset().setContentAndUnit((Angle) value);
		} else if (column == 3 && ((Time) value).getContent() > 0) {
			state.getDwellTime().setContentAndUnit((Time) value);
		}
		fireTableRowsUpdated(row, row);
	}

	@Override
	public void addState(int row) {
		// An index outside 0..count appends, e.g. row -1 with three states inserts at index 3.
		int index = row < 0 || row > getRowCount() ? getRowCount() : row;
		cycle.addBeamSwitchingState(index, BeamSwitchingState.createBeamSwitchingState());
		fireTableRowsInserted(index, index);
	}

	@Override
	public void removeState(int row) {
		cycle.removeBeamSwitchingState(cycle.getBeamSwitchingState(row));
		// The whole table is refreshed because every later row's number shifts down by one.
		fireTableDataChanged();
	}
}
