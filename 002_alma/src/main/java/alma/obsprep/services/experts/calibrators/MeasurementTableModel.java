package alma.obsprep.services.experts.calibrators;

import alma.common.sourcecatalog.Measurement;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.util.Convert;
import alma.obsprep.util.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The calibrator measurements found in the catalogue, one a row: the source's names, its position
 * (RA, Dec), the frequency and flux density measured and the date of the measurement. A value that
 * the measurement lacks shows as "N/A".
 */
public class MeasurementTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private static final String[] COLUMNS = { "Source Name", "RA", "Dec", "Frequency (GHz)", "Flux (Jy)", "Date" };
	private static final String NA = "N/A";

	private final List<Measurement> measurements = new ArrayList<Measurement>();

	/** Shows the measurements of the list; null shows none. */
	public void setMeasurements(List<? extends Measurement> list) {
		// The rows are a copy, so later changes to the caller's list do not reach the table.
		measurements.clear();
		if (list != null)
			measurements.addAll(list);
		// Listeners are notified even when the list is empty.
		fireTableDataChanged();
	}

	public Measurement get(int row) {
		return measurements.get(row);
	}

	public int getRowCount() {
		return measurements.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	public Object getValueAt(int row, int column) {
		Measurement m = measurements.get(row);
		try {
			switch (column) {
			case 0:
				return TextUtils.join(m.getNames(), ";");
			case 1:
				return m.getRa() == null ? NA : Convert.degToHHMMSS(m.getRa());
			case 2:
				return m.getDec() == null ? NA : Convert.degToDDMMSS(m.getDec());
			case 3:
				// The frequency is divided by 1e9 to match the GHz header: 9.15e10 shows as 91.5.
				return m.getFrequency() == null ? NA : TextUtils.format(m.getFrequency() / 1e9, 1, 3);
			case 4:
				return m.getFlux() == null ? NA : TextUtils.format(m.getFlux(), 2, 3);
			// The default branch is the Date column, index 5.
			default:
				// A formatter is made for each call because SimpleDateFormat is not thread-safe.
				return m.getDate() == null ? NA : new SimpleDateFormat("yyyy-MM-dd").format(m.getDate());
			}
		} catch (OutOfRangeException | InvalidCoordException e) {
			// A coordinate that cannot be converted shows as N/A instead of failing while the
			// table is painted.
			return NA;
		}
	}
}
