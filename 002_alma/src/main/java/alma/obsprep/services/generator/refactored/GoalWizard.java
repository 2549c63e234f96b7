package alma.obsprep.services.generator.refactored;

import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObsPhase;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.ot.boEditors.AbstractWizard;
import alma.obsprep.services.generator.AbstractSBGenerator;
import alma.obsprep.services.generator.ObservatoryGoalSBGenerator;

/**
 * The wizard of science and observatory goals: generates the goal's ObsUnitSet anew in the plan
 * of its phase (the proposal's plan in phase 1) with the generator of the goal's kind. What was
 * generated for the goal before is replaced; when generation fails, the plan is left as it was.
 */
public class GoalWizard extends AbstractWizard {

	private final AbstractScienceGoal goal;

	public GoalWizard(AbstractScienceGoal goal) {
		this.goal = goal;
	}

	/** Makes this the wizard of every goal. */
	public static void install() {
		// Each goal gets a new wizard built from it.
		setWizardFactory(GoalWizard::new);
	}

	public void generate(boolean markGenerated) throws Exception {
		ObsPhase phase = goal.placeToAdd();
		// Phase 1 goals go into the proposal's plan for phase-1 blocks; other phases into their
		// own plan.
		ObsUnitSet plan = phase instanceof ObsProposal ? getPlanForPhase1SBs((ObsProposal) phase) : phase.getObsPlan();
		ObsUnitSet ous = ObsUnitSet.createObsUnitSet();
		AbstractSBGenerator generator;
		if (goal instanceof ScienceGoal) {
			generator = new ScienceGoalSchedBlockGenerator((ScienceGoal) goal, ous);
		} else if (goal instanceof ObservatoryGoal) {
			generator = new ObservatoryGoalSBGenerator((ObservatoryGoal) goal, ous);
		} else {
			throw new UnsupportedOperationException("Scheduling blocks of " + goal.getNameOrDefault() + " cannot be generated");
		}
		// Generating into a fresh set before touching the plan means a failure leaves the plan and
		// the old set as they were.
		generator.generate();
		ObsUnitSet old = goal.gettrueObsUnitSet();
		// The old set is removed only when it hangs under another ObsUnitSet.
		if (old != null && old.getParent() instanceof ObsUnitSet) {
			((ObsUnitSet) old.getParent()).removeObsUnitSet(old);
		}
		plan.addObsUnitSet(ous);
		// Blocks are linked to the project only when the phase belongs to one.
		if (phase.getParent() instanceof ObsProject) {
			for (SchedBlock sb : ous.findSchedBlocks()) {
				sb.setObsProject((ObsProject) phase.getParent());
			}
		}
		// Unmarked, the goal keeps its reference to the earlier set.
		if (markGenerated) {
			goal.setObsUnitSet(ous);
		}
	}
}
