package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.actions.OusComponentProtect;
import alma.obsprep.roledirectory.OTOperation;
import alma.obsprep.services.userlookup.UserLookup;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The controller of the program; one per run, reached through {@link #getMyInstance()}. It starts
 * the services, holds the user's preferences (telling its listeners when they change) and makes
 * the main window.
 */
public class ObservingToolController extends AbstractObservingToolController {

	private static ObservingToolController myInstance;

	private final ObservingToolGui gui;

	/**
	 * Listeners may add or remove themselves while being told of a change without breaking the
	 * loop in preferencesChanged.
	 */
	private final List<PreferencesListener> preferencesListeners = new CopyOnWriteArrayList<PreferencesListener>();

	/** Must run on the Swing event thread: it makes the main window (not shown yet). */
	public ObservingToolController() throws IOException {
		myInstance = this;
		init();
		connectRoleDirectory();
		applyPreferences();
		gui = new ObservingToolGui(this);
	}

	public static ObservingToolController getMyInstance() {
		return myInstance;
	}

	public static ObservingToolGui getOTGui() {
		// This throws NullPointerException if no controller has been made yet.
		return myInstance.gui;
	}

	public ObservingToolGui getGui() {
		return gui;
	}

	/** The user lookup service of the server that ot.submission.host names. */
	public UserLookup getUserLookup() {
		// A new lookup is made on each call, so a change of the setting takes effect at the next
		// call.
		return new UserLookup(InitServices.getPropertyHandler().getProperty("ot.submission.host"));
	}

	public void addPreferencesListener(PreferencesListener listener) {
		preferencesListeners.add(listener);
	}

	public void removePreferencesListener(PreferencesListener listener) {
		preferencesListeners.remove(listener);
	}

	/**
	 * The preferences were changed (the preferences panels have already handed them on): they are
	 * kept for the next run, the window follows them and the listeners are told.
	 */
	public void preferencesChanged() {
		// The preferences are saved before the window and the listeners see them.
		savePreferences();
		gui.applyAdvancedOptions(advancedOptions());
		gui.updateReadonly();
		for (PreferencesListener l : preferencesListeners) {
			l.handlePreferencesChanged(getPreferences());
		}
	}

	/** Points the role directory at the server of the user's account; without a valid URL it denies all. */
	private void connectRoleDirectory() {
		try {
			heap().getRoleDirectory().setServerUrl(heap().getUserAuthenticator().getServerUrl());
		} catch (MalformedURLException e) {
			Log.logger(this).warning("The server URL is malformed: " + e.getMessage());
		}
	}

	/** Hands the preferences read at the start to the parts of the program that follow them. */
	private void applyPreferences() {
		ObsToolUserPrefs prefs = getPreferences();
		OusComponentProtect.setOusComponentProtectPreference(prefs.getOusWriteProtection());
		System.setProperty("UseBLCorrForAca", Boolean.toString(prefs.getUseBlCorrForAca()));
	}

	/**
	 * The options that the advanced user setting opens: the staff features are shown when the
	 * user asks for privileged operations and the user's role allows them.
	 */
	public AdvancedOptions advancedOptions() {
		boolean staff = false;
		// The role directory is asked only for advanced users. Everyone else gets no staff
		// features without a check.
		if (getPreferences().getAdvancedUser()) {
			try {
				staff = heap().getRoleDirectory().canExecute(OTOperation.STAFF_ACTIONS);
			} catch (IOException e) {
				// the role cannot be checked: no staff features
			}
		}
		return new AdvancedOptions(staff);
	}

	public static class AdvancedOptions {

		private final boolean showStaffActions;

		AdvancedOptions(boolean showStaffActions) {
			this.showStaffActions = showStaffActions;
		}

		public boolean isShowStaffActions() {
			return showStaffActions;
		}
	}
}
