/*
 * Holds one executive's share of a proposal's time, identified by name. Investigator uses its
 * NAME_OTHER constant as the default executive.
 */
package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ExecutiveFractionT;
import alma.obsprep.bo.obsproposal.data.ExecutiveFractionData;

public class ExecutiveFraction extends ExecutiveFractionData {

	public ExecutiveFraction(ExecutiveFractionT castorObject) {
		super(castorObject);
	}

	/** A fraction of 0 for the executive of the given name. */
	public static ExecutiveFraction createExecutiveFraction(String name) {
		ExecutiveFraction instance = createExecutiveFraction();
		instance.setName(name);
		return instance;
	}

	/**
	 * Adds to the stored fraction by reading and then writing it, e.g. 0.5 plus 0.25 gives 0.75.
	 * It does not clamp at 1.
	 */
	public void addTimeFraction(double fraction) {
		setTimeFraction(getTimeFraction() + fraction);
	}
}
