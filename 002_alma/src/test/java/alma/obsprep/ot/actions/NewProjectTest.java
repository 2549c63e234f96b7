/*
 * Checks that File > New Project opens the first project with a fixed set of tree rows, and that a
 * second request asks before replacing it. No keeps the old project and Yes makes a new one.
 */
package alma.obsprep.ot.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.guiutil.mvc.Widgets;

import java.util.Arrays;

import javax.swing.JTree;

import org.junit.jupiter.api.Test;

/** File > New Project in the main window. */
class NewProjectTest {

	@Test
	void newProjectOpensInTheTreeAndReplacesTheOpenOneOnlyIfConfirmed() throws Exception {
		MainWindow window = new MainWindow();
		window.click("File.New Project");
		JTree tree = window.gui.getPrimaryTree().getTree();
		// The rows are read right after the click, with no expansion, so only the rows the tree
		// shows at first are listed.
		String[] rows = new String[tree.getRowCount()];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = tree.getPathForRow(i).getLastPathComponent().toString();
		}
		assertEquals("[(unnamed project), Proposal, Science Goals, Program, Observing Plan]", Arrays.toString(rows));

		ObsProject first = window.gui.getPrimaryProject();
		// clickAndAnswer presses the named answer in the confirmation dialog; No must leave the
		// same project object in place.
		window.clickAndAnswer("File.New Project", "NewProject.Overwrite", "No");
		assertSame(first, window.gui.getPrimaryProject());
		window.clickAndAnswer("File.New Project", "NewProject.Overwrite", "Yes");
		assertNotSame(first, window.gui.getPrimaryProject());
		Widgets.onEdt(window.gui::dispose);
	}
}
