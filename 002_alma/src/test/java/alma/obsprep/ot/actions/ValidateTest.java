/*
 * Runs Edit > Validate on a new project, then again after adding a science goal that cannot be
 * observed, and reads the feedback table each time. The first run yields a single success row. The
 * second adds an error row for the receiver band, and pressing Next on the feedback panel moves
 * through the rows.
 */
package alma.obsprep.ot.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserAngle;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** Edit > Validate on a project made with File > New Project. */
class ValidateTest {

	@Test
	void problemsOfTheProjectFillTheFeedbackTable() throws Exception {
		MainWindow window = new MainWindow();
		window.click("File.New Project");
		window.click("Edit.Validate");
		JTable table = window.gui.getFeedbackPanel().getTable();
		// Validating shows the feedback panel as well as filling it.
		assertTrue(table.isShowing());
		assertEquals(1, table.getRowCount());
		assertEquals("Success", table.getValueAt(0, 0));

		ScienceGoal goal = ScienceGoal.createScienceGoal();
		window.gui.getPrimaryProject().getObsProposal().addAbstractScienceGoal(goal);
		// 40 GHz falls in band 1, which the error below reports as not available.
		goal.getSpectralSetupParameters().setRepresentativeFrequency(Frequency.createFrequencyGHZ(40));
		goal.getPerformanceParameters().setDesiredAngularResolution(UserAngle.createUserAngle(30, UserAngle.USERUNIT_ARCSEC));
		window.click("Edit.Validate");
		assertEquals(2, table.getRowCount());
		assertEquals("Error", table.getValueAt(1, 0));
		assertEquals("Receiver band ALMA_RB_01 is not available", table.getValueAt(1, 1));
		// The assertion expects row 0 after three presses over two rows, so Next comes back round
		// to the first row.
		for (int i = 0; i < 3; i++) {
			window.click("FeedbackPanel.Next");
		}
		assertEquals(0, table.getSelectedRow());
		Widgets.onEdt(window.gui::dispose);
	}
}
