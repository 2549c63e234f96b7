/*
 * Checks that the cross-pattern editor writes typed lengths and the chosen scan direction into the
 * pattern. Text that is not a number leaves the stored length unchanged. The first value-unit
 * editor is the latitude length, which starts at 1.0.
 */
package alma.obsprep.ot.editors.schedblock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import alma.obsprep.bo.schedblock.CrossPattern;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.schedblock.CrossPatternModel;
import alma.valuetypes.Angle;

import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

class CrossPatternEditorTest {

	@Test
	void typedLengthsAndChosenDirectionReachThePatternButNoNumberIsRefused() throws Exception {
		CrossPattern pattern = CrossPattern.createCrossPattern();
		Widgets.onEdt(() -> {
			CrossPatternModel model = new CrossPatternModel(null);
			CrossPatternEditor editor = new CrossPatternEditor(model);
			model.setDocument(pattern);
			List<ValueUnitPairEditor> pairs = Widgets.all(editor, ValueUnitPairEditor.class);
			ValueUnitPairEditor latitudeLength = pairs.get(0);
			assertEquals("1.0", latitudeLength.getInput().getText());

			// 2.5 is read in arcmin, the unit the assertion converts to.
			Widgets.enter(latitudeLength.getInput(), "2.5");
			assertEquals(2.5, pattern.getLatitudeLength().getContentInUnits(Angle.UNIT_ARCMIN), 1e-9);
			// The non-numeric entry must leave 2.5 arcmin in place, not reset it or raise an
			// error.
			Widgets.enter(latitudeLength.getInput(), "long");
			assertEquals(2.5, pattern.getLatitudeLength().getContentInUnits(Angle.UNIT_ARCMIN), 1e-9);

			// The direction combo is found by identity with the longitude constant as its current
			// selection, not by its position among the combos.
			JComboBox<?> direction = Widgets.all(editor, JComboBox.class).stream()
					.filter(c -> c.getSelectedItem() == RectanglePattern.SCANDIRECTION_LONGITUDE).findFirst().get();
			direction.setSelectedItem(RectanglePattern.SCANDIRECTION_LATITUDE);
			assertEquals(RectanglePattern.SCANDIRECTION_LATITUDE, pattern.getInitialScanDirection());
		});
	}
}
