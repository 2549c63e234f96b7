/*
 * Shows the server URL and lets the user log in from the preferences dialogue. A login goes
 * through the role directory, writes the returned URL and a state line into the two labels, and
 * then has the dialogue apply its advanced options again. The server label is filled from the
 * authenticator when preferences are read.
 */
package alma.obsprep.ot.gui.preferences;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.PreferencesDialog;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService.ExternalState;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The OT Connection page: the server that the program uses, and a login to it (again, or with
 * another account) that shows the state that comes back.
 */
public class ConnectionPanel extends AbstractPanel {

    private final ObservingToolController otController;
    private final PreferencesDialog prefsDialogue;

    JLabel lblServer = new JLabel();
    /**
     * A single space keeps the label's line height before the first login.
     */
    JLabel lblState = new JLabel(" ");
    JButton btnLogin = new JButton("Connect and log in...");

    public ConnectionPanel(ObservingToolController otController,
			   PreferencesDialog prefsDialogue)
    {
	this.otController = otController;
	this.prefsDialogue = prefsDialogue;
	setName("ConnectionPrefs");
	lblServer.setName("ConnectionPrefs.lblServer");
	lblState.setName("ConnectionPrefs.lblState");
	btnLogin.setName("ConnectionPrefs.btnLogin");
	JPanel pnlServer = new JPanel(new FlowLayout(FlowLayout.LEFT));
	pnlServer.add(lblServer);
	JPanel pnlLogin = new JPanel(new FlowLayout(FlowLayout.LEFT));
	pnlLogin.add(btnLogin);
	pnlLogin.add(lblState);
	addStripe("Server", pnlServer, false);
	addStripe("Login", pnlLogin, false);
	btnLogin.addActionListener(e -> login());
    }

    private void login() {
	ExternalState result = otController.heap().getRoleDirectory().attemptConnectionAndLogin();
	if (result == null)
	    return; // the user cancelled: nothing happened
	// The server label follows the URL reported by this attempt.
	lblServer.setText(result.url);
	switch (result.code) {
	// A logged-in state shows the authenticator's user name; logged out and a bad URL have their
	// own texts, and any other code is reported as the server being unreachable.
	case online_loggedin:
	    lblState.setText("Logged in as " + otController.heap().getUserAuthenticator().getName());
	    break;
	case online_loggedout:
	    lblState.setText("Connected, logged out");
	    break;
	case offline_badurl:
	    lblState.setText("Offline: the server URL is not valid");
	    break;
	default:
	    lblState.setText("Offline: the server cannot be reached");
	}
	// the role may have changed
	prefsDialogue.advancedOptionQuickApply();
    }

    public void readPreferences(ObsToolUserPrefs PrefSet) {
	// Ignores the given preferences and shows the server URL of the current authenticator.
	lblServer.setText(otController.heap().getUserAuthenticator().getServerUrl());
    }

    public void writePreferences(ObsToolUserPrefs PrefSet) {
    }

    public void readAdvancedOptions(ObservingToolController.AdvancedOptions advanced) {
    }
}
