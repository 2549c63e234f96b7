package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;

/**
 * Told when the user's preferences have been changed (applied in the preferences dialog).
 */
public interface PreferencesListener {

	/**
	 * Called after the preferences are saved and the window follows them.
	 */
	void handlePreferencesChanged(ObsToolUserPrefs obsToolUserPrefs);
}
