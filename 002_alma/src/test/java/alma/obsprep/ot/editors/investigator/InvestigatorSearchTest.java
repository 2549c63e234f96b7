/*
 * Searches for an investigator through the project editor and checks that the chosen user becomes
 * the principal investigator of a new project. A local submission service is started on a free
 * port, and its address is given to the tool through a system property. The main window then makes
 * a new project and opens the search dialog, where one search finds nothing and another finds
 * users. The first row is picked and confirmed, and teardown stops the service, clears the
 * property and disposes the window.
 */
package alma.obsprep.ot.editors.investigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.services.network.Dialogs;
import alma.obsprep.standin.SubmissionServiceStandIn;

import java.awt.Component;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The investigator search of the project editor, through the user lookup of the stand-in. */
class InvestigatorSearchTest {

	/**
	 * This folder is handed to the submission service when it starts; JUnit creates and removes
	 * it.
	 */
	@TempDir
	File folder;

	/**
	 * Assigned on the event thread inside the test and disposed after each test.
	 */
	private ObservingToolGui gui;

	@AfterEach
	void stop() throws Exception {
		SubmissionServiceStandIn.stop();
		System.clearProperty("ot.submission.host");
		Widgets.onEdt(gui::dispose);
	}

	/**
	 * Finds a component of the given type by name anywhere under the container, failing the test
	 * if none matches.
	 */
	private static <T extends Component> T named(Class<T> type, String name, java.awt.Container in) {
		for (T t : Widgets.all(in, type)) {
			if (name.equals(t.getName())) {
				return t;
			}
		}
		throw new AssertionError("no " + name);
	}

	/** Types the words into the search dialog and searches. */
	private static void search(Window dialog, String words) throws Exception {
		// The text is set on the event thread; the press then runs the search.
		Widgets.onEdt(() -> named(JTextField.class, "InvestigatorSearchDialog.text", dialog).setText(words));
		Dialogs.press(dialog, "Search");
	}

	@Test
	void theUserFoundByNameBecomesThePrincipalInvestigator() throws Exception {
		// Port 0 lets the service take any free port, and start returns the one it got, which goes
		// into the host address.
		System.setProperty("ot.submission.host", "http://127.0.0.1:" + SubmissionServiceStandIn.start(0, folder));
		Widgets.onEdt(() -> {
			gui = new ObservingToolController().getGui();
			gui.setVisible(true);
			for (JMenu menu : Widgets.all(gui.getRootPane(), JMenu.class)) {
				for (Component c : menu.getMenuComponents()) {
					if ("File.New Project".equals(c.getName())) {
						((AbstractButton) c).doClick();
					}
				}
			}
		});
		// The click uses invokeLater, not onEdt, because it opens the search dialog and the test
		// must go on to find and drive it.
		SwingUtilities.invokeLater(named(AbstractButton.class, "PiSummaryEditor.search", gui.getRootPane())::doClick);
		Window dialog = Dialogs.named("InvestigatorSearchDialog");

		search(dialog, "nobody");
		// A search without matches ends in a message dialog, which is dismissed before the next
		// search.
		Dialogs.press(Dialogs.message("No matching users found."), "OK");

		search(dialog, "ada love");
		JTable table = named(JTable.class, "InvestigatorSearchDialog.table", dialog);
		// Results may reach the table after the press returns, so the test polls for up to 5
		// seconds: 100 tries of 50 ms.
		for (int i = 0; i < 100 && table.getRowCount() == 0; i++) {
			Thread.sleep(50);
		}
		assertEquals("ada.lovelace@example.org", table.getValueAt(0, 1));
		Widgets.onEdt(() -> table.setRowSelectionInterval(0, 0));
		Dialogs.press(dialog, "OK");
		// An empty task on the event thread lets the events queued by OK finish before the project
		// is read.
		Widgets.onEdt(() -> { });

		ObsProject project = gui.getPrimaryProject();
		assertEquals("pi", project.getPI());
		Investigator pi = project.getObsProposal().getPrincipalInvestigator();
		assertEquals("pi", pi.getUserId());
		assertEquals("EU", pi.getAssociatedExecutive());
		PiSummaryEditor editor = Widgets.all(gui.getRootPane(), PiSummaryEditor.class).get(0);
		// The editor shows the new user id as one of its labels.
		assertTrue(Widgets.all(editor, JLabel.class).stream().anyMatch(label -> "pi".equals(label.getText())));
	}
}
