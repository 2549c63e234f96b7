package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;

/**
 * A panel of the preferences dialog: it shows the preferences, writes back what the user set, and
 * follows the advanced options (which may show or hide parts of it).
 */
public interface PreferencesReadWrite {

	void readPreferences(ObsToolUserPrefs prefs);

	/**
	 * OK and Apply call this on every panel, shown or not.
	 */
	void writePreferences(ObsToolUserPrefs prefs);

	void readAdvancedOptions(ObservingToolController.AdvancedOptions advanced);
}
