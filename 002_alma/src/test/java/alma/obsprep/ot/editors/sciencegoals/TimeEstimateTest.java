/*
 * Checks the time estimates derived from science goals, with the observing time calculator
 * installed for the whole class and removed afterwards. Each test builds its goals with the goal
 * helper and types the missing values on the control page or the summary editor on the event
 * thread. It then reads the result outside the widgets: as HTML from an estimate generator, as
 * requested time per array, or as the summary model's text. The standard, VLBI and solar
 * generators are compared on one goal whose sensitivity, desired time and ACA use are changed
 * between calls.
 */
package alma.obsprep.ot.editors.sciencegoals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.entity.xmlbinding.obsproject.types.PerformanceParametersTTimingConstraintsTypeType;
import alma.obsprep.bo.PhaseISciencePlanCollection;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.editors.sciencegoals.TimeEstimateFactory.TimeEstimate;
import alma.obsprep.ot.editors.sciencegoals.TimeEstimateInterface.UnableToGenerateTimeEstimateException;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.ScienceGoalsSummaryModel;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;
import alma.valuetypes.UserFrequency;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The time estimates of a goal (typed on its control page) and of all goals of a proposal. */
class TimeEstimateTest {

	@BeforeAll
	static void installTimeCalculator() throws Exception {
		// InitServices.init runs before the calculator factory is set. Both are static, so they
		// are shared by every test of the class.
		InitServices.init();
		ScienceGoal.setTimeCalculatorFactory(ObservingTimeCalculator::new);
	}

	@AfterAll
	static void removeTimeCalculator() {
		// The factory is cleared once all tests have run, so ScienceGoal no longer holds this
		// class's calculator afterwards.
		ScienceGoal.setTimeCalculatorFactory(null);
	}

	/** A goal of the proposal on NGC 253 at 230.538 GHz, without resolution and sensitivity yet. */
	private static ScienceGoal goal(ObsProposal proposal, String name) {
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		goal.setName(name);
		// The goal joins the proposal before its target and spectral values are set; the
		// proposal's total in the second test depends on this membership.
		proposal.addAbstractScienceGoal(goal);
		TargetParameters target = goal.getTargetParameters(0);
		target.getSourceCoordinates().getLongitude().setContentAndUnit(11.888, Longitude.UNIT_DEG);
		target.getSourceCoordinates().getLatitude().setContentAndUnit(-25.288, Latitude.UNIT_DEG);
		target.addField(SinglePoint.createSinglePoint(SkyCoordinates.createOffsetCoordinates()));
		goal.getSpectralSetupParameters().setRepresentativeFrequency(Frequency.createFrequencyGHZ(230.538));
		// The single window is 1875 MHz wide and centred on the representative frequency.
		ScienceSpectralWindow window = ScienceSpectralWindow.createScienceSpectralWindow();
		window.setCenterFrequency(Frequency.createFrequencyGHZ(230.538));
		window.setBandWidth(UserFrequency.createUserFrequencyMHZ(1875));
		goal.getSpectralSetupParameters().addAbstractScienceSpectralWindow(window);
		return goal;
	}

	@Test
	void standardEstimateOfTheTypedGoalAndGoalsWithoutSensitivityOrTime() throws Exception {
		ScienceGoal goal = goal(ObsProposal.createObsProposal(), "CO");
		PerformanceParameters performance = goal.getPerformanceParameters();
		performance.setDesiredSensitivityFrequencyMeasure(PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH);
		Widgets.onEdt(() -> {
			SfiControlParameterModel model = new SfiControlParameterModel(null);
			SfiControlParameterEditor editor = new SfiControlParameterEditor(model);
			model.setDocument(performance);
			List<ValueUnitPairEditor> pairs = Widgets.all(editor, ValueUnitPairEditor.class);
			// The first two value-unit editors on the control page receive 1.0 and 0.001, and the
			// estimate then reports the second as a requested sensitivity of 1.000 mJy.
			Widgets.enter(pairs.get(0).getInput(), "1.0");
			Widgets.enter(pairs.get(1).getInput(), "0.001");
		});

		String estimate = TimeEstimateFactory.getTimeEstimateModelGenerator(TimeEstimate.STANDARD).generateTimeEstimateModel(goal).toHtml();
		assertTrue(estimate.contains("<tr><td>Requested sensitivity</td><td>1.000 mJy</td></tr>"), estimate);
		assertTrue(estimate.contains("<tr><td>Number of SB executions</td><td>1</td></tr>"), estimate);

		// the goal's total is the sum of its monitoring windows, as its cluster shows
		performance.setIsTimeConstrained(true);
		performance.setTimingConstraintsType(PerformanceParametersTTimingConstraintsTypeType.CONTINUOUSMONITORING.toString());
		for (double minutes : new double[] { 30, 45 }) {
			MonitoringConstraint window = MonitoringConstraint.createMonitoringConstraint();
			window.setMonitoringLength(Time.createTime(minutes, Time.UNIT_MIN));
			performance.addMonitoringConstraint(window);
		}
		estimate = TimeEstimateFactory.getTimeEstimateModelGenerator(TimeEstimate.STANDARD).generateTimeEstimateModel(goal).toHtml();
		// The two windows of 30 and 45 minutes add up to 75 minutes, shown as 1.25 h.
		assertTrue(estimate.contains("<tr><td><h3>Estimated Total time for Science Goal</h3></td><td><h3>1.25 h</h3></td></tr>"), estimate);
		// Time constraints are switched off again, so the estimates that follow no longer depend
		// on the monitoring windows.
		performance.setIsTimeConstrained(false);

		// With a sensitivity of zero, the standard estimate cannot be generated and throws
		// UnableToGenerateTimeEstimateException.
		performance.getDesiredSensitivity().setContent(0);
		assertThrows(UnableToGenerateTimeEstimateException.class,
				() -> TimeEstimateFactory.getTimeEstimateModelGenerator(TimeEstimate.STANDARD).generateTimeEstimateModel(goal));
		// The VLBI generator also throws for this goal until a desired time is set.
		TimeEstimateInterface vlbi = TimeEstimateFactory.getTimeEstimateModelGenerator(TimeEstimate.VLBI);
		assertThrows(UnableToGenerateTimeEstimateException.class, () -> vlbi.generateTimeEstimateModel(goal));
		performance.setDesiredTime(Time.createTime(90, Time.UNIT_MIN));
		// Once a desired time of 90 minutes is set, the VLBI estimate reports it as 1.50 h.
		assertTrue(vlbi.generateTimeEstimateModel(goal).toHtml().contains("<h3>1.50 h</h3>"));
		performance.setUseACA(true);
		// With ACA use switched on, the solar estimate includes a row for ACA 7-m time.
		String solar = TimeEstimateFactory.getTimeEstimateModelGenerator(TimeEstimate.SOLAR).generateTimeEstimateModel(goal).toHtml();
		assertEquals(true, solar.contains("ACA 7-m time"), solar);
	}

