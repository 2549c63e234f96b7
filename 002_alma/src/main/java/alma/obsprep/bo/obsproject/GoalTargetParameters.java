package alma.obsprep.bo.obsproject;

import alma.valuetypes.SkyCoordinates;

/**
 * A target of a goal given by the user, whose position may centre a calibrator search.
 */
public interface GoalTargetParameters {

	SkyCoordinates getSourceCoordinates();

	/**
	 * Changing the position moves the centre of a later calibrator search.
	 */
	void setSourceCoordinates(SkyCoordinates sourceCoordinates);
}
