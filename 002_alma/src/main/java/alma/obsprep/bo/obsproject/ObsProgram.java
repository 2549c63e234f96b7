package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ObsProgramT;
import alma.obsprep.bo.obsproject.data.ObsProgramData;

/**
 * Phase 2 of a project: a part of the ObsProject document.
 */
public class ObsProgram extends ObsProgramData {

	public ObsProgram(ObsProgramT castorObject) {
		super(castorObject);
	}

	/**
	 * The same as removeAbstractScienceGoal, under the name that GUIScienceGoalAcceptor declares.
	 */
	public void removeScienceGoal(AbstractScienceGoal goal) {
		removeAbstractScienceGoal(goal);
	}
}
