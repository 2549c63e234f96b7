package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ObsPhaseT;
import alma.obsprep.bo.obsproject.data.ObsPhaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * Phase 1 (the ObsProposal, a document of its own) and phase 2 (the ObsProgram, a part of the
 * ObsProject): each holds science goals and an ObsPlan, the ObsUnitSet of their observing units.
 */
public abstract class ObsPhase extends ObsPhaseData {

	public ObsPhase(ObsPhaseT castorObject) {
		super(castorObject);
	}

	/**
	 * The same goals as getAbstractScienceGoal, of every kind.
	 */
	public AbstractScienceGoal[] gettrueAbstractScienceGoal() {
		return getAbstractScienceGoal();
	}

	/** The goals that are ScienceGoals, in order. */
	public List<ScienceGoal> getAbstractScienceGoalScienceGoal() {
		// A new list on every call, so changing it leaves the phase alone.
		List<ScienceGoal> goals = new ArrayList<ScienceGoal>();
		for (AbstractScienceGoal goal : getAbstractScienceGoal()) {
			if (goal instanceof ScienceGoal) {
				goals.add((ScienceGoal) goal);
			}
		}
		return goals;
	}

	public int getAbstractScienceGoalScienceGoalCount() {
		// Builds the whole list just to count it.
		return getAbstractScienceGoalScienceGoal().size();
	}

	/** The position of the goal among the ScienceGoals of this phase, or -1. */
	public int indexOf(ScienceGoal goal) {
		// The index counts ScienceGoals only, so it does not line up with indices into
		// getAbstractScienceGoal.
		return getAbstractScienceGoalScienceGoal().indexOf(goal);
	}
}
