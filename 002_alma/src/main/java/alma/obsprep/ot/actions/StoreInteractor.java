package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.persistence.ProjectRepository;

/**
 * What StorePerformer needs from the GUI: the project, how to store it, and the user's answers.
 */
public interface StoreInteractor extends Interactor {

	/** The questions that storing may ask. */
	enum Question {
		/**
		 * StorePerformer asks these in this order, each only when its case applies. The first
		 * answer of false stops the store, and the questions after it are not asked.
		 */
		AS_NEW("Store the project as a new project?"),
		SUBMIT("Submit the project to the observatory?"),
		/**
		 * Asked on a plain store as well as on a submission, whenever the project has a PI other
		 * than the user.
		 */
		SUBMIT_AS_NON_PI("You are not the PI of this project. Store it all the same?"),
		SUBMIT_TO_NEWER_CYCLE("The project was prepared for another cycle. Move it to the current cycle?"),
		RESUBMIT("The project was submitted before. Store it again?");

		public final String message;

		Question(String message) {
			this.message = message;
		}
	}

	/**
	 * With isAsNew this project is left as it is, and a copy of it is stored.
	 */
	ObsProject getProject();

	ProjectRepository.StoreVariant getVariant();

	/** Store a copy as a new project (new ids), not the project itself. */
	boolean isAsNew();

	/** If the project's code is another project's, let the store give it a new one. */
	boolean isOverwriteDupliCode();

	/** False stops the store. */
	boolean confirm(Question question);

	/** The project as stored. */
	void stored(ObsProject op);

	void error(String msg, Exception exc);
}
