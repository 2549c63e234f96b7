/*
 * Checks that Tool > Terminate is offered only for a broken scheduling block and, once confirmed,
 * marks it fully observed. A project with one unit set holding a broken and a fresh block is built
 * before the window opens, then opened on the event thread. Blocks are chosen through the project
 * tree, and the same button is examined and clicked.
 */
package alma.obsprep.ot.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.project.ProjectTree;

import javax.swing.AbstractButton;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** Tool > Terminate on the scheduling blocks of the project in the main window. */
class TerminateTest {

	/**
	 * The test sets this before select is used, since select reads the window's tree.
	 */
	private MainWindow window;

	/**
	 * Selection goes through the tree on the event thread, and the button's enabled state is read
	 * after it.
	 */
	private void select(SchedBlock sb) throws Exception {
		Widgets.onEdt(() -> {
			ProjectTree tree = window.gui.getPrimaryTree();
			tree.select(new TreePath(tree.findNodeRepresentingBo(sb).getPath()));
		});
	}

	@Test
	void brokenSchedBlockIsMarkedFullyObservedAfterConfirmation() throws Exception {
		ObsProject project = ObsProject.createObsProject();
		ObsUnitSet ous = ObsUnitSet.createObsUnitSet();
		project.getObsProgram().getObsPlan().addObsUnitSet(ous);
		SchedBlock broken = SchedBlock.createSchedBlock();
		SchedBlock fresh = SchedBlock.createSchedBlock();
		ous.addSchedBlock(broken);
		ous.addSchedBlock(fresh);
		broken.setStatus(SchedBlock.STATUS_BROKEN);
		window = new MainWindow();
		Widgets.onEdt(() -> window.gui.openProject(project));
		AbstractButton terminate = window.button("Tool.Terminate");

		select(fresh);
		// The fresh block is not broken, so the action stays disabled.
		assertFalse(terminate.isEnabled());
		select(broken);
		assertTrue(terminate.isEnabled());
		window.clickAndAnswer("Tool.Terminate", "Terminate.Confirm", "No");
		// Answering No leaves the status as it was.
		assertEquals(SchedBlock.STATUS_BROKEN, broken.getStatus());
		window.clickAndAnswer("Tool.Terminate", "Terminate.Confirm", "Yes");
		assertEquals(SchedBlock.STATUS_FULLYOBSERVED, broken.getStatus());
		// After termination the selection moves to the unit set that holds the block.
		assertSame(ous, window.gui.getPrimaryTree().getSelectedBO());
		Widgets.onEdt(window.gui::dispose);
	}
}
