package alma.obsprep.bo.annotations;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.AbstractScienceGoal;

/**
 * Where the GUI adds science goals and removes them.
 */
public interface GUIScienceGoalAcceptor {

	/** The object to which a new science goal is added. */
	BusinessObject placeToAdd();

	/**
	 * The counterpart of placeToAdd: it takes a goal out of where the GUI put it.
	 */
	void removeScienceGoal(AbstractScienceGoal goal);
}
