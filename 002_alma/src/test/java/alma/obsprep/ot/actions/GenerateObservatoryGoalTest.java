/*
 * Drives the main window to generate scheduling blocks for a radiometric pointing observatory goal
 * and checks what comes out. A new project is made through the menu, and the goal gets one
 * spectral window, an integration time and two named targets. Generation is then run, and the test
 * inspects the resulting unit set, its block, the block's field sources and the pointing
 * parameters of its science target.
 */
package alma.obsprep.ot.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.ObsProgram;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.ObservatoryGoalTargetParameters;
import alma.obsprep.bo.schedblock.PointingCalParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.valuetypes.Angle;
import alma.valuetypes.Time;

import org.junit.jupiter.api.Test;

/** Tool > Generate SBs on an observatory goal of the program. */
class GenerateObservatoryGoalTest {

	@Test
	void radiometricPointingGoalGetsOneBlockNamedAfterItsFirstTarget() throws Exception {
		MainWindow window = new MainWindow();
		window.click("File.New Project");
		ObsProgram program = window.gui.getPrimaryProject().getObsProgram();
		ObservatoryGoal goal = ObservatoryGoal.createRadiometricPointingGoal();
		program.addAbstractScienceGoal(goal);
		// The window at 230 GHz is what leads to receiver band 6 below.
		goal.getSpectralSetupParameters().addScienceSpectralWindow(-1, -1).getCenterFrequency().setContentInGHz(230.0);
		goal.setIntegrationTime(Time.createTimeSec(60));
		for (String name : new String[] { "J1924-2914", "J2253+1608" }) {
			ObservatoryGoalTargetParameters target = ObservatoryGoalTargetParameters.createObservatoryGoalTargetParameters();
			target.setSourceName(name);
			// Only the longitude is set, and both targets get the same value.
			target.getSourceCoordinates().getLongitude().setContentAndUnit(291.2, Angle.UNIT_DEG);
			goal.addObservatoryGoalTargetParameters(target);
		}
		// Generation may finish after the click returns, so generate waits for the goal's unit set
		// to appear.
		window.generate(goal);
		assertNotNull(goal.getObsUnitSet());
		// The new unit set hangs directly under the program's observing plan.
		assertSame(program.getObsPlan(), goal.getObsUnitSet().getParent());
		assertEquals("Radiometric Pointing", goal.getObsUnitSet().getName());
		SchedBlock sb = goal.getObsUnitSet().findSchedBlocks().get(0);
		assertEquals("J1924-2914", sb.getName());
		assertEquals("Calibration Target Survey", sb.getModeName());
		assertEquals("ALMA_RB_06", sb.getSpectralSpec(0).getReceiverBandName());
		// the two targets, then a catalogue query for each calibration that the system chooses
		assertEquals("J2253+1608", sb.getFieldSource(1).getName());
		// There are four sources in all: the goal's two targets, then sources that end in a
		// catalogue query at index 3.
		assertEquals(4, sb.getFieldSource().length);
		assertTrue(sb.getFieldSource(3).getIsQuery());
		Target science = sb.getObservingGroup(1).getOrderedTarget(0).getTarget();
		PointingCalParameters pointing = (PointingCalParameters) science.getObservingParameters(0);
		// The 60 s set on the goal ends up as the default integration time of the pointing
		// calibration on the science target.
		assertEquals(60.0, pointing.getDefaultIntegrationTime().getContentInUnits(Time.UNIT_S), 1e-9);
		Widgets.onEdt(window.gui::dispose);
	}
}
