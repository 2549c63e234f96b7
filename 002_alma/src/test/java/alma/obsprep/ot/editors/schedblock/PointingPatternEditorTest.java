/*
 * Checks the pointing-pattern editor, which lists one single-point field offset. The RA column is
 * shown in the unit picked in the combo, and its header names that unit. A number typed into the
 * cell is read in the current unit and stored. Text that is not a number leaves the offset
 * unchanged, and the field gets a generated name.
 */
package alma.obsprep.ot.editors.schedblock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.models.schedblock.PointingPatternModel;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class PointingPatternEditorTest {

	@Test
	void offsetsAreShownAndTypedInTheChosenUnitAndTextIsIgnored() throws Exception {
		TargetParameters tp = TargetParameters.createTargetParameters();
		tp.setSourceCoordinates(SkyCoordinates.createAbsoluteCoordinates());
		SkyCoordinates offset = SkyCoordinates.createOffsetCoordinates();
		// The offset starts at 60 arcsec, which the table first shows as 60 and then as 1 after
		// the switch to arcmin.
		offset.getLongitude().setContentAndUnit(60.0, Angle.UNIT_ARCSEC);
		tp.addField(SinglePoint.createSinglePoint(offset));
		Widgets.onEdt(() -> {
			PointingPatternModel model = new PointingPatternModel(null);
			PointingPatternEditor editor = new PointingPatternEditor(model);
			model.setDocument(tp);
			JTable table = Widgets.all(editor, JTable.class).get(0);
			assertEquals("RA [arcsec]", table.getColumnName(0));
			assertEquals(60.0, Double.parseDouble((String) table.getValueAt(0, 0)), 1e-9);

			// Changing the unit rewrites both the column header and the displayed value.
			Widgets.all(editor, JComboBox.class).get(0).setSelectedItem(Angle.UNIT_ARCMIN);
			assertEquals("RA [arcmin]", table.getColumnName(0));
			assertEquals(1.0, Double.parseDouble((String) table.getValueAt(0, 0)), 1e-9);
			// The typed 2 is read in the current unit, arcmin: 2 × 60 = 120 arcsec.
			table.setValueAt("2", 0, 0);
			assertEquals(120.0, offset.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC), 1e-9);
			// The non-numeric text is ignored and the offset stays at 120 arcsec.
			table.setValueAt("two", 0, 0);
			assertEquals(120.0, offset.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC), 1e-9);
			assertEquals("Field-1", offset.getFieldName());
		});
	}
}
