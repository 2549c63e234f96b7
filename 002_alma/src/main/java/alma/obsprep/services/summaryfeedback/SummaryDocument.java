package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.valdef.ProblemListModel;

/**
 * What a summary page shows: the information collected about one object, and the problems met
 * while collecting it.
 */
public interface SummaryDocument {

	/** The object that the page is about. */
	BusinessObject getUserObject();

	/**
	 * The problems met while collecting the information; a summary page lists them in a section of
	 * their own.
	 */
	ProblemListModel getProblems();

	/** Collects the information from the object. */
	void collectInfo();
}