	@Test
	void theArraySensitivitiesTypedOnTheControlPageCountTheGoalInTheProposalsTime() throws Exception {
		ObsProposal proposal = ObsProposal.createObsProposal();
		ScienceGoal goal = goal(proposal, "CO");
		Widgets.onEdt(() -> {
			SfiControlParameterModel model = new SfiControlParameterModel(null);
			SfiControlParameterEditor editor = new SfiControlParameterEditor(model);
			model.setDocument(goal.getPerformanceParameters());
			List<JCheckBox> ticks = Widgets.all(editor, JCheckBox.class);
			// The first two check boxes are ticked before the values are typed. The four entries
			// that follow go into the value-unit editors in component order.
			ticks.get(0).doClick();
			ticks.get(1).doClick();
			List<ValueUnitPairEditor> pairs = Widgets.all(editor, ValueUnitPairEditor.class);
			Widgets.enter(pairs.get(0).getInput(), "1.0");
			Widgets.enter(pairs.get(1).getInput(), "0.001");
			Widgets.enter(pairs.get(2).getInput(), "0.005");
			Widgets.enter(pairs.get(3).getInput(), "0.01");
		});
		double seconds = 0;
		// The goal's requested time is summed over every Array constant, in seconds.
		for (Array array : Array.values()) {
			seconds += goal.getTotalRequestedTime(array).getContentInUnits(Time.UNIT_S);
		}
		// The total-power array receives a positive time from the typed sensitivities.
		assertTrue(goal.getTotalRequestedTime(Array.ARRAY_TP).getContentInUnits(Time.UNIT_S) > 0);
		// The proposal's total equals the per-array sum within 1e-6 s, so each array's time counts
		// exactly once.
		assertEquals(seconds, proposal.getTotalRequestedTime().getContentInUnits(Time.UNIT_S), 1e-6);
	}

	@Test
	void theSummaryOfAllGoalsMarksThoseThatCannotBeEstimated() throws Exception {
		ObsProposal proposal = ObsProposal.createObsProposal();
		PerformanceParameters co = goal(proposal, "CO").getPerformanceParameters();
		// Only the CO goal gets a resolution and a sensitivity. HCN keeps neither, so the summary
		// shows CO with 20.89 min and marks the HCN row red.
		co.getDesiredAngularResolution().setContentAndUnit(1.0, Angle.UNIT_ARCSEC);
		co.getDesiredSensitivity().setContentAndUnit(1.0, Sensitivity.UNIT_MJY);
		goal(proposal, "HCN");
		Widgets.onEdt(() -> {
			ScienceGoalsSummaryModel model = new ScienceGoalsSummaryModel(null);
			ScienceGoalsSummaryEditor editor = new ScienceGoalsSummaryEditor(model);
			model.setDocument(new PhaseISciencePlanCollection(proposal));
			// The first button of the summary editor fills the model's FID_SUMMARY field with the
			// HTML summary that is read next.
			Widgets.all(editor, JButton.class).get(0).doClick();
			String summary = (String) model.get(ScienceGoalsSummaryModel.FID_SUMMARY);
			assertTrue(summary.contains("<tr><td>CO</td><td>20.89 min</td>"), summary);
			assertTrue(summary.contains("<tr color=red><td>HCN</td>"), summary);
		});
	}
}
