package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.actions.OusComponentProtect;
import alma.obsprep.roledirectory.OTOperation;

import java.io.IOException;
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

	private final List<PreferencesListener> preferencesListeners = new CopyOnWriteArrayList<PreferencesListener>();

	/** Must run on the Swing event thread: it makes the main window (not shown yet). */
	public ObservingToolController() throws IOException {
		myInstance = this;
		init();
		applyPreferences();
		gui = new ObservingToolGui(this);
	}

	public static ObservingToolController getMyInstance() {
		return myInstance;
	}

	public static ObservingToolGui getOTGui() {
		return myInstance.gui;
	}

	public ObservingToolGui getGui() {
		return gui;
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
		savePreferences();
		gui.applyAdvancedOptions(advancedOptions());
		gui.updateReadonly();
		for (PreferencesListener l : preferencesListeners) {
			l.handlePreferencesChanged(getPreferences());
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
