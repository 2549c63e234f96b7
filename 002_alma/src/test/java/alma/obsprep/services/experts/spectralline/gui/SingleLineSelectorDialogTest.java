/*
 * Drives two Swing components as a user would: the single-line selector dialog, whose filter
 * fields narrow a table of catalogue lines and whose select button hands one line to a publisher,
 * and the example frame of UndeletableSuffixNavigationFilter, whose text field guards a fixed
 * prefix and suffix. Components are found by class and name, and all work on them runs inside
 * Widgets.onEdt blocks.
 */
package alma.obsprep.services.experts.spectralline.gui;

import static alma.obsprep.guiutil.mvc.Widgets.all;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.services.experts.spectralline.SpectralLineCatalogue;
import alma.valuetypes.Speed;
import alma.valuetypes.Velocity;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.DefaultEditorKit;

import org.junit.jupiter.api.Test;

class SingleLineSelectorDialogTest {

	/**
	 * Matches by exact name, so unnamed components are skipped; throwing AssertionError makes a
	 * renamed component fail the test at once.
	 */
	static <T extends Component> T named(Container c, Class<T> type, String name) {
		for (T t : all(c, type))
			if (name.equals(t.getName()))
				return t;
		throw new AssertionError("no " + name);
	}

	@Test
	void oneLineOfTheFilteredCatalogueIsPublished() throws Exception {
		// Checked only after onEdt returns: the chosen lines arrive first, then the marker
		// "complete".
		List<Object> published = new ArrayList<Object>();
		onEdt(() -> {
			SingleLineSelectorDialog dialog = new SingleLineSelectorDialog(null, SpectralLineCatalogue.getLines(),
					Velocity.createVelocity(300, Speed.UNIT_KM_S));
			dialog.setPublisher(new LineSelectorDialog.Publisher() {
				public void publish(List<SpectralLine> lines) {
					published.addAll(lines);
				}

				public void complete() {
					published.add("complete");
				}
			});
			JTable table = named(dialog, JTable.class, "SingleLineSelectorDialog.table");
			// the text is looked for in the titles, then in the descriptions too
			named(dialog, JTextField.class, "FilteredCatalogueControlPanel.transition").setText("monoxide");
			// "monoxide" matches no title, so the table stays empty until the descriptions are
			// searched too.
			assertEquals(0, table.getRowCount());
			named(dialog, JCheckBox.class, "FilteredCatalogueControlPanel.descriptions").doClick();
			assertEquals(17, table.getRowCount());
			// sky frequencies (shifted by 300 km/s) from 220 to 240 GHz, sorted by rest frequency
			named(dialog, JTextField.class, "FilteredCatalogueControlPanel.minFrequency").setText("220 GHz");
			named(dialog, JTextField.class, "FilteredCatalogueControlPanel.maxFrequency").setText("240 GHz");
			assertEquals(2, table.getRowCount());
			assertEquals("13CO v=0 2-1", table.getValueAt(0, 0));
			assertEquals("CO v=0 2-1", table.getValueAt(1, 0));
			// The sky frequency in column 3: CO 2-1 at 230.538 GHz times 1 − 300/299792.458 gives
			// about 230.3073 GHz.
			assertEquals(230.3073, (Double) table.getValueAt(1, 3), 1e-3);
			JButton select = named(dialog, JButton.class, "SingleLineSelectorDialog.selectButton");
			assertFalse(select.isEnabled());
			table.setRowSelectionInterval(1, 1);
			select.doClick();
			assertFalse(dialog.isDisplayable());
		});
		assertEquals(2, published.size());
		assertEquals("CO v=0 2-1", ((SpectralLine) published.get(0)).getTitle());
		assertEquals("complete", published.get(1));
	}

	@Test
	void navigationFilterExampleKeepsItsPrefixAndSuffix() throws Exception {
		// A one-element array lets the lambda hand the field out, since a lambda can only read
		// effectively final locals.
		JTextField[] field = new JTextField[1];
		onEdt(() -> {
			UndeletableSuffixNavigationFilter.main(new String[0]);
			field[0] = all(((JFrame) Widgets.frame("Navigation Filter Example")).getContentPane(), JTextField.class).get(0);
			field[0].requestFocusInWindow();
		});
		// Focus arrives later through the event queue, so the test waits off the EDT, at most 50
		// polls of 100 ms, before asserting it.
		for (int i = 0; i < 50 && !field[0].isFocusOwner(); i++)
			Thread.sleep(100);
		onEdt(() -> {
			JTextField f = field[0];
			assertTrue(f.isFocusOwner());
			ActionEvent e = new ActionEvent(f, ActionEvent.ACTION_PERFORMED, "");
			f.setCaretPosition(10);
			// Caret positions outside the editable part are moved to its ends: 10 becomes 7, and 0
			// below becomes 2.
			assertEquals(7, f.getCaretPosition());
			f.getActionMap().get(DefaultEditorKit.deleteNextCharAction).actionPerformed(e);
			f.setCaretPosition(0);
			assertEquals(2, f.getCaretPosition());
			f.getActionMap().get(DefaultEditorKit.deletePrevCharAction).actionPerformed(e);
			assertEquals("123456789O", f.getText());
			f.getActionMap().get(DefaultEditorKit.deleteNextCharAction).actionPerformed(e);
			// Only this forward delete from position 2 removes a character, the 3.
			assertEquals("12456789O", f.getText());
			Widgets.frame("Navigation Filter Example").dispose();
		});
	}
}
