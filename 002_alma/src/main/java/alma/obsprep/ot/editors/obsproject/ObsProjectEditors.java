/*
 * Registers two editors with the main window's Editors: one for the project and one for
 * observatory goals. Each gets its own model, built with a null argument, and is registered
 * against its business class. When a controller is given, the project editor's staff options
 * follow the show-staff-actions preference, both at once and after each preference change. A
 * change to the project name also refreshes the root node of the primary tree. The goal editor is
 * an anonymous grid-bag editor that holds a targets editor and a calibrators editor, both on the
 * same goal model.
 */
package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.boEditors.FieldIDs;
import alma.obsprep.ot.gui.toplevel.Editors;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.models.obsproject.ObsProjectModel;
import alma.obsprep.ot.models.obsproject.ObservatoryGoalModel;
import alma.obsprep.ot.project.ProjectTree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The editors of the project and of the observatory's goals in the main window. The project's
 * staff groups are shown when the user may use the staff features.
 */
public final class ObsProjectEditors {

	/**
	 * The class only holds the static registerIn, so it cannot be made.
	 */
	private ObsProjectEditors() {
	}

	public static void registerIn(Editors editors, final ObservingToolController otc) {
		ObsProjectModel project = new ObsProjectModel(null);
		// The PI summary editor inside the project editor uses the project model's own PI summary
		// model.
		final ObsProjectEditor projectEditor = new ObsProjectEditor(project, project.getPiSummaryModel(), otc);
		// Without a controller the project editor is still registered, but it has no preference or
		// tree listeners.
		if (otc != null) {
			projectEditor.setAdvancedOptionsVisible(otc.advancedOptions().isShowStaffActions());
			otc.addPreferencesListener(prefs -> projectEditor.setAdvancedOptionsVisible(otc.advancedOptions().isShowStaffActions()));
			// the project's node shows the new name
			FieldIDs.projectNameFID.subscribe((model, fid, value) -> {
				// Either the GUI or its primary tree may be missing, for example before the main
				// window exists, and then nothing is refreshed.
				ProjectTree tree = otc.getGui() == null ? null : otc.getGui().getPrimaryTree();
				if (tree != null) {
					DefaultTreeModel nodes = (DefaultTreeModel) tree.getTree().getModel();
					// Only the root node is redrawn, since the project name is shown there.
					nodes.nodeChanged((TreeNode) nodes.getRoot());
				}
			});
		}
		editors.register(ObsProject.class, project, projectEditor);

		final ObservatoryGoalModel goal = new ObservatoryGoalModel(null);
		// The instance initializer runs after the superclass constructor, so the goal model is set
		// before build() adds the sub-editors.
		EditorWithGridBagLayout goalEditor = new EditorWithGridBagLayout() {
			private static final long serialVersionUID = 1L;

			{
				setName("ObservatoryGoalEditor");
				setModel(goal);
				build();
			}

			@Override
			protected void build() {
				super.build("Observatory Goal");
			}

			@Override
			protected void addComponents(String name) {
				// Both sub-editors edit the same goal model and are registered as sub-views of
				// this editor.
				ObservatoryGoalTargetsEditor targets = new ObservatoryGoalTargetsEditor(goal);
				CalibrationSetupParametersEditor calibrators = new CalibrationSetupParametersEditor(goal);
				registerSubView(targets);
				registerSubView(calibrators);
				addComponent(targets);
				addComponent(calibrators);
			}
		};
		editors.register(ObservatoryGoal.class, goal, goalEditor);
	}
}
