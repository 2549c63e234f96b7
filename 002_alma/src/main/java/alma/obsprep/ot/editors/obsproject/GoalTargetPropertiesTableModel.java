/*
 * Presents a list of calibration target property objects as a two-column Swing table of frequency
 * and flux, with every cell editable. Each column's index, header and class come from the ordinal
 * of the nested enum. Edits are copied into the row's existing frequency or flux object, and a
 * cell-updated event is then fired.
 */
package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.CalibrationTargetProperties;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class GoalTargetPropertiesTableModel extends AbstractTableModel {
	
	/**
	 * Each constant's ordinal is its column index, so reordering the constants reorders the
	 * table's columns.
	 */
	public enum ColumnDescriptor {
		FREQUENCY("Frequency", Frequency.class),
		FLUX("Flux", Sensitivity.class);
		
		private final String colName;
		private final Class<?> colClass;
		
		private ColumnDescriptor(final String colName, final Class<?> colClass) {
			this.colName = colName;
			this.colClass = colClass;
		}
		
		protected static int getColumnCount() {
			return (values()).length;
		}

		/**
		 * An index outside 0..1 throws ArrayIndexOutOfBoundsException here, before any switch on
		 * the descriptor runs.
		 */
		protected static ColumnDescriptor getColumnDescriptor(int i) {
			return values()[i];
		}
		
		protected String getColumnName() {
			return this.colName;
		}
		
		protected Class<?> getColumnClass() {
			return this.colClass;
		}
	}


	List<CalibrationTargetProperties> properties = new ArrayList<CalibrationTargetProperties>();

	public int getColumnCount() {
		return ColumnDescriptor.getColumnCount();
	}

	public String getColumnName(int column) {
		return getColumnDescriptor(column).getColumnName();
	}

	public int getRowCount() {
		return properties.size();
	}

	public CalibrationTargetProperties getCalibrationTargetPropertiesAt(int row) {
		return properties.get(row);
	}

	public Object getValueAt(int row, int column) {
		CalibrationTargetProperties properties = getCalibrationTargetPropertiesAt(row);
		switch (getColumnDescriptor(column)) {
		case FREQUENCY:
			return properties.getFrequency();
		case FLUX:
			return properties.getFlux();
		}
		throw new IllegalArgumentException("Invalid column: " + column);
	}
	
	public Class<?> getColumnClass(int column) {
		return getColumnDescriptor(column).getColumnClass();
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}

	/**
	 * The value must be a Frequency for column 0 or a Sensitivity for column 1, or the cast
	 * throws. Content and unit are copied into the object the row already holds rather than
	 * replacing it, so anything else holding that object sees the change too.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		CalibrationTargetProperties target = getCalibrationTargetPropertiesAt(rowIndex);
		switch (getColumnDescriptor(columnIndex)) {
		case FREQUENCY: {
			final Frequency freq = (Frequency) aValue;
			target.getFrequency().setContent(freq.getContent());
			target.getFrequency().setUnit(freq.getUnit());
			break;
			}
		case FLUX: {
			final Sensitivity flux = (Sensitivity) aValue;
			target.getFlux().setContent(flux.getContent());
			target.getFlux().setUnit(flux.getUnit());
			break;
			}
		default:
			throw new IllegalArgumentException("Unexpected column: " + columnIndex);
		}
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	/**
	 * Fires no event itself, so callers that need the view redrawn must fire one, as
	 * setCalibrationTargetProperties does after refilling.
	 */
	public void clearAll() {
		properties.clear();
	}

	/**
	 * A null source is dropped, yet the data-changed event still fires.
	 */
	public void addCalibrationTargetProperties(CalibrationTargetProperties source) {
		if (source != null) {
			properties.add(source);
		}
		fireTableDataChanged();
	}

	public void setCalibrationTargetProperties(CalibrationTargetProperties[] list) {
		// replace contents with source
		clearAll();
		// Unlike the single add, null entries in the array are kept as rows.
		for (CalibrationTargetProperties source: list) {
			properties.add(source);;
		}
		fireTableDataChanged();
	}

	public void removeCalibrationTargetProperties(CalibrationTargetProperties source) {
		// Removes only the first element equal to source; if source is absent the list is
		// unchanged, though the event still fires.
		properties.remove(source);
		fireTableDataChanged();
	}

	private ColumnDescriptor getColumnDescriptor(int i) {
		return ColumnDescriptor.getColumnDescriptor(i);
	}
}
