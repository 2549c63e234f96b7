package alma.obsprep.ot.actions;

import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * What AddPerformer needs from the GUI ("Edit|Add Child"): the parent, the kind of child, and where
 * to show the new child.
 */
public interface AddInteractor extends Interactor {

	/** The kinds of child that can be added, and the parents that take them. */
	enum ObjectType {
		/** to a proposal or a programme (or the proposal's science goals folder) */
		SCIENCE_GOAL,
		/** to a proposal */
		CO_INVESTIGATOR,
		/** to a programme (into its plan, or the plan folder) or to another unit set */
		OBS_UNIT_SET,
		/** to a unit set */
		SCHED_BLOCK,
		/** to a scheduling block (or its targets folder) */
		TARGET,
		/** to a scheduling block (or its resources folder) */
		FIELD_SOURCE, SPECTRAL_SPEC, SCIENCE_PARAMETERS, OBSERVING_GROUP
	}

	/** The parent: the selected object. */
	BusinessObject getSelectedBO();

	/**
	 * This is the kind of child to create. It decides which parents AddPerformer accepts.
	 */
	ObjectType whatType();

	/** Shows the child added to the parent at the given index among the parent's children. */
	void updateDisplay(BusinessObject parentBO, BusinessObject addedBO, int index);
}
