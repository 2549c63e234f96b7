/*
 * Exposes the targets of an optical pointing goal as a Swing table model with seven columns, and
 * offers insert, delete and move operations on the list. Each list change first ends any cell edit
 * in the attached JTable, then edits the goal's targets, then redraws the whole table and
 * publishes the new count. Cell reads and writes go straight to the target at that row, with
 * coordinates shown and entered in J2000.
 */
package alma.obsprep.ot.models.sciencegoals;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.bo.obsproject.OpticalPointingScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.editors.sciencegoals.TargetListEditor;
import alma.obsprep.util.Convert;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Model of the star list of an optical pointing science goal, shown as a table: name, J2000 right
 * ascension and declination, proper motions, parallax and magnitude. The list editor adds, deletes
 * and moves stars through it.
 */
public class TargetListModel extends Model {

	/**
	 * COLUMNS and CLASSES are read by the same column index, so they must keep the same length and
	 * order. Dec is a String because the table shows it as DDMMSS text.
	 */
	private static final String[] COLUMNS = { "Name", "RA", "Dec", "PM RA", "PM Dec", "Parallax", "Magnitude" };
	private static final Class<?>[] CLASSES = { String.class, Longitude.class, String.class, AngularVelocity.class,
			AngularVelocity.class, Angle.class, Double.class };

	private final TableModel tableModel = new TableModel();
	/**
	 * Null until setOpTable is called; stopEditing then does nothing.
	 */
	private JTable opTable;

	public TargetListModel(Object document) {
		super(document);
	}

	public OpticalPointingScienceGoal getOpticalPointingScienceGoal() {
		return (OpticalPointingScienceGoal) getDocument();
	}

	public javax.swing.table.TableModel getTableWidgetTableModel() {
		return tableModel;
	}

	/** The table that shows the list; an edit in progress there is ended before the list changes. */
	public void setOpTable(JTable table) {
		opTable = table;
	}

	public int getOpticalPointingTargetParametersCount() {
		return getOpticalPointingScienceGoal() == null ? 0 : getOpticalPointingScienceGoal().getTargetParametersCount();
	}

	/** Inserts a new star at the index. */
	public void addOpticalPointingTargetParameters(int index) {
		stopEditing();
		TargetParameters star = TargetParameters.createTargetParameters();
		// The name counts the stars before insertion, whatever the index: with two stars the new
		// one is called Star 3.
		star.setSourceName("Star " + (getOpticalPointingTargetParametersCount() + 1));
		getOpticalPointingScienceGoal().addTargetParameters(index, star);
		listChanged();
	}

	/** Removes the star at the index; nothing happens without one. */
	public void deleteOpticalPointingTargetParameters(int index) {
		// Example: with three stars, index 3 or -1 returns at once.
		if (index < 0 || index >= getOpticalPointingTargetParametersCount())
			return;
		stopEditing();
		OpticalPointingScienceGoal goal = getOpticalPointingScienceGoal();
		goal.removeTargetParameters(goal.getTargetParameters(index));
		listChanged();
	}

	public void upOpticalPointingTargetParameters(int index) {
		move(index, index - 1);
	}

	public void downOpticalPointingTargetParameters(int index) {
		move(index, index + 1);
	}

	private void move(int from, int to) {
		// Ending the edit first writes any pending cell value into the row it was typed for,
		// before the rows shift.
		stopEditing();
		OpticalPointingScienceGoal goal = getOpticalPointingScienceGoal();
		TargetParameters[] stars = goal.getTargetParameters();
		// Both indexes must lie inside the array. The two stars are swapped, and the array is set
		// back on the goal so the goal holds the new order.
		TargetParameters star = stars[from];
		stars[from] = stars[to];
		stars[to] = star;
		goal.setTargetParameters(stars);
		listChanged();
	}

	private void stopEditing() {
		if (opTable != null && opTable.getCellEditor() != null)
			opTable.getCellEditor().stopCellEditing();
	}

	private void listChanged() {
		tableModel.fireTableDataChanged();
		// The editor's count label gets the new count after each add, delete or move.
		publish(TargetListEditor.opCountLabelFID, Integer.valueOf(getOpticalPointingTargetParametersCount()));
	}

	@Override
	public void publish() {
		tableModel.fireTableDataChanged();
		// Unlike listChanged, publish sends the goal itself rather than the count.
		publish(TargetListEditor.opticalPointingFID, getOpticalPointingScienceGoal());
	}

	/** The buttons are handled by the editor, once this returns their field. */
	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		return value;
	}

	private class TableModel extends AbstractTableModel {

		public int getRowCount() {
			return getOpticalPointingTargetParametersCount();
		}

		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int column) {
			return COLUMNS[column];
		}

		@Override
		public Class<?> getColumnClass(int column) {
			return CLASSES[column];
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return true;
		}

		public Object getValueAt(int row, int column) {
			TargetParameters star = getOpticalPointingScienceGoal().getTargetParameters(row);
			// Coordinates are read through their J2000 form for display.
			SkyCoordinates c = star.getSourceCoordinates().getJ2000SkyCoordinates();
			try {
				switch (column) {
				case 0:
					return star.getSourceName();
				case 1:
					return c.getLongitude();
				case 2:
					return c.getLatitude().toDDMMSS();
				case 3:
					return star.getPmRA();
				case 4:
					return star.getPmDec();
				case 5:
					return star.getParallax();
				default:
					return Double.valueOf(star.getMagnitude());
				}
			} catch (OutOfRangeException | InvalidCoordException e) {
				// A cell whose coordinate cannot be read shows ? instead of a value.
				return "?";
			}
		}

		/** A coordinate that cannot be read leaves the stored one. */
		@Override
		public void setValueAt(Object value, int row, int column) {
			TargetParameters star = getOpticalPointingScienceGoal().getTargetParameters(row);
			SkyCoordinates c = star.getSourceCoordinates();
			try {
				switch (column) {
				case 0:
					star.setSourceName((String) value);
					break;
				case 1:
				case 2:
					// The stored coordinates are switched to J2000 before the new longitude or
					// latitude is written, so the entered value is taken as J2000.
					c.convertToSystem(SkyCoordinates.SYSTEM_J2000);
					if (column == 1)
						c.getLongitude().setContentAndUnit((Longitude) value);
					else
						c.getLatitude().setContentAndUnit(Convert.DDMMSSToDeg((String) value), Angle.UNIT_DEG);
					break;
				case 3:
					star.getPmRA().setContentAndUnit((ValueUnitPair) value);
					break;
				case 4:
					star.getPmDec().setContentAndUnit((ValueUnitPair) value);
					break;
				case 5:
					star.getParallax().setContentAndUnit((ValueUnitPair) value);
					break;
				default:
					// Magnitude, the last column, is reached by default, so any column beyond
					// Parallax lands here.
					star.setMagnitude((Double) value);
				}
			} catch (InvalidCoordException | NumberFormatException e) {
				// the stored coordinate stays
			}
			// Also fired after a caught exception, so the row redraws with the value that stayed
			// stored.
			fireTableRowsUpdated(row, row);
		}
	}
}
