/*
 * Tests several small editor helpers: a table cell editor for right ascension, the converter
 * between receiver bands and their labels, the summary columns of an optical pointing goal, and
 * the astro holography dialog. The cell editor and the dialog run on the event thread. The dialog
 * test queues a timer before building the dialog, so the timer fills the dialog in and closes it.
 */
package alma.obsprep.ot.editors.misc;

import static alma.obsprep.guiutil.mvc.Widgets.all;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.OpticalPointingScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.data.ReceiverTimeData;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.valuetypes.Longitude;

import java.awt.Window;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.Test;

class MiscEditorsTest {

	@Test
	void raCellTakesSexagesimalHours() throws Exception {
		InitServices.initModelSupportClasses();
		onEdt(() -> {
			// 10 degrees is 10 / 15 = 0.6667 hours, shown as 00:40:00.000.
			Longitude ra = Longitude.createLongitude(10, Longitude.UNIT_DEG);
			JTable table = new JTable(new DefaultTableModel(new Object[][] { { ra } }, new String[] { "RA" }));
			RAValueCellEditor editor = new RAValueCellEditor();
			table.getColumnModel().getColumn(0).setCellEditor(editor);
			assertTrue(table.editCellAt(0, 0));
			JTextField field = (JTextField) table.getEditorComponent();
			assertEquals("00:40:00.000", field.getText());
			field.setText("25:00:00");
			// 25 hours is refused, so editing does not stop.
			assertFalse(editor.stopCellEditing());
			field.setText("12:30:00");
			assertTrue(editor.stopCellEditing());
			// The editor updates the existing Longitude in place; the cell still holds the same
			// object.
			assertSame(ra, table.getValueAt(0, 0));
			// 12:30:00 is 12.5 hours, and times 15 that is 187.5 degrees.
			assertEquals(187.5, ra.getContentInUnits(Longitude.UNIT_DEG), 1e-9);
		});
	}

	@Test
	void receiverBandLabelsConvertBothWays() {
		assertEquals("3", ReceiverBandLabelConverter.convert(ReceiverTimeData.RECEIVERBAND_ALMA_RB_03));
		assertEquals(ReceiverTimeData.RECEIVERBAND_ALMA_RB_03, ReceiverBandLabelConverter.convert("3"));
		assertEquals("undefined", ReceiverBandLabelConverter.convert(ReceiverTimeData.RECEIVERBAND_UNDEFINED));
		// A label without a matching band gives null.
		assertNull(ReceiverBandLabelConverter.convert("11"));
	}

	@Test
	void opticalPointingSummaryColumns() {
		InitServices.initModelSupportClasses();
		OpticalPointingScienceGoal goal = OpticalPointingScienceGoal.createOpticalPointingScienceGoal();
		goal.setFilename("stars.txt");
		goal.addTargetParameters(TargetParameters.createTargetParameters());
		goal.addTargetParameters(TargetParameters.createTargetParameters());
		OpticalPointingScienceGoalSummaryTableColumns columns = new OpticalPointingScienceGoalSummaryTableColumns(goal);
		assertSame(goal, columns.getSummaryTableRow());
		assertEquals("Num. Targets", columns.getSummaryColumnName(1));
		assertEquals("stars.txt", columns.getSummaryValueAt(0));
		// Column 1 counts the targets added, here two.
		assertEquals(2, columns.getSummaryValueAt(1));
		assertFalse(columns.isSummaryCellEditable(0));
	}

	@Test
	void astroHolographyDialogReturnsWhatIsTyped() throws Exception {
		// This is queued before the dialog is built, so the timer is already running while the
		// dialog is showing.
		SwingUtilities.invokeLater(() -> {
			// Every 300 ms the timer looks for the showing dialog by title. It types the source,
			// frequency and reference antennas in field order, clicks the first button and then
			// stops itself.
			javax.swing.Timer t = new javax.swing.Timer(300, e -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && "Astro holography".equals(((JDialog) w).getTitle())) {
						List<JTextField> fields = all(((JDialog) w).getContentPane(), JTextField.class);
						fields.get(0).setText("3C279");
						fields.get(1).setText("92.5");
						fields.get(2).setText("DV01");
						all(((JDialog) w).getContentPane(), JButton.class).get(0).doClick();
						((javax.swing.Timer) e.getSource()).stop();
					}
			});
			t.start();
		});
		AstroHolographyDialog[] dialog = new AstroHolographyDialog[1];
		// The assertions below read the dialog after this call, once the timer's click has
		// answered it.
		onEdt(() -> dialog[0] = new AstroHolographyDialog(null, "Astro holography"));
		assertTrue(dialog[0].okPressed());
		assertEquals("3C279", dialog[0].getSourceName());
		// The frequency text 92.5 comes back as a number in GHz.
		assertEquals(92.5, dialog[0].getObservingFrequencyGHz(), 0);
		assertEquals("DV01", dialog[0].getReferenceAntennas());
	}
}
