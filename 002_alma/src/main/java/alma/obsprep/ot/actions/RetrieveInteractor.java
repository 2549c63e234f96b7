package alma.obsprep.ot.actions;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.ot.persistence.ProjectRepository;

/**
 * What RetrievePerformer needs from the GUI: which project, and where to show it.
 */
public interface RetrieveInteractor extends Interactor {

	/**
	 * Called up to three times in one retrieve: for the repository, for the log entry and for any
	 * error message.
	 */
	String getProjectId();

	ProjectRepository.RetrieveVariant getVariant();

	void display(ObsProject op);

	void error(String msg, Exception exc);
}
