/*
 * Generates scheduling blocks for a fully specified science goal through the main window and
 * checks that the new block shows under the observing plan in the project tree. The goal gets a
 * name, a target position, a representative frequency, one spectral window, an angular resolution
 * and a sensitivity. Generation then runs, and the tree is expanded row by row on the event thread
 * to collect its labels.
 */
package alma.obsprep.ot.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.UserFrequency;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;

import org.junit.jupiter.api.Test;

/** Tool > Generate SBs on a science goal of the program. */
class GenerateTest {

	@Test
	void theGoalsBlockShowsInTheObservingPlan() throws Exception {
		MainWindow window = new MainWindow();
		window.click("File.New Project");
		ObsProgram program = window.gui.getPrimaryProject().getObsProgram();
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		program.addAbstractScienceGoal(goal);
		goal.setName("Disk");
		goal.getTargetParameters(0).setSourceName("TW Hya");
		goal.getTargetParameters(0).getSourceCoordinates().getLongitude().setContentAndUnit(165.47, Angle.UNIT_DEG);
		goal.getTargetParameters(0).getSourceCoordinates().getLatitude().setContentAndUnit(-34.7, Angle.UNIT_DEG);
		// 345.8 GHz puts the goal in band 7, which appears in the block name checked below.
		goal.getSpectralSetupParameters().setRepresentativeFrequency(Frequency.createFrequencyGHZ(345.8));
		ScienceSpectralWindow w = goal.getSpectralSetupParameters().addScienceSpectralWindow(-1, -1);
		w.setCenterFrequency(Frequency.createFrequencyGHZ(345.8));
		w.setBandWidth(UserFrequency.createUserFrequencyGHZ(0.9375));
		w.setSpectralResolution(Frequency.createFrequency(0.244, Frequency.UNIT_MHZ));
		goal.getPerformanceParameters().getDesiredAngularResolution().setContentAndUnit(0.5, Angle.UNIT_ARCSEC);
		goal.getPerformanceParameters().getDesiredSensitivity().setContentAndUnit(5.0, Sensitivity.UNIT_MJY);
		window.generate(goal);
		assertNotNull(goal.getObsUnitSet());
		assertSame(program.getObsPlan(), goal.getObsUnitSet().getParent());
		// The block name starts with the goal name "Disk", followed by "_b7" for the band and
		// "_TWELVE-M".
		assertEquals("Disk_b7_TWELVE-M", goal.getObsUnitSet().findSchedBlocks().get(0).getName());
		// The list is filled on the event thread and read here after onEdt returns.
		List<String> rows = new ArrayList<String>();
		Widgets.onEdt(() -> {
			JTree t = window.gui.getPrimaryTree().getTree();
			// Expanding a row inserts its children after it, and getRowCount is read again on each
			// pass, so the loop walks down the whole tree.
			for (int i = 0; i < t.getRowCount(); i++) {
				t.expandRow(i);
				rows.add(t.getPathForRow(i).getLastPathComponent().toString());
			}
		});
		// If the block row is missing, indexOf gives -1 and the comparison fails; the "[New]"
		// suffix is part of the row's text.
		assertTrue(rows.indexOf("Disk_b7_TWELVE-M [New]") > rows.indexOf("Observing Plan"));
		Widgets.onEdt(window.gui::dispose);
	}
}
