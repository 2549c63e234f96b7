/*
 * Builds a project with one proposal and one science goal, linked both ways, and opens it in the
 * Observing Tool GUI on the event thread. It selects the goal in the project tree, types a source
 * name into the target editor and clicks Resolve. The Sesame service from SesameStandIn is reached
 * through SesameClient.URL_PROPERTY. A known name moves the goal's first target to the expected
 * position. An unknown name raises a message dialog and leaves the position as it was. After each
 * test the service is stopped, the property is cleared and the GUI is disposed.
 */
package alma.obsprep.ot.services.network.sesame;

import static org.junit.jupiter.api.Assertions.assertEquals;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.services.network.Dialogs;
import alma.obsprep.standin.SesameStandIn;

import java.awt.Component;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The science target editor's Resolve, through the Sesame stand-in. */
class ResolveSourceTest {

	/**
	 * Set on the event thread inside the test and disposed by stop after each test.
	 */
	private ObservingToolGui gui;

	@AfterEach
	void stop() throws Exception {
		SesameStandIn.stop();
		System.clearProperty(SesameClient.URL_PROPERTY);
		Widgets.onEdt(gui::dispose);
	}

	/**
	 * Searches the current view for components of the given type with the given name. get throws
	 * NoSuchElementException when none matches.
	 */
	private <T extends Component> T named(Class<T> type, String name) {
		return Widgets.all(gui.getCurrentView(), type).stream().filter(c -> name.equals(c.getName())).findFirst().get();
	}

	@Test
	void resolvingTheSourceNameMovesTheTargetToTheSource() throws Exception {
		// Starts the service and points SesameClient.URL_PROPERTY at its /sesame path, which stop
		// clears after the test.
		System.setProperty(SesameClient.URL_PROPERTY, "http://127.0.0.1:" + SesameStandIn.start(0) + "/sesame");
		ObsProject project = ObsProject.createObsProject();
		ObsProposal proposal = ObsProposal.createObsProposal();
		project.setObsProposal(proposal);
		proposal.setObsProject(project);
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		proposal.addAbstractScienceGoal(goal);
		Widgets.onEdt(() -> {
			gui = new ObservingToolController().getGui();
			gui.openProject(project);
			ProjectTree tree = gui.getPrimaryTree();
			tree.expand(goal);
			// The goal is expanded first, then its node is looked up and selected, which shows the
			// goal's editor in the current view that named searches.
			tree.select(new TreePath(tree.findNodeRepresentingBo(goal).getPath()));
			Widgets.enter(named(JTextField.class, "TargetParametersEditor.sourceName"), "m 31");
			named(JButton.class, "TargetParametersEditor.resolve").doClick();
		});
		Point2D.Double position = goal.getTargetParameters(0).getSourceCoordinates().getAbsoluteSkyPointInJ2000Deg();
		// The x and y of the J2000 point are in degrees and must match within 1e-6 degree.
		assertEquals(10.684708, position.x, 1e-6);
		assertEquals(41.26875, position.y, 1e-6);

		// an unknown name is reported and the position stays
		Widgets.onEdt(() -> Widgets.enter(named(JTextField.class, "TargetParametersEditor.sourceName"), "Nowhere 1"));
		// The click is queued with invokeLater instead of run through onEdt. The dialog it opens
		// would otherwise hold the test thread, which must find that dialog by its text and press
		// OK.
		SwingUtilities.invokeLater(named(JButton.class, "TargetParametersEditor.resolve")::doClick);
		Dialogs.press(Dialogs.message("does not know the source \"Nowhere 1\""), "OK");
		// The x value is still 10.684708, so a failed lookup leaves the coordinates untouched.
		assertEquals(10.684708, goal.getTargetParameters(0).getSourceCoordinates().getAbsoluteSkyPointInJ2000Deg().x, 1e-6);
	}
}
