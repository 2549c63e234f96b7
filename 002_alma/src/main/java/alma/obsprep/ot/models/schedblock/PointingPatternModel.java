package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.annotations.PointingPatternI;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.schedblock.PointingPatternEditor;
import alma.valuetypes.Angle;

/**
 * Model of the phase centres of a pointing pattern, shown in a {@link PointingPatternTableModel}:
 * offsets in the unit chosen, absolute positions in degrees or sexagesimal.
 */
public class PointingPatternModel extends Model {

	/**
	 * The units offered for offsets, smallest first.
	 */
	public static final String[] OFFSET_UNITS = { Angle.UNIT_ARCSEC, Angle.UNIT_ARCMIN, Angle.UNIT_DEG };

	private final PointingPatternTableModel tableModel = new PointingPatternTableModel(this);
	/**
	 * Offsets show in arcsec until the editor chooses another unit.
	 */
	private String displayedOffsetUnit = Angle.UNIT_ARCSEC;

	public PointingPatternModel(PointingPatternI pattern) {
		super(pattern);
	}

	public PointingPatternI getPointingPattern() {
		return (PointingPatternI) getDocument();
	}

	public PointingPatternTableModel getTableModel() {
		return tableModel;
	}

	public String getDisplayedOffsetUnit() {
		return displayedOffsetUnit;
	}

	@Override
	public void publish() {
		// Structure, not only data, is reported, so a Swing table rebuilds its columns as well.
		tableModel.fireTableStructureChanged();
		publish(PointingPatternEditor.OFFSET_UNIT_FID, displayedOffsetUnit);
		publish(PointingPatternEditor.POINTING_PATTERN_TABLE_FID, tableModel);
	}

	/** A new offset unit or the choice of sexagesimal changes what the table shows. */
	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		if (fid == PointingPatternEditor.OFFSET_UNIT_FID) {
			// A new unit rebuilds the table's structure, as publish does.
			displayedOffsetUnit = (String) value;
			tableModel.fireTableStructureChanged();
		} else if (fid == PointingPatternEditor.SEXAGESIMAL_FID) {
			tableModel.setSexagesimal((Boolean) value);
		}
		return value;
	}
}
