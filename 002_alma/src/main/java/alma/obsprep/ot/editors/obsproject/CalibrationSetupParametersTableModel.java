package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetProperties;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.util.TextUtils;
import alma.valuetypes.SkyCoordinates;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The calibrators of a goal, one a row: the calibration, whether the calibrator is found at
 * execution time (dynamic) or given (fixed), the source or the search centre and radius, the flux
 * (measured, or the range searched), and in the last column the calibrator itself, which the table
 * edits with a button.
 */
public class CalibrationSetupParametersTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private static final String[] COLUMNS = { "Calibration", "Selection", "Source", "Position", "Flux", "" };

	private final List<CalibratorTableElement> calibrators = new ArrayList<CalibratorTableElement>();

	public void setCalibrators(List<CalibratorTableElement> list) {
		calibrators.clear();
		// Copies the list, so later changes to the caller's list show only after another call.
		calibrators.addAll(list);
		fireTableDataChanged();
	}

	/** The element of the row, or null if there is no such row. */
	public CalibratorTableElement get(int row) {
		return row >= 0 && row < calibrators.size() ? calibrators.get(row) : null;
	}

	public int getRowCount() {
		return calibrators.size();
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	/** Only the button column is edited (the button opens the calibrator's editor). */
	@Override
	public boolean isCellEditable(int row, int column) {
		// Only column 5, the calibrator itself, is editable.
		return column == COLUMNS.length - 1;
	}

	public Object getValueAt(int row, int column) {
		CalibratorTableElement e = calibrators.get(row);
		QuerySource q = e.getQuerySource();
		CalibrationTargetParameters t = e.getCalibrationTargetParameters();
		switch (column) {
		case 0:
			return e.getIntendedUse();
		case 1:
			return q != null ? "Dynamic" : "Fixed";
		case 2:
			if (q != null)
				return "best of catalogue";
			// A non-sidereal target shows its solar system object, and its position (column 3)
			// stays blank.
			return t.getNonSiderealMotion() ? t.getSolarSystemObject() : t.getSourceName();
		case 3:
			if (q != null)
				return q.getSearchRadius().getContent() > 0
						? position(q.getQueryCenter()) + " within " + TextUtils.format(q.getSearchRadius()) : "anywhere";
			return t.getNonSiderealMotion() ? "" : position(t.getSourceCoordinates());
		case 4:
			if (q != null)
				return q.getMaxFlux().getContent() > 0
						? TextUtils.format(q.getMinFlux()) + " to " + TextUtils.format(q.getMaxFlux())
						: "at least " + TextUtils.format(q.getMinFlux());
			// Only the first flux measurement is shown.
			CalibrationTargetProperties p = t.getCalibrationTargetPropertiesCount() > 0 ? t.getCalibrationTargetProperties(0) : null;
			return p == null ? "" : TextUtils.format(p.getFlux()) + " at " + TextUtils.format(p.getFrequency());
		default:
			return e.getCalibrator();
		}
	}

	/** RA and Dec (J2000) of an absolute position. */
	private static String position(SkyCoordinates c) {
		// Offset coordinates are shown as they are; absolute ones are converted to J2000 first.
		if (!c.isOffsetCoordinates())
			c = c.getJ2000SkyCoordinates();
		try {
			return c.getLongitude().toHHMMSS() + " " + c.getLatitude().toDDMMSS();
		} catch (OutOfRangeException | InvalidCoordException e) {
			// If sexagesimal formatting fails, the plain values of longitude and latitude are
			// shown instead.
			return c.getLongitude() + " " + c.getLatitude();
		}
	}
}
