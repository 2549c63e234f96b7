package alma.obsprep.ot.actions;

import alma.obsprep.ot.persistence.ProjectRepository;

/**
 * What QueryPerformer needs from the GUI: what to look for, and where to show the ids found.
 */
public interface QueryInteractor extends Interactor {

	/**
	 * This chooses the field matched against the pattern: status, name or code.
	 */
	ProjectRepository.QueryVariant getQueryVariant();

	/** The pattern that the field must match (* and ? are wildcards). */
	String getPattern();

	/**
	 * These are the ids of the matching projects.
	 */
	void display(String[] projectIds);

	void error(String msg, Exception exc);
}
