/*
 * Checks copy, cut, paste and drop on the project tree, using real business objects and
 * ProjectTree on the event thread. Helpers select a node by its business object, export it to the
 * system clipboard with COPY or MOVE, paste into a selected node and report whether it was
 * accepted. A node's tree parent gives the folder an object was pasted into. Each test checks
 * where pasted objects land, what is refused, and what a move takes from its source. Other tests
 * drop a saved project file or XML text to open a project, and copy a goal editor's page to
 * another goal.
 */
package alma.obsprep.ot.project;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.TargetCollection;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.bo.workbooks.WorkbookPage;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.persistence.Apdm_to_BO;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor;
import alma.obsprep.services.sfi.SingleFieldScienceGoalModel;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.Frequency;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.TransferHandler.TransferSupport;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProjectTreeTransferTest {

	private ProjectTree tree;

	/**
	 * Runs the callable on the event thread, waits and returns its value; task.get rethrows a
	 * failure wrapped in ExecutionException.
	 */
	private static <T> T onEdt(Callable<T> c) throws Exception {
		FutureTask<T> task = new FutureTask<T>(c);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	private void select(BusinessObject bo) throws Exception {
		onEdt(() -> {
			tree.select(new TreePath(tree.findNodeRepresentingBo(bo).getPath()));
			return null;
		});
	}

	private boolean pasteInto(BusinessObject bo) throws Exception {
		select(bo);
		// paste acts on the current selection and returns whether the node accepted the clipboard
		// content.
		return onEdt(tree::paste);
	}

	/** Copy (Ctrl+C) or cut (Ctrl+X) of the object's node. */
	private void copy(BusinessObject bo, int action) throws Exception {
		// The action is TransferHandler.COPY or MOVE. With MOVE the source is removed on export,
		// before any paste, as the target test shows.
		select(bo);
		onEdt(() -> {
			tree.getTree().getTransferHandler().exportToClipboard(tree.getTree(),
					tree.getToolkit().getSystemClipboard(), action);
			return null;
		});
	}

	private BusinessObject parentInTree(BusinessObject bo) {
		// The tree parent can be a folder node rather than the object's owner, so this returns
		// that node's business object.
		return ((ProjectTreeNode) tree.findNodeRepresentingBo(bo).getParent()).getBusinessObject();
	}

	@Test
	void nodesAreCopiedAndMovedWhereTheBotransferrersAcceptThem() throws Exception {
		ObsProject project = ObsProject.createObsProject();
		ObsUnitSet plan = project.getObsProgram().getObsPlan();
		ObsUnitSet ous1 = ObsUnitSet.createObsUnitSet();
		ObsUnitSet ous2 = ObsUnitSet.createObsUnitSet();
		plan.addObsUnitSet(ous1);
		plan.addObsUnitSet(ous2);
		SchedBlock sb1 = SchedBlock.createSchedBlock();
		sb1.setName("SB1");
		ous1.addSchedBlock(sb1);
		Target target = Target.createTarget();
		sb1.addTarget(target);
		// The tree is built only after the project is complete, so its nodes cover both unit sets,
		// the block and the target.
		tree = onEdt(() -> new ProjectTree(project));

		// a scheduling block is copied into another unit set under a new name
		copy(sb1, TransferHandler.COPY);
		assertTrue(pasteInto(ous2));
		SchedBlock copy = ous2.getSchedBlock(0);
		// A copied block is renamed by prefixing "Copy of " to the source name.
		assertEquals("Copy of SB1", copy.getName());
		assertSame(ous2, parentInTree(copy));
		// the plan's folder takes unit sets only
		assertFalse(pasteInto(parentInTree(ous1)));
		assertEquals(2, plan.getObsUnitSetCount());

		// a target that is cut leaves its block and is pasted among the targets of the other
		copy(target, TransferHandler.MOVE);
		assertEquals(0, sb1.getTarget().length);
		// The pasted block has its own target folder; its first target's parent node yields that
		// folder.
		TargetCollection targets = (TargetCollection) parentInTree(copy.getTarget(0));
		assertTrue(pasteInto(targets));
		assertEquals(2, copy.getTarget().length);
		assertSame(targets, parentInTree(copy.getTarget(1)));
	}

	@Test
	void aProjectFileOrXmlDroppedOnATreeIsOpened(@TempDir Path dir) throws Exception {
		ObsProject fromFile = ObsProject.createObsProject();
		fromFile.setProjectName("From a file");
		File file = dir.resolve("project.xml").toFile();
		// what File > Save writes
		Files.write(file.toPath(), Apdm_to_BO.toXml(fromFile).getBytes(StandardCharsets.UTF_8));
		ObsProject asText = ObsProject.createObsProject();
		asText.setProjectName("From XML text");
		// The drop goes onto a separate tree, but the test expects the project to open as this
		// window's primary project.
		ObservingToolGui gui = onEdt(() -> new ObservingToolController().getGui());
		JTree target = onEdt(() -> new ProjectTree(ObsProject.createObsProject()).getTree());
		Transferable files = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			public Object getTransferData(DataFlavor flavor) {
				return Arrays.asList(file);
			}
		};
		// Message boxes are suppressed so no modal dialog stalls the event thread during import;
		// finally clears the flag and disposes the window.
		GUIUtilities.suppressAllMessageBoxes = true;
		try {
			assertTrue(onEdt(() -> target.getTransferHandler().importData(new TransferSupport(target, files))));
			assertEquals("From a file", gui.getPrimaryProject().getProjectName());
			// The root node of the primary tree shows the project name.
			assertEquals("From a file", gui.getPrimaryTree().getTree().getModel().getRoot().toString());
			StringSelection xml = new StringSelection(Apdm_to_BO.toXml(asText));
			// Plain text carrying the project's XML is opened the same way as a file.
			assertTrue(onEdt(() -> target.getTransferHandler().importData(new TransferSupport(target, xml))));
			assertEquals("From XML text", gui.getPrimaryProject().getProjectName());
		} finally {
			GUIUtilities.suppressAllMessageBoxes = false;
			onEdt(() -> {
				gui.dispose();
				return null;
			});
		}
	}

	@Test
	void aPageOfAGoalsEditorIsCopiedToAnotherGoal() throws Exception {
		ObsProject project = ObsProject.createObsProject();
		ObsProposal proposal = ObsProposal.createObsProposal();
		project.setObsProposal(proposal);
		ScienceGoal co = ScienceGoal.createScienceGoal();
		co.getSpectralSetupParameters().setRepresentativeFrequency(Frequency.createFrequencyGHZ(230.538));
		ScienceGoal hcn = ScienceGoal.createScienceGoal();
		proposal.addAbstractScienceGoal(co);
		proposal.addAbstractScienceGoal(hcn);
		// The goal's editor is built and given the goal before the tree exists; the tree later
		// exposes it as the collector of the goal's pages.
		SingleFieldScienceGoalEditor editor = onEdt(() -> {
			SingleFieldScienceGoalModel model = new SingleFieldScienceGoalModel(null);
			SingleFieldScienceGoalEditor e = new SingleFieldScienceGoalEditor(model);
			model.setDocument(co);
			return e;
		});
		tree = onEdt(() -> new ProjectTree(project));
		// the pages of the goal's editor show below the goal once it is selected
		select(co);
		ProjectTreeNode goal = tree.findNodeRepresentingBo(co);
		WorkbookPage spectral = (WorkbookPage) ((ProjectTreeNode) goal.getChildAt(1)).getBusinessObject();
		assertSame(editor, spectral.getCollector());
		assertEquals("Spectral Setup", spectral.getTitle());
		copy(spectral, TransferHandler.COPY);
		// The page is refused on its own goal. Pasted into the other goal, it sets that goal's
		// representative frequency to 230.538 GHz.
		assertFalse(pasteInto(co));
		assertTrue(pasteInto(hcn));
		assertEquals(230.538, hcn.getSpectralSetupParameters().getRepresentativeFrequency().getContentInGHz(), 1e-9);
	}
}
