package alma.obsprep.ot.gui.toplevel;

import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Holds the user's account (name, password) and the submission server, and asks the user for them
 * in a login dialog when they are needed and not known. The server starts as the setting
 * ot.submission.host, the name as ot.submission.user.
 */
public class UserAuthenticator {

	/** Batch mode: never show the dialog; what is not known stays unknown. */
	public boolean suppressGraphics = false;

	private String name = InitServices.getPropertyHandler().getProperty("ot.submission.user");
	/**
	 * Null until known, and never read from the settings.
	 */
	private char[] password;
	private String serverUrl = InitServices.getPropertyHandler().getProperty("ot.submission.host");

	public synchronized void setNameAndPasswordAndServer(String name, char[] password, String serverUrl) {
		this.name = name;
		this.password = password;
		this.serverUrl = serverUrl;
	}

	public synchronized String getName() {
		return name;
	}

	public synchronized String getServerUrl() {
		return serverUrl;
	}

	/**
	 * The name and password: those known, else those the user enters in the dialog with the
	 * given title; null when they are not known and the user cancels (or may not be asked).
	 */
	public String[] getCredentials(String title) {
		// Only the check holds the lock. The dialog is shown outside it, so other threads can
		// still read name and server meanwhile.
		synchronized (this) {
			if (name != null && password != null) {
				return new String[] { name, new String(password) };
			}
		}
		// After OK the password is a non-null array, possibly empty, so the second call returns at
		// once.
		return ask(title, "Please enter your account", false) ? getCredentials(title) : null;
	}

	/** After a failed login: the name and password that the user enters again, or null. */
	public String[] getCredentialsAgain() {
		return ask("Login", "Login failed: please check the user name and the password", false)
				? new String[] { getName(), new String(password) } : null;
	}

	/** Lets the user enter name, password and server; false if the user cancels. */
	public boolean launchPasswordDialog(String message) {
		return ask("Account", message, true);
	}

	private boolean ask(final String title, final String message, final boolean withServer) {
		if (suppressGraphics) {
			return false;
		}
		final JTextField nameField = new JTextField(getName(), 20);
		final JPasswordField passwordField = new JPasswordField(20);
		final JTextField serverField = new JTextField(getServerUrl(), 20);
		nameField.setName("UserAuthenticator.name");
		passwordField.setName("UserAuthenticator.password");
		serverField.setName("UserAuthenticator.server");
		final JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
		fields.add(new JLabel("User name"));
		fields.add(nameField);
		fields.add(new JLabel("Password"));
		fields.add(passwordField);
		if (withServer) {
			fields.add(new JLabel("Server"));
			fields.add(serverField);
		}
		// The Runnable hands the dialog's answer back through this array.
		final Object[] answer = new Object[1];
		Runnable show = new Runnable() {
			public void run() {
				JOptionPane pane = new JOptionPane(new Object[] { message, fields }, JOptionPane.QUESTION_MESSAGE,
						JOptionPane.OK_CANCEL_OPTION);
				// The main window is the parent once it exists; during start-up the dialog has
				// none.
				JDialog dialog = pane.createDialog(ObservingToolController.getMyInstance() == null ? null
						: ObservingToolController.getOTGui(), title);
				dialog.setName("UserAuthenticator");
				dialog.setVisible(true);
				dialog.dispose();
				answer[0] = pane.getValue();
			}
		};
		try {
			// invokeAndWait cannot be called on the event thread, so the dialog runs directly
			// there.
			if (SwingUtilities.isEventDispatchThread()) {
				show.run();
			} else {
				SwingUtilities.invokeAndWait(show);
			}
		} catch (InterruptedException e) {
			// The interrupt flag is restored. The answer stays null, so this counts as a cancel.
			Thread.currentThread().interrupt();
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getCause());
		}
		// Only OK gives OK_OPTION. Cancel, or closing the dialog, returns false.
		if (!Integer.valueOf(JOptionPane.OK_OPTION).equals(answer[0])) {
			return false;
		}
		setNameAndPasswordAndServer(nameField.getText().trim(), passwordField.getPassword(),
				withServer ? serverField.getText().trim() : getServerUrl());
		return true;
	}
}
