package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.valuetypes.Frequency;

import javax.swing.table.AbstractTableModel;

/**
 * The spectral windows of a baseband, one a row. A window must lie within the 2 GHz of its
 * baseband and have at least one channel; an offset, bandwidth or channel count that breaks this
 * is refused (the cell keeps its value).
 */
public class SpectralWindowTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	/** Half the width of a baseband, in MHz. */
	private static final double HALF_BASEBAND_MHZ = 1000.0;

	/**
	 * Names and types line up by index with the cases of getValueAt and setValueAt; the last
	 * column, Use, is their default case.
	 */
	private static final String[] NAMES = { "Name", "Sideband", "Offset [MHz]", "Eff. BW [MHz]", "Channels", "Polarization",
			"Use" };
	private static final Class<?>[] TYPES = { String.class, String.class, Double.class, Double.class, Integer.class,
			String.class, Boolean.class };

	/**
	 * Null means no baseband is selected, and the table is then empty.
	 */
	private AbstractBaseBandConfig baseBand;

	public AbstractBaseBandConfig getBaseBandConfig() {
		return baseBand;
	}

	public void setBaseBandConfig(AbstractBaseBandConfig baseBand) {
		this.baseBand = baseBand;
		fireTableDataChanged();
	}

	public AbstractSpectralWindow getSpectralWindow(int row) {
		// Needs a baseband and a row within its windows.
		return baseBand.getSingleSpectralWindow(row);
	}

	/** Adds a new window named after its place to the baseband; false without a baseband. */
	public boolean addSpectralWindow() {
		if (baseBand == null) {
			return false;
		}
		AbstractSpectralWindow sw = baseBand.createSpectralWindow();
		// Named one past the current count: with two windows the new one is SPW3. After a removal
		// the name can repeat an existing one.
		sw.setName("SPW" + (getRowCount() + 1));
		baseBand.addSpectralWindow(sw);
		// The new window is the last row.
		fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
		return true;
	}

	public void removeSpectralWindow(int row) {
		baseBand.removeSpectralWindow(getSpectralWindow(row));
		fireTableRowsDeleted(row, row);
	}

	public int getRowCount() {
		return baseBand == null ? 0 : baseBand.getSingleSpectralWindowCount();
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
		return true;
	}

	public Object getValueAt(int row, int column) {
		AbstractSpectralWindow sw = getSpectralWindow(row);
		switch (column) {
		case 0:
			return sw.getName();
		case 1:
			return sw.getSideBand();
		case 2:
			return sw.getCenterFrequency().getContentInMHz();
		case 3:
			return sw.getEffectiveBandwidth().getContentInMHz();
		case 4:
			return sw.getEffectiveNumberOfChannels();
		case 5:
			return sw.getPolnProducts();
		default:
			return sw.getUseThisSpectralWindow();
		}
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		AbstractSpectralWindow sw = getSpectralWindow(row);
		// Read before the change, so a new offset is checked against the stored width and a new
		// width against the stored offset.
		double offset = sw.getCenterFrequency().getContentInMHz();
		double width = sw.getEffectiveBandwidth().getContentInMHz();
		switch (column) {
		case 0:
			sw.setName((String) value);
			break;
		case 1:
			sw.setSideBand((String) value);
			break;
		case 2:
			// With a width of 500 MHz, an offset of 700 fits (700 + 250 = 950 <= 1000) and 800
			// does not (1050).
			if (fits((Double) value, width)) {
				sw.setCenterFrequency(Frequency.createFrequency((Double) value, Frequency.UNIT_MHZ));
			}
			break;
		case 3:
			if ((Double) value > 0 && fits(offset, (Double) value)) {
				sw.setEffectiveBandwidth(Frequency.createFrequency((Double) value, Frequency.UNIT_MHZ));
			}
			break;
		case 4:
			if ((Integer) value >= 1) {
				sw.setEffectiveNumberOfChannels((Integer) value);
			}
			break;
		case 5:
			sw.setPolnProducts((String) value);
			break;
		default:
			sw.setUseThisSpectralWindow((Boolean) value);
		}
		// Fired even when a value is refused, so the cell shows the stored value again.
		fireTableRowsUpdated(row, row);
	}

	/** True when a window of the width (MHz) at the offset (MHz) lies within its baseband. */
	private static boolean fits(double offset, double width) {
		// Offsets are measured from the baseband centre and may be negative, hence the absolute
		// value.
		return Math.abs(offset) + width / 2 <= HALF_BASEBAND_MHZ;
	}
}
