/*
 * Drives the RectMain sub-editor demo on the event dispatch thread, taking the first two
 * ValueUnitEditors of its frame as length and width. It checks that the Rect document stores
 * millimetres: 2.5 cm becomes 25.0 and 3 m becomes 3000.0. The frame title reflects these values,
 * and a later change of unit leaves both stored values unchanged.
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

class RectMainTest {

	@Test
	void lengthsTypedInUnitsAreStoredInMillimetres() throws Exception {
		onEdt(() -> {
			new RectMain();
			Frame f = Widgets.frame("Sub-Editor (rectangle) demo");
			List<ValueUnitEditor> pairs = all(f, ValueUnitEditor.class);
			ValueUnitEditor length = pairs.get(0), width = pairs.get(1);
			Rect r = (Rect) length.getModel().getDocument();

			all(length, JComboBox.class).get(0).setSelectedItem(Rect.UNIT_CM);
			enter(all(length, JTextField.class).get(0), "2.5");
			all(width, JComboBox.class).get(0).setSelectedItem(Rect.UNIT_M);
			enter(all(width, JTextField.class).get(0), "3");
			assertEquals(25.0, r.getLength());
			assertEquals("Box[L=25.0mm,W=3000.0mm]", f.getTitle());
			// After entry the length field shows 25.0, not the typed 2.5.
			assertEquals("25.0", all(length, JTextField.class).get(0).getText());

			// another unit changes neither stored length nor width
			all(length, JComboBox.class).get(0).setSelectedItem(Rect.UNIT_M);
			all(width, JComboBox.class).get(0).setSelectedItem(Rect.UNIT_CM);
			assertEquals("Box[L=25.0mm,W=3000.0mm]", f.getTitle());
			f.dispose();
		});
	}
}
