/*
 * Opens the full main window and selects project-tree nodes to check which editor becomes the
 * current view. A new project is created through the menu item named "File.New Project". Typing a
 * project name must update both the project and the label of the tree's root row. An observatory
 * goal is then added directly to the program, after which the tree is refreshed and expanded
 * before its node is selected. Choosing user calibrators in that goal's editor must produce two
 * table rows and two query sources.
 */
package alma.obsprep.ot.editors.obsproject;

import static alma.obsprep.guiutil.mvc.Widgets.all;
import static alma.obsprep.guiutil.mvc.Widgets.enter;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static alma.obsprep.ot.editors.obsproject.CalibrationSetupParametersEditorTest.named;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;

import java.awt.Component;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** The project and observatory goal editors as the main window shows them. */
class ObsProjectEditorsTest {

	/**
	 * Walks every visible tree row and selects each one whose label equals the text. If several
	 * rows match, the last one stays selected; if none matches, nothing is selected and the
	 * caller's assertions fail.
	 */
	private static void select(ObservingToolGui gui, String label) {
		JTree tree = gui.getPrimaryTree().getTree();
		for (int i = 0; i < tree.getRowCount(); i++) {
			TreePath path = tree.getPathForRow(i);
			if (label.equals(path.getLastPathComponent().toString()))
				gui.getPrimaryTree().select(path);
		}
	}

	@Test
	void projectAndObservatoryGoalNodesShowTheirEditors() throws Exception {
		onEdt(() -> {
			ObservingToolGui gui = new ObservingToolController().getGui();
			gui.setVisible(true);
			// The menu item is found by its component name, which is independent of the displayed
			// text.
			for (JMenu menu : all(gui.getRootPane(), JMenu.class))
				for (Component c : menu.getMenuComponents())
					if ("File.New Project".equals(c.getName()))
						((AbstractButton) c).doClick();
			select(gui, "(unnamed project)");
			assertTrue(gui.getCurrentView() instanceof ObsProjectEditor);
			enter(all(gui.getCurrentView(), JTextField.class).get(0), "Survey");
			assertEquals("Survey", gui.getPrimaryProject().getProjectName());
			// Tree row 0 is the project node, so its label must follow the newly typed name.
			assertEquals("Survey", gui.getPrimaryTree().getTree().getPathForRow(0).getLastPathComponent().toString());

			ObservatoryGoal goal = ObservatoryGoal.createCalibratorSurveyGoal();
			// The goal is added to the business objects, not through the tree, so refresh() and
			// expand() are needed before its row can be found by select.
			gui.getPrimaryProject().getObsProgram().addAbstractScienceGoal(goal);
			gui.getPrimaryTree().refresh();
			gui.getPrimaryTree().expand(gui.getPrimaryProject().getObsProgram());
			select(gui, goal.getNameOrDefault());
			assertEquals("ObservatoryGoalEditor", gui.getCurrentView().getName());
			named(gui.getCurrentView(), JRadioButton.class, "CalibrationSetupParametersEditor.userCalibratorsButton").doClick();
			assertEquals(2, named(gui.getCurrentView(), JTable.class, "CalibrationSetupParametersEditor.table").getRowCount());
			assertEquals(2, goal.getCalibrationSetupParameters().getQuerySource().length);
			gui.dispose();
		});
	}
}
