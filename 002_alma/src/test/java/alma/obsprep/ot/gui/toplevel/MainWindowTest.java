/*
 * Exercises the top-level observing tool window through its menus. Menu items are found by
 * component name and clicked on the event thread, and nodes of the primary tree are selected by
 * label. The tests check the editor shown for a selection, the feedback and overview panels,
 * read-only mode with unit-set protection, advanced preferences kept across a restart, and the
 * operations dialog's list. Each test calls start first; stop disposes the window after every
 * test. Preference and protection state are static or on disk, so the tests put them back when
 * they finish.
 */
package alma.obsprep.ot.gui.toplevel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.actions.OusComponentProtect;
import alma.obsprep.roledirectory.OTOperation;
import alma.obsprep.roledirectory.RoleDirectory;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The main window's own jobs: editors of the selection, panels, read-only mode, preferences, operations. */
class MainWindowTest {

	/**
	 * Set by start on the event thread and replaced when start runs again; stop disposes the
	 * current gui.
	 */
	private ObservingToolController ctrl;
	private ObservingToolGui gui;

	private void start() throws Exception {
		Widgets.onEdt(() -> {
			ctrl = new ObservingToolController();
			gui = ctrl.getGui();
			gui.setVisible(true);
		});
	}

	@AfterEach
	void stop() throws Exception {
		Widgets.onEdt(gui::dispose);
	}

	/**
	 * Looks only at direct components of each JMenu in the root pane, not inside nested submenus,
	 * and fails the test if no item has that name.
	 */
	private AbstractButton item(String name) {
		for (JMenu menu : Widgets.all(gui.getRootPane(), JMenu.class)) {
			for (Component c : menu.getMenuComponents()) {
				if (name.equals(c.getName())) {
					return (AbstractButton) c;
				}
			}
		}
		throw new AssertionError("no " + name);
	}

	private void click(String name) throws Exception {
		Widgets.onEdt(item(name)::doClick);
	}

	/**
	 * Only visible rows are scanned, so nodes under collapsed parents cannot be found; the
	 * read-only test expands the parents first. If several rows match, the last one stays
	 * selected.
	 */
	private void select(String label) throws Exception {
		Widgets.onEdt(() -> {
			JTree tree = gui.getPrimaryTree().getTree();
			for (int i = 0; i < tree.getRowCount(); i++) {
				TreePath path = tree.getPathForRow(i);
				if (label.equals(path.getLastPathComponent().toString())) {
					gui.getPrimaryTree().select(path);
				}
			}
		});
	}

	/**
	 * For an object with no registered editor, the view holds a label whose text the tests expect
	 * to start with the object's class name.
	 */
	private JLabel placeholderLabel() {
		return Widgets.all(gui.getCurrentView(), JLabel.class).get(0);
	}

	private <T extends Component> T named(Container c, Class<T> type, String name) {
		for (T t : Widgets.all(c, type)) {
			if (name.equals(t.getName())) {
				return t;
			}
		}
		throw new AssertionError("no " + name);
	}

	@Test
	void selectingANodeShowsTheEditorOfItsObject() throws Exception {
		start();
		click("File.New Project");
		select("Program");
		assertTrue(placeholderLabel().getText().startsWith("ObsProgram"));

		// The model stub does nothing on publish and hands every updated value back unchanged; the
		// test only needs the document that selection sets on it.
		Model model = new Model(null) {
			public void publish() {
			}

			public Object update(Editor editor, FieldID fid, Object value) {
				return value;
			}
		};
		JLabel view = new JLabel("proposal editor");
		gui.getEditors().register(ObsProposal.class, model, view);
		select("Proposal");
		assertSame(view, gui.getCurrentView());
		assertTrue(view.isShowing());
		// Registering ObsProposal with this model and view makes selecting the Proposal node show
		// the view and give the model the project's proposal as its document.
		assertSame(gui.getPrimaryProject().getObsProposal(), model.getDocument());
	}

	@Test
	void viewMenuShowsAndHidesFeedbackAndOverview() throws Exception {
		start();
		click("File.New Project");
		click("View.Feedback");
		assertTrue(gui.getFeedbackPanel().isShowing());
		click("View.Feedback");
		assertFalse(gui.getFeedbackPanel().isShowing());

		JTextArea overview = named(gui.getContentPane(), JTextArea.class, "ObservingToolGui.overview");
		click("View.Overview");
		assertTrue(overview.isShowing());
		// The overview text holds the project status and an outline with four spaces of indent per
		// tree level.
		assertTrue(overview.getText().contains("Status: " + ObsProject.STATUS_NEWPHASE1));
		assertTrue(overview.getText().contains("\n    Program\n        Observing Plan"));
		click("View.Overview");
		assertFalse(overview.isShowing());
	}

	@Test
	void readOnlyModeAndOusProtectionMakeTheEditorReadOnly() throws Exception {
		ObsProject project = ObsProject.createObsProject();
		ObsUnitSet ous = ObsUnitSet.createObsUnitSet();
		ous.setName("Unit");
		project.getObsProgram().getObsPlan().addObsUnitSet(ous);
		// Protection is a static preference set before the window starts; the preferences test
		// sets it back to true when it ends.
		OusComponentProtect.setOusComponentProtectPreference(true);
		start();
		Widgets.onEdt(() -> gui.openProject(project));
		select("Program");
		assertTrue(placeholderLabel().isEnabled());
		click("Edit.Read-only");
		assertFalse(placeholderLabel().isEnabled());
		click("Edit.Read-only");
		assertTrue(placeholderLabel().isEnabled());

		Widgets.onEdt(() -> gui.getPrimaryTree().expand(project.getObsProgram()));
		select("Observing Plan");
		Widgets.onEdt(() -> gui.getPrimaryTree().expand(ous.getParent()));
		select("Unit");
		assertTrue(placeholderLabel().getText().startsWith("ObsUnitSet"));
		// The window is no longer read-only here; the unit set's editor is disabled by unit-set
		// protection alone, and the Program editor below is enabled again.
		assertFalse(placeholderLabel().isEnabled());
		select("Program");
		assertTrue(placeholderLabel().isEnabled());
	}

