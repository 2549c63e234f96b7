package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;

/**
 * What NewProjectPerformer needs from the GUI, so a project can also be made without one.
 */
public interface NewProjectInteractor extends Interactor {

	/** May the new project take the place of the one open now? */
	boolean confirmOverwrite();

	/**
	 * The mode is only recorded in the action log.
	 */
	NewProject.ProjectMode getProjectMode();

	/** Shows (opens) the new project. */
	void display(ObsProject op);
}
