/*
 * Opens the LO tool dialog, fills its baseband table through setValueAt and presses Calculate,
 * then reads the LO1 solutions table and the feedback label. It does this first for a
 * single-sideband receiver and then, after switching the receiver type, for a double-sideband one.
 */
package alma.obsprep.services.losolutions;

import static alma.obsprep.guiutil.mvc.Widgets.all;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;

import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.services.losolutions.wrappers.SidebandPreferenceWrapper;
import alma.obsprep.services.losolutions.wrappers.SidebandSelectWrapper;
import alma.valuetypes.Frequency;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class LOToolEditorTest {

	/**
	 * Also matches a button by its text, which is how Add and Calculate are found.
	 */
	private static <T extends java.awt.Component> T find(java.awt.Container c, Class<T> type, String nameOrText) {
		for (T t : all(c, type))
			if (nameOrText.equals(t.getName()) || t instanceof JButton && nameOrText.equals(((JButton) t).getText()))
				return t;
		throw new AssertionError("no " + nameOrText);
	}

	@Test
	void loSolutionsForTheBasebandsOfAReceiver() throws Exception {
		InitServices.initModelSupportClasses();
		onEdt(() -> {
			JDialog dialog = LOToolEditor.showDialog(null);
			LOToolEditor editor = all(dialog.getContentPane(), LOToolEditor.class).get(0);
			JTable basebands = find(editor, JTable.class, "LOToolEditor.basebands");
			JButton add = find(editor, JButton.class, "Add Baseband");
			JButton calculate = find(editor, JButton.class, "Calculate LO Solutions");
			JTable solutions = find(editor, JTable.class, "LOToolEditor.solutions");
			JLabel feedback = find(editor, JLabel.class, "LOToolEditor.feedback");

			// two lines of band 6, one in each sideband of LO1, both 5.07 GHz from it
			add.doClick();
			add.doClick();
			// Column 0 takes the sideband preference and column 1 the sky frequency; 220398.7 MHz
			// is 220.3987 GHz.
			basebands.setValueAt(Frequency.createFrequencyGHZ(230.538), 0, 1);
			basebands.setValueAt(Frequency.createFrequency(220398.7, Frequency.UNIT_MHZ), 1, 1);
			calculate.doClick();
			assertEquals(2, solutions.getRowCount());
			// Worked: 230.538 − 225.46835 = 5.06965 and 225.46835 − 220.3987 = 5.06965, so LO1 at
			// 225.468350 GHz puts the first line in the upper and the second in the lower
			// sideband, each 5.069650 GHz away, as column 5 shows.
			assertEquals("225.468350", solutions.getValueAt(0, 1));
			assertEquals("USB", solutions.getValueAt(0, 4));
			assertEquals("LSB", solutions.getValueAt(1, 4));
			assertEquals("5.069650", solutions.getValueAt(1, 5));

			// in the lower sideband the first line leaves no LO1 for the second
			basebands.setValueAt(SidebandPreferenceWrapper.LSB, 0, 0);
			calculate.doClick();
			assertEquals("No LO1 of band 6 puts every sky frequency in the IF range 4-10 GHz", feedback.getText());

			// a double-sideband receiver takes 655 and 665 GHz in the two sidebands of LO1 660 GHz
			find(editor, JComboBox.class, "LOToolEditor.receiverType").setSelectedIndex(1);
			// Switching the receiver type rebuilds the baseband table with 7 columns and no rows,
			// so basebands must be added again.
			assertEquals(7, basebands.getColumnCount());
			assertEquals(0, basebands.getRowCount());
			add.doClick();
			basebands.setValueAt(SidebandSelectWrapper.Both, 0, 0);
			basebands.setValueAt(Frequency.createFrequencyGHZ(655), 0, 1);
			basebands.setValueAt(Frequency.createFrequencyGHZ(665), 0, 4);
			calculate.doClick();
			// The earlier failure message is gone once a solution is found.
			assertEquals("", feedback.getText());
			assertEquals(2, solutions.getRowCount());
			assertEquals("660.000000", solutions.getValueAt(1, 1));
			assertEquals("665.000000", solutions.getValueAt(1, 3));
			// Column 3 holds the second line, 665 GHz, and column 5 its 5 GHz distance from LO1 at
			// 660 GHz, equal to 660 − 655 for the first line.
			assertEquals("5.000000", solutions.getValueAt(1, 5));
			assertEquals("8.000000", solutions.getValueAt(1, 6));
			dialog.dispose();
		});
	}
}