	@Test
	void advancedPreferencesTakeEffectAndAreKept() throws Exception {
		// The user's preferences file is moved aside, so the test starts from defaults. In
		// finally, whatever the test wrote is deleted and the original is moved back.
		Path file = AbstractObservingToolController.PREFERENCES_FILE.toPath();
		Path backup = Files.createTempFile("prefs", ".properties");
		boolean existed = Files.exists(file);
		if (existed) {
			Files.move(file, backup, StandardCopyOption.REPLACE_EXISTING);
		}
		try {
			start();
			// The role directory allows every operation before the dialog opens.
			ctrl.heap().roleDirectory = roles(op -> true);
			click("File.Preferences...");
			Container dialog = findWindow("PreferencesDialog");
			JCheckBox advanced = named(dialog, JCheckBox.class, "AdvancedPrefs.chkAdvancedUserVisible");
			JCheckBox debug = named(dialog, JCheckBox.class, "AdvancedPrefs.chkDebugMenuVisible");
			JCheckBox protection = named(dialog, JCheckBox.class, "AdvancedPrefs.chkOusWriteProtection");
			assertFalse(debug.isShowing());
			assertTrue(protection.isSelected());

			Widgets.onEdt(advanced::doClick);
			// The empty task runs after events the click queued, so the debug option is visible
			// before the check.
			Widgets.onEdt(() -> { }); // the option takes effect when the click is done
			assertTrue(debug.isShowing());
			Widgets.onEdt(debug::doClick);
			Widgets.onEdt(protection::doClick);
			// The Debug menu does not change until OK applies the dialog.
			assertFalse(named(gui.getRootPane(), JMenu.class, "Debug").isVisible());
			Widgets.onEdt(named(dialog, JButton.class, "PreferencesDialog.OK")::doClick);
			assertFalse(dialog.isShowing());
			assertTrue(named(gui.getRootPane(), JMenu.class, "Debug").isVisible());
			// With protection switched off, even a fresh unit set reports unprotected.
			assertFalse(OusComponentProtect.isProtected(ObsUnitSet.createObsUnitSet()));

			// Stopping and starting again makes a new controller, which reads the preferences back
			// from the file written on OK.
			stop();
			start();
			assertTrue(ctrl.getPreferences().getAdvancedUser());
			assertTrue(ctrl.getPreferences().getDebugMenuVisible());
			assertFalse(ctrl.getPreferences().getOusWriteProtection());
		} finally {
			Files.deleteIfExists(file);
			if (existed) {
				Files.move(backup, file);
			}
			OusComponentProtect.setOusComponentProtectPreference(true);
		}
	}

	@Test
	void operationsDialogListsWhatTheRoleAllows() throws Exception {
		start();
		// SUBMIT_PROJECT fails with an IOException, QUERY_PROJECTS is denied, and every other
		// operation is allowed. The expected list holds exactly four descriptions, so neither the
		// denied nor the failing operation appears.
		ctrl.heap().roleDirectory = roles(op -> {
			if (op == OTOperation.SUBMIT_PROJECT) {
				throw new IOException("cannot be checked");
			}
			return op != OTOperation.QUERY_PROJECTS;
		});
		// invokeLater returns without waiting for the click, so the test thread is not held while
		// the dialog is up; findWindow then polls for the dialog.
		SwingUtilities.invokeLater(item("Help.Operations...")::doClick);
		Container dialog = findWindow(null);
		JTable table = Widgets.all(dialog, JTable.class).get(0);
		List<Object> listed = new ArrayList<Object>();
		for (int i = 0; i < table.getRowCount(); i++) {
			listed.add(table.getValueAt(i, 0));
		}
		assertEquals(List.of(OTOperation.RETRIEVE_PROJECT.getDescription(), OTOperation.STORE_PROJECT_BACK.getDescription(),
				OTOperation.TERMINATE_SCHEDBLOCK.getDescription(), OTOperation.STAFF_ACTIONS.getDescription()), listed);
		for (JButton b : Widgets.all(dialog, JButton.class)) {
			if ("Dismiss".equals(b.getText())) {
				Widgets.onEdt(b::doClick);
			}
		}
		assertFalse(dialog.isShowing());
	}

	/** A role directory service that answers as the given role directory. */
	private static RoleDirectoryService roles(RoleDirectory answers) {
		// Only canExecute is overridden, each call going to the given RoleDirectory. That lets a
		// lambda, which may throw IOException, stand as the answers.
		return new RoleDirectoryService(null) {
			@Override
			public boolean canExecute(OTOperation op) throws IOException {
				return answers.canExecute(op);
			}
		};
	}

	/** The showing window of the given name, or else the showing operations dialog. */
	private Container findWindow(String name) throws Exception {
		// Polls all windows up to 100 times, 50 ms apart, about five seconds in all. A null name
		// matches the showing OTOperationsDialog. The empty event-thread task before returning
		// lets pending layout finish.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && (name == null ? w instanceof OTOperationsDialog : name.equals(w.getName()))) {
					Widgets.onEdt(() -> { });
					return w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + name);
	}
}
