/*
 * Starts the submission service of SubmissionServiceStandIn with port 0 in a temporary folder and
 * logs in against its role directory. It does so either through the Observing Tool's menus and
 * preferences or through a RoleDirectoryService built directly, and checks which operations each
 * outcome allows. Clicks that open the login dialog are sent with SwingUtilities.invokeLater, so
 * the test thread can go on to fill that dialog through login. Other tests use a closed port, a
 * malformed URL or a login with no name and password, and expect the operations they try to be
 * denied.
 */
package alma.obsprep.services.network.roledirectory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.OTOperationsDialog;
import alma.obsprep.ot.gui.toplevel.UserAuthenticator;
import alma.obsprep.roledirectory.OTOperation;
import alma.obsprep.services.network.Dialogs;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService.ExternalState.Code;
import alma.obsprep.standin.SubmissionServiceStandIn;
import alma.obsprep.util.GUIUtilities;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Logging in to the role directory of the submission service stand-in, and its deny-all states. */
class RoleDirectoryServiceTest {

	@TempDir
	File folder;

	/**
	 * Undoes whatever a test may have set (the server, the host property, the message-box switch
	 * and any open Observing Tool window) so that tests don't leak into each other.
	 */
	@AfterEach
	void stop() throws Exception {
		SubmissionServiceStandIn.stop();
		System.clearProperty("ot.submission.host");
		GUIUtilities.suppressAllMessageBoxes = false;
		if (ObservingToolController.getMyInstance() != null) {
			Widgets.onEdt(ObservingToolController.getOTGui()::dispose);
		}
	}

	private String server() throws Exception {
		return "http://127.0.0.1:" + SubmissionServiceStandIn.start(0, folder);
	}

	/**
	 * Builds the service on an authenticator with the given server URL, no name or password, and
	 * suppressGraphics set.
	 */
	private static RoleDirectoryService service(String url) {
		UserAuthenticator account = new UserAuthenticator();
		account.suppressGraphics = true;
		account.setNameAndPasswordAndServer(null, null, url);
		return new RoleDirectoryService(account);
	}

	@Test
	void theOperationsDialogListsWhatTheLoggedInUsersRoleAllows() throws Exception {
		System.setProperty("ot.submission.host", server());
		Widgets.onEdt(() -> new ObservingToolController().getGui().setVisible(true));
		JMenuItem operations = null;
		for (JMenu menu : Widgets.all(ObservingToolController.getOTGui().getRootPane(), JMenu.class)) {
			for (java.awt.Component c : menu.getMenuComponents()) {
				if ("Help.Operations...".equals(c.getName())) {
					operations = (JMenuItem) c;
				}
			}
		}
		// invokeLater rather than onEdt, so this thread goes on to fill the login dialog the click
		// opens.
		SwingUtilities.invokeLater(operations::doClick);

		login("pi", "pipass");
		Window dialog = Dialogs.showing(w -> w instanceof OTOperationsDialog);
		JTable table = Widgets.all(dialog, JTable.class).get(0);
		List<Object> listed = new ArrayList<Object>();
		for (int i = 0; i < table.getRowCount(); i++) {
			listed.add(table.getValueAt(i, 0));
		}
		// The pi account's role allows exactly these four operations, listed in this order.
		assertEquals(List.of(OTOperation.SUBMIT_PROJECT.getDescription(), OTOperation.RETRIEVE_PROJECT.getDescription(),
				OTOperation.STORE_PROJECT_BACK.getDescription(), OTOperation.QUERY_PROJECTS.getDescription()), listed);
		Dialogs.press(dialog, "Dismiss");
	}

	/** Logs in with the account in the login dialog that shows. */
	private static void login(String user, String password) throws Exception {
		Window login = Dialogs.named("UserAuthenticator");
		Widgets.onEdt(() -> {
			Widgets.all(login, JTextField.class).get(0).setText(user);
			Widgets.all(login, JPasswordField.class).get(0).setText(password);
		});
		Dialogs.press(login, "OK");
		Widgets.onEdt(() -> { });
	}

