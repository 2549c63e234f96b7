package alma.obsprep.ot.editors.sciencegoals;

import alma.obsprep.bo.PhaseISciencePlanCollection;
import alma.obsprep.bo.obsproject.OpticalPointingScienceGoal;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.ot.gui.toplevel.Editors;
import alma.obsprep.ot.models.sciencegoals.ScienceGoalsSummaryModel;
import alma.obsprep.ot.models.sciencegoals.TargetListModel;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor;
import alma.obsprep.services.sfi.SingleFieldScienceGoalModel;

/**
 * The editors of science goals in the main window: the pages of a single field goal, the star list
 * of an optical pointing goal, and the time estimates of all goals of a proposal. The target model of the field setup page is the one that edits
 * target parameters, so that what changes a target (such as a validation) can refresh it.
 */
public final class ScienceGoalEditors {

	/**
	 * There are no instances; only registerIn is used.
	 */
	private ScienceGoalEditors() {
	}

	public static void registerIn(Editors editors) {
		// One model and one editor serve every single field science goal.
		SingleFieldScienceGoalModel goal = new SingleFieldScienceGoalModel(null);
		SingleFieldScienceGoalEditor goalEditor = new SingleFieldScienceGoalEditor(goal);
		goalEditor.setName("SingleFieldScienceGoalEditor");
		editors.register(ScienceGoal.class, goal, goalEditor);
		// Both registrations share goalEditor. A TargetParameters goes to the field setup's target
		// model rather than to the goal model.
		editors.register(TargetParameters.class, goal.getFieldSetupModel().getTargetParametersModel(), goalEditor);

		ScienceGoalsSummaryModel summary = new ScienceGoalsSummaryModel(null);
		// The summary editor of the goals of a proposal is registered for the whole plan
		// collection.
		editors.register(PhaseISciencePlanCollection.class, summary, new ScienceGoalsSummaryEditor(summary));

		TargetListModel stars = new TargetListModel(null);
		TargetListEditor starsEditor = new TargetListEditor(stars);
		starsEditor.setName("TargetListEditor");
		editors.register(OpticalPointingScienceGoal.class, stars, starsEditor);
	}
}
