package alma.obsprep.ot.valdef;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * A check of one kind of business object; what it finds goes into the problem list.
 */
public interface Validator<B extends BusinessObject> {

	/**
	 * Add findings to problems; clearing the list here would drop other validators' findings.
	 */
	void validate(B bo, ProblemListModel problems);
}
