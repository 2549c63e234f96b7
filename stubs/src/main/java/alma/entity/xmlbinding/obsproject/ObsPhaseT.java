// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

public abstract class ObsPhaseT {
	private AbstractScienceGoalT[] abstractScienceGoal;
	private ObsUnitSetT obsPlan;

	public AbstractScienceGoalT[] getAbstractScienceGoal() {
		return abstractScienceGoal;
	}

	public void setAbstractScienceGoal(AbstractScienceGoalT[] abstractScienceGoal) {
		this.abstractScienceGoal = abstractScienceGoal;
	}

	public ObsUnitSetT getObsPlan() {
		return obsPlan;
	}

	public void setObsPlan(ObsUnitSetT obsPlan) {
		this.obsPlan = obsPlan;
	}
}
