package alma.obsprep.ot.gui.toplevel;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.obstooluserprefs.ObsToolUserPrefs;
import alma.obsprep.ot.persistence.ProjectRepository;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.generator.refactored.GoalWizard;
import alma.obsprep.services.network.roledirectory.RoleDirectoryService;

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

	/** Starts the services (and the goals' generators and time calculator), reads the user's preferences and makes the heap of services. */
	protected void init() throws IOException {
		// The services start first. The heap comes last, and building it creates the
		// authenticator, the repository and the role directory.
		InitServices.init();
		GoalWizard.install();
		ScienceGoal.setTimeCalculatorFactory(ObservingTimeCalculator::new);
		preferences = ObsToolUserPrefs.load(PREFERENCES_FILE);
		heap = new Heap();
	}

	/**
	 * Null until init has run.
	 */
	public Heap heap() {
		return heap;
	}

	public ObsToolUserPrefs getPreferences() {
		return preferences;
	}

	/** Keeps the preferences for the next run. */
	public void savePreferences() {
		// A failed save is only logged. The preferences in memory stay as they are.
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

		final UserAuthenticator userAuthenticator = new UserAuthenticator();

		/**
		 * Fields are initialised in declaration order, so userAuthenticator is set before this
		 * line and the role directory use it. Both share that one authenticator.
		 */
		final ProjectRepository projectRepository = new ProjectRepository(userAuthenticator);

		/** The user's account and server. */
		public UserAuthenticator getUserAuthenticator() {
			return userAuthenticator;
		}

		/** The project store of the submission service. */
		public ProjectRepository getProjectRepository() {
			return projectRepository;
		}

		RoleDirectoryService roleDirectory = new RoleDirectoryService(userAuthenticator);

		/** Tells which operations the user's role allows. */
		public RoleDirectoryService getRoleDirectory() {
			return roleDirectory;
		}
	}
}
