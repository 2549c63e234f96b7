/*
 * Opens a project in the main window built by the controller and selects science goals in its
 * project tree, checking which editor the window shows for each. A goal held by the proposal gets
 * the single-field goal editor, and a source name typed there reaches the goal's first target. An
 * optical pointing goal held by the observing program gets the target list editor. The gui field
 * is set by the test before select, which reads it, is called.
 */
package alma.obsprep.ot.editors.sciencegoals;

import static org.junit.jupiter.api.Assertions.assertEquals;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.OpticalPointingScienceGoal;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor;

import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** The editors of science goals, as the main window shows them when their node is selected. */
class ScienceGoalEditorsTest {

	private ObservingToolGui gui;

	private void select(BusinessObject bo) throws Exception {
		Widgets.onEdt(() -> {
			ProjectTree tree = gui.getPrimaryTree();
			tree.expand(bo);
			// The tree is first expanded down to the business object, then the path of the node
			// that represents it is selected, which makes the window show that object's editor as
			// its current view.
			tree.select(new TreePath(tree.findNodeRepresentingBo(bo).getPath()));
		});
	}

	@Test
	void goalsGetTheirPagesAndStarListsTheirTable() throws Exception {
		ObsProject project = ObsProject.createObsProject();
		ObsProposal proposal = ObsProposal.createObsProposal();
		// The project and proposal are linked in both directions before the window opens the
		// project.
		project.setObsProposal(proposal);
		proposal.setObsProject(project);
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		proposal.addAbstractScienceGoal(goal);
		OpticalPointingScienceGoal stars = OpticalPointingScienceGoal.createOpticalPointingScienceGoal();
		project.getObsProgram().addAbstractScienceGoal(stars);
		Widgets.onEdt(() -> {
			gui = new ObservingToolController().getGui();
			gui.openProject(project);
		});

		select(goal);
		SingleFieldScienceGoalEditor editor = (SingleFieldScienceGoalEditor) gui.getCurrentView();
		Widgets.onEdt(() -> {
			assertEquals("Spectral Setup", editor.getPageTitle(1));
			JTextField name = Widgets.all(editor, JTextField.class).stream()
					.filter(f -> "TargetParametersEditor.sourceName".equals(f.getName())).findFirst().get();
			Widgets.enter(name, "NGC 253");
		});
		// The source name is read after the event-thread task has finished, so the entered text
		// has already been committed to the goal.
		assertEquals("NGC 253", goal.getTargetParameters(0).getSourceName());

		select(stars);
		assertEquals(TargetListEditor.class, gui.getCurrentView().getClass());
	}
}
