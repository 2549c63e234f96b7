/*
 * Checks that the View > Feedback and View > Overview menu items each show their panel on one
 * click and hide it on the next, starting from hidden. It also checks that the overview text
 * mentions the proposal.
 */
package alma.obsprep.ot.actions;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.guiutil.mvc.Widgets;

import java.awt.Component;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

/** View > Feedback and View > Overview show and hide their panels. */
class ViewPanelsTest {

	@Test
	void menuItemsToggleTheirPanels() throws Exception {
		MainWindow window = new MainWindow();
		window.click("File.New Project");
		Component feedback = window.gui.getFeedbackPanel();
		assertFalse(feedback.isShowing());
		window.click("View.Feedback");
		assertTrue(feedback.isShowing());
		window.click("View.Feedback");
		assertFalse(feedback.isShowing());

		// The overview is taken as the first text area in the content pane, so adding an earlier
		// text area would change what is checked.
		JTextArea overview = Widgets.all(window.gui.getContentPane(), JTextArea.class).get(0);
		assertFalse(overview.isShowing());
		window.click("View.Overview");
		assertTrue(overview.isShowing());
		assertTrue(overview.getText().contains("Proposal"));
		window.click("View.Overview");
		assertFalse(overview.isShowing());
		Widgets.onEdt(window.gui::dispose);
	}
}
