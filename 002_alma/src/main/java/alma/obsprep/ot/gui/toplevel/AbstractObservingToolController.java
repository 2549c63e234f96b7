package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.roledirectory.DenyAllRoleDirectory;
import alma.obsprep.roledirectory.RoleDirectory;

import java.io.File;
import java.io.IOException;

/**
 * What the program's controllers share, with or without a window: the start of the services,
 * the user's preferences and the heap of services.
 */
public abstract class AbstractObservingToolController {

	/** Where the user's preferences are kept from run to run. */
	public static final File PREFERENCES_FILE = new File(InitServices.ALMAOT_FOLDER, "obstooluserprefs.properties");

	protected Heap heap;

	private ObsToolUserPrefs preferences;

	/** Starts the services, reads the user's preferences and makes the heap of services. */
	protected void init() throws IOException {
		InitServices.init();
		preferences = ObsToolUserPrefs.load(PREFERENCES_FILE);
		heap = new Heap();
	}

	public Heap heap() {
		return heap;
	}

	public ObsToolUserPrefs getPreferences() {
		return preferences;
	}

	/** Keeps the preferences for the next run. */
	public void savePreferences() {
		try {
			preferences.save(PREFERENCES_FILE);
		} catch (IOException e) {
			Log.logger(this).warning("Cannot save the preferences to " + PREFERENCES_FILE + ": " + e);
		}
	}

	/**
	 * The services that the controller holds for the actions.
	 */
	public static class Heap {

		RoleDirectory roleDirectory = new DenyAllRoleDirectory();

		/** Tells which operations the user's role allows. */
		public RoleDirectory getRoleDirectory() {
			return roleDirectory;
		}
	}
}
