/*
 * Opens the field scale demo and checks that the beam size follows the antenna and the frequency.
 * It also checks that the resolution converts between arcsec and fractions of the main beam. Every
 * step runs on the event thread.
 */
package alma.obsprep.guiutil.mvc.examples;

import static alma.obsprep.guiutil.mvc.Widgets.all;
import static alma.obsprep.guiutil.mvc.Widgets.enter;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.valuetypes.UserAngle;

class FieldScaleEditorTest {

	@Test
	void fieldScalesFollowAntennaAndFrequency() throws Exception {
		onEdt(() -> FieldScaleEditor.main(new String[0]));
		onEdt(() -> {
			Frame f = Widgets.frame("FieldScaleEditor");
			FieldScaleEditor editor = all(f, FieldScaleEditor.class).get(0);
			List<ValueUnitPairEditor> pairs = all(editor, ValueUnitPairEditor.class);
			// The first unit pair holds the frequency and the second holds the resolution.
			ValueUnitPairEditor frequency = pairs.get(0), resolution = pairs.get(1);
			// The second text field shows the beam size.
			JTextField beamsize = all(editor, JTextField.class).get(1);
			assertEquals("58.2295 arcsec", beamsize.getText());
			all(editor, JComboBox.class).get(0).setSelectedItem("7m");
			// The 7 m antenna gives the larger beam.
			assertEquals("99.82199 arcsec", beamsize.getText());
			enter(frequency.getInput(), "200");
			// 49.911 is half of 99.82199, so raising the frequency to 200 halves the beam.
			assertEquals("49.911 arcsec", beamsize.getText());
			frequency.getUnits().setSelectedItem("MHz");
			// A unit change converts the value shown, 200 GHz to 200000.0 MHz, and leaves the beam
			// unchanged.
			assertEquals("200000.0", frequency.getInput().getText());
			assertEquals("49.911 arcsec", beamsize.getText());

			// the resolution of 51.530528 arcsec in units of the 7 m beam
			resolution.getUnits().setSelectedItem(UserAngle.USERUNIT_FRACTION_OF_MAIN_BEAM);
			// 51.530528 / 99.82199 is about 0.5162 beams.
			assertEquals(51.530528 / 99.82199, Double.parseDouble(resolution.getInput().getText()), 1e-6);
			enter(resolution.getInput(), "2");
			resolution.getUnits().setSelectedItem(UserAngle.UNIT_ARCSEC);
			// 2 beams of 99.82199 arcsec convert back to about 199.64 arcsec.
			assertEquals(2 * 99.82199, Double.parseDouble(resolution.getInput().getText()), 1e-3);
			f.dispose();
		});
	}
}
