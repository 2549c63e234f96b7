/*
 * Exercises the sensitivity calculator through its widgets, running each Swing action on the event
 * dispatch thread with Widgets.onEdt and disposing of all frames after each test. openApplet sets
 * the editor field that named, click, values and engine read, so it runs before them. The tests
 * cover the round trip between sensitivity and integration time, the independence of two
 * calculators, and the refusal of an invisible declination and an out-of-band frequency. They also
 * cover opening the calculator from the Observing Tool's menu, seeded from a selected goal.
 */
package alma.obsprep.services.etc.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTree;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SensitivityCalculatorEditorTest {

	private JFrame frame;
	private SensitivityCalculatorEditor editor;

	/** Does what an applet viewer does: the applet in a frame, initialised and started. */
	private void openApplet() throws Exception {
		Widgets.onEdt(() -> {
			SensitivityCalculatorApplet applet = new SensitivityCalculatorApplet();
			frame = new JFrame("Sensitivity Calculator");
			frame.getContentPane().add(applet);
			applet.init();
			applet.start();
			frame.pack();
			frame.setVisible(true);
			// The editor is found inside the applet rather than created, so the tests see exactly
			// what the applet builds.
			editor = Widgets.all(applet, SensitivityCalculatorEditor.class).get(0);
		});
	}

	@AfterEach
	void close() throws Exception {
		Widgets.onEdt(() -> {
			// Every frame goes, including the Observing Tool and calculator frames that the menu
			// test opens.
			for (Frame f : Frame.getFrames())
				f.dispose();
		});
	}

	/**
	 * Returns the first component of the type whose name equals name, and fails with an
	 * AssertionError when none does.
	 */
	private <T extends Component> T named(Container c, Class<T> type, String name) {
		for (T t : Widgets.all(c, type))
			if (name.equals(t.getName()))
				return t;
		throw new AssertionError("no " + name);
	}

	/**
	 * Clicks each button with exactly that text; when none matches nothing is clicked, and only
	 * later assertions would notice.
	 */
	private void click(String text) throws Exception {
		for (JButton b : Widgets.all(editor, JButton.class))
			if (text.equals(b.getText()))
				Widgets.onEdt(b::doClick);
	}

	/** The editors of frequency, bandwidth, then by array (12 m, 7 m, TP) resolution, sensitivity, time. */
	private List<ValueUnitPairEditor> values() {
		// The order follows build's adding order: frequency and bandwidth, then row by row
		// resolution, sensitivity and time for 12 m, 7 m and TP, so index 5 is the 12 m
		// sensitivity and 8 the 12 m time.
		return Widgets.all(editor, ValueUnitPairEditor.class);
	}

	private SensitivityCalculatorEngine engine() {
		return editor.getModel().getSC();
	}

	@Test
	void typedSensitivityGivesTheIntegrationTimeAndBack() throws Exception {
		openApplet();
		ValueUnitPairEditor sensitivity12m = values().get(5);
		ValueUnitPairEditor time12m = values().get(8);
		Widgets.onEdt(() -> Widgets.enter(named(editor, JTextField.class, "dec"), "-60:00:00"));
		assertEquals(-60.0, engine().getRaDec(), 1e-9);

		Widgets.onEdt(() -> sensitivity12m.getUnits().setSelectedItem("uJy"));
		Widgets.onEdt(() -> Widgets.enter(sensitivity12m.getInput(), "50"));
		click("Calculate Integration Time");
		double seconds = engine().get12MIntegrationTimeInSecs();
		// Loose bounds: the computed time only has to exceed the 60 s default and stay under ten
		// hours.
		assertTrue(seconds > 60 && seconds < 36000, "time " + seconds);
		// With the automatic display option, this time is shown in minutes.
		assertEquals(time12m.getUnits().getSelectedItem(), "min");
		// The shown value is the engine's seconds divided by 60, to display precision.
		assertEquals(seconds / 60, Double.parseDouble(time12m.getInput().getText()), 1e-3);

		// the sensitivity reached in that time is the one typed, still in the unit chosen
		Widgets.onEdt(() -> Widgets.enter(sensitivity12m.getInput(), "1"));
		click("Calculate Sensitivity");
		assertEquals("uJy", sensitivity12m.getUnits().getSelectedItem());
		assertEquals(50.0, Double.parseDouble(sensitivity12m.getInput().getText()), 1e-3);

		// another unit shows the same sensitivity
		Widgets.onEdt(() -> sensitivity12m.getUnits().setSelectedItem("mJy"));
		// 0.05 mJy is the same 50 uJy, and the engine holds it as 5e-5 Jy.
		assertEquals(0.05, Double.parseDouble(sensitivity12m.getInput().getText()), 1e-6);
		assertEquals(5e-5, engine().get12MSensitivityInJ(), 1e-9);
	}

	@Test
	void aSecondCalculatorLeavesTheFirstAsItWas() throws Exception {
		openApplet();
		// The first engine is kept aside, because once a second applet opens, editor and engine()
		// refer to the new one.
		SensitivityCalculatorEngine first = engine();
		ValueUnitPairEditor frequency = values().get(0);
		openApplet();
		Widgets.onEdt(() -> Widgets.enter(values().get(0).getInput(), "100"));
		assertEquals(100.0, engine().getObservingFrequencyInGHZ(), 1e-9);
		// 345 GHz is the frequency the first calculator started with, untouched by typing 100 into
		// the second.
		assertEquals(345.0, first.getObservingFrequencyInGHZ(), 1e-9);
		assertEquals("345.0", frequency.getInput().getText());
	}

	@Test
	void aDeclinationNeverVisibleAndAFrequencyOutsideTheBandsAreRefused() throws Exception {
		openApplet();
		JTextField dec = named(editor, JTextField.class, "dec");
		Widgets.onEdt(() -> Widgets.enter(dec, "+80:00:00"));
		assertTrue(dec.getToolTipText().contains("never rises"), dec.getToolTipText());
		// The refused declination leaves the engine at its 0 default.
		assertEquals(0.0, engine().getRaDec(), 1e-9);

		Widgets.onEdt(() -> Widgets.enter(values().get(0).getInput(), "1000"));
		// At 1000 GHz the Tsys label shows the range message instead of a number, and a
		// calculation then reports an error containing "outside".
		assertEquals("Obs Frequency out of Range", named(editor, JLabel.class, "tsys").getText());
		click("Calculate Sensitivity");
		assertTrue(named(editor, JLabel.class, "error").getText().contains("outside"));
	}

	@Test
	void theToolMenuOpensTheCalculatorWithTheValuesOfTheSelectedGoal() throws Exception {
		ObsProject project = ObsProject.createObsProject();
		project.setObsProposal(ObsProposal.createObsProposal());
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		goal.setName("Goal");
		project.getObsProposal().addAbstractScienceGoal(goal);
		// The target's -45 degrees and the 230.5 GHz representative frequency are the values
		// openTool should seed.
		goal.getTargetParameters(0).getSourceCoordinates().getLatitude().setContentAndUnit(-45, Angle.UNIT_DEG);
		goal.getSpectralSetupParameters().setRepresentativeFrequency(Frequency.createFrequencyGHZ(230.5));
		ScienceSpectralWindow w = goal.getSpectralSetupParameters().addScienceSpectralWindow(-1, -1);
		w.setCenterFrequency(Frequency.createFrequencyGHZ(230.5));
		w.setBandWidth(UserFrequency.createUserFrequencyGHZ(1.875));
		// A one-element array lets the lambda store the GUI, since locals captured by a lambda
		// must be effectively final.
		ObservingToolGui[] gui = new ObservingToolGui[1];
		Widgets.onEdt(() -> {
			gui[0] = new ObservingToolController().getGui();
			gui[0].setVisible(true);
			gui[0].openProject(project);
			ProjectTree tree = gui[0].getPrimaryTree();
			tree.expand(project.getObsProposal());
			tree.select(new TreePath(tree.findNodeRepresentingBo(goal).getPath()));
		});
		// The menu item is found by component name across all menus, not by position.
		for (JMenu menu : Widgets.all(gui[0].getRootPane(), JMenu.class))
			for (Component c : menu.getMenuComponents())
				if ("Tool.Sensitivity Calculator".equals(c.getName()))
					Widgets.onEdt(((AbstractButton) c)::doClick);
		Frame calculator = Widgets.frame("Sensitivity Calculator");
		editor = Widgets.all(calculator, SensitivityCalculatorEditor.class).get(0);
		assertEquals(230.5, Double.parseDouble(values().get(0).getInput().getText()), 1e-9);
		assertEquals("-45:00:00.00", named(editor, JTextField.class, "dec").getText());
		// With a seeded frequency and declination, Tsys is filled in rather than left empty.
		assertNotEquals("", named(editor, JLabel.class, "tsys").getText());
	}
}