	/** The component of the given name in the window of Preferences, opened at the page of the given title. */
	private <T extends Component> T preferences(String page, Class<T> type, String name) throws Exception {
		System.setProperty("ot.submission.host", server());
		Widgets.onEdt(() -> {
			new ObservingToolController().getGui().setVisible(true);
			ObservingToolController.getOTGui().showPreferences(page);
		});
		// findFirst().get() throws NoSuchElementException when no component has the name.
		return Widgets.all(Dialogs.named("PreferencesDialog"), type).stream().filter(c -> name.equals(c.getName())).findFirst().get();
	}

	@Test
	void theOtConnectionPageLogsInAgainAsAnotherUser() throws Exception {
		JButton connect = preferences("OT Connection", JButton.class, "ConnectionPrefs.btnLogin");
		// The same service object is asked after each login, so the second login must replace the
		// first one's role; only staff may run staff actions.
		RoleDirectoryService rds = ObservingToolController.getMyInstance().heap().getRoleDirectory();
		for (String user : new String[] { "pi", "staff" }) {
			SwingUtilities.invokeLater(connect::doClick);
			login(user, user + "pass");
			JLabel state = Widgets.all(connect.getParent(), JLabel.class).get(0);
			assertEquals("Logged in as " + user, state.getText());
			assertEquals(user.equals("staff"), rds.canExecute(OTOperation.STAFF_ACTIONS));
		}
	}

	@Test
	void thePrivilegedTickThatOpensTheLoginStaysTicked() throws Exception {
		JCheckBox privileged = preferences("Advanced", JCheckBox.class, "AdvancedPrefs.chkAdvancedUserVisible");
		// the box has the focus, as a click of the mouse gives it
		Widgets.onEdt(privileged::requestFocusInWindow);
		// The predicate ignores the window and tests focus, so showing serves only to wait, up to
		// its limit, until the box owns the focus.
		Dialogs.showing(w -> privileged.isFocusOwner());
		SwingUtilities.invokeLater(privileged::doClick);
		login("staff", "staffpass");
		// After the staff login the tick is kept rather than undone, and the preference is set
		// too.
		assertTrue(privileged.isSelected());
		assertTrue(ObservingToolController.getMyInstance().getPreferences().getAdvancedUser());
	}

	@Test
	void aServerThatIsDownDeniesAll() throws Exception {
		int closed;
		// Binding port 0 and closing the socket yields a port that nothing listens on for the
		// requests below.
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		RoleDirectoryService rds = service("http://127.0.0.1:" + closed);
		// The attempt reports the server as not found, and then no operation is allowed, not even
		// the ping.
		assertEquals(Code.offline_notfound, rds.attemptConnection().code);
		assertFalse(rds.canExecute(OTOperation.SERVICE_PING));
		assertEquals("server not accessible", assertThrows(IOException.class, () -> rds.ensureLoggedIn("Login")).getMessage());
	}

	@Test
	void aMalformedUrlDeniesAll() throws Exception {
		RoleDirectoryService rds = service("127.0.0.1 port 80");
		// The URL has no scheme, and the attempt reports it as a bad URL.
		assertEquals(Code.offline_badurl, rds.attemptConnection().code);
		assertFalse(rds.canExecute(OTOperation.SERVICE_PING));
	}

	@Test
	void aCancelledLoginDeniesAllThoughTheServerAnswers() throws Exception {
		// With message boxes suppressed and no name or password, both operations are denied even
		// though the server at the URL is running.
		GUIUtilities.suppressAllMessageBoxes = true;
		RoleDirectoryService rds = service(null);
		rds.setServerUrl(server());
		assertFalse(rds.canExecute(OTOperation.QUERY_PROJECTS));
		assertFalse(rds.canExecute(OTOperation.SERVICE_PING));
	}
}
