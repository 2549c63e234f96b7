/*
 * Builds a science goal with a source, one pointing, a resolution, a sensitivity measured over the
 * aggregate bandwidth and a representative frequency, and then fills in its spectral setup editor
 * on the event thread. Windows are added with the Add button and typed cell by cell into the first
 * table. A spectral scan is then chosen in the first combo box and typed into the last value-unit
 * editors. After each setup, the standard time estimate is rendered as HTML and searched for one
 * row. The observing time calculator factory is installed before the goal is created.
 */
package alma.obsprep.ot.editors.sciencegoals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.editors.sciencegoals.TimeEstimateFactory.TimeEstimate;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** Spectral windows and a spectral scan typed on the spectral setup page reach the goal and its time estimate. */
class SfiSpectralSetupEditorTest {

	/** Types the value and unit into the cell's value-unit editor. */
	private static void type(JTable table, int row, int column, String value, String unit) {
		table.editCellAt(row, column);
		JPanel cell = (JPanel) table.getEditorComponent();
		Widgets.all(cell, JTextField.class).get(0).setText(value);
		Widgets.all(cell, JComboBox.class).get(0).setSelectedItem(unit);
		// Stopping the cell editor makes the table pass the edited pair to its model. Without this
		// step the typed value stays in the editor panel and the setup does not change.
		table.getCellEditor().stopCellEditing();
	}

	@Test
	void typedWindowsAndScanReachTheGoalAndItsTimeEstimate() throws Exception {
		InitServices.init();
		ScienceGoal.setTimeCalculatorFactory(ObservingTimeCalculator::new);
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		ObsProposal.createObsProposal().addAbstractScienceGoal(goal);
		goal.getTargetParameters(0).getSourceCoordinates().getLongitude().setContentAndUnit(11.888, Angle.UNIT_DEG);
		goal.getTargetParameters(0).getSourceCoordinates().getLatitude().setContentAndUnit(-25.288, Angle.UNIT_DEG);
		goal.getTargetParameters(0).addField(SinglePoint.createSinglePoint(SkyCoordinates.createOffsetCoordinates()));
		PerformanceParameters performance = goal.getPerformanceParameters();
		performance.getDesiredAngularResolution().setContentAndUnit(1.0, Angle.UNIT_ARCSEC);
		performance.getDesiredSensitivity().setContentAndUnit(1.0, Sensitivity.UNIT_MJY);
		performance.setDesiredSensitivityFrequencyMeasure(PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH);
		SpectralSetupParameters setup = goal.getSpectralSetupParameters();
		setup.setRepresentativeFrequency(Frequency.createFrequencyGHZ(230.538));
		Widgets.onEdt(() -> {
			SpectralSetupParametersModel model = new SpectralSetupParametersModel(null);
			SfiSpectralSetupEditor editor = new SfiSpectralSetupEditor(model);
			model.setDocument(setup);
			JTable table = Widgets.all(editor, JTable.class).get(0);
			JButton add = Widgets.all(editor, JButton.class).stream().filter(b -> "Add".equals(b.getText())).findFirst().get();
			add.doClick();
			// Columns 0, 1 and 2 of a row hold the centre frequency, the bandwidth and the
			// resolution, as the assertions on the second window show.
			type(table, 0, 0, "230.538", Frequency.UNIT_GHZ);
			type(table, 0, 1, "1.875", Frequency.UNIT_GHZ);
			// the blank resolution cell starts its editor empty, not with the bandwidth typed before, and refuses it so
			table.editCellAt(0, 2);
			assertEquals("", Widgets.all((JPanel) table.getEditorComponent(), JTextField.class).get(0).getText());
			assertFalse(table.getCellEditor().stopCellEditing());
			type(table, 0, 2, "0.488", Frequency.UNIT_MHZ);
			add.doClick();
			type(table, 1, 0, "232.5", Frequency.UNIT_GHZ);
			type(table, 1, 1, "1125", Frequency.UNIT_MHZ);
			// The second row gets no resolution typed, yet 0.488 MHz is asserted for its spectral
			// resolution.
			assertEquals(232.5, setup.getScienceSpectralWindow(1).getCenterFrequency().getContentInGHz(), 1e-9);
			assertEquals(0.488, setup.getScienceSpectralWindow(1).getSpectralResolution().getContentInMHz(), 1e-9);
			String estimate = TimeEstimateFactory.getTimeEstimateModelGenerator(TimeEstimate.STANDARD).generateTimeEstimateModel(goal).toHtml();
			// With the aggregate bandwidth as the sensitivity measure, the two windows add up to
			// 1.875 GHz + 1125 MHz = 3.000 GHz, which is the value the estimate reports.
			assertTrue(estimate.contains("<tr><td>Bandwidth used for sensitivity</td><td>3.000 GHz</td></tr>"), estimate);

			// Choosing the scan type changes the editors on the page, so the value-unit editors
			// are looked up again and taken by position from the end of the list.
			Widgets.all(editor, JComboBox.class).get(0).setSelectedItem(SpectralSetupParameters.TYPE_SCAN);
			List<ValueUnitPairEditor> pairs = Widgets.all(editor, ValueUnitPairEditor.class);
			Widgets.enter(pairs.get(pairs.size() - 3).getInput(), "229.5");
			Widgets.enter(pairs.get(pairs.size() - 2).getInput(), "233.5");
			// The unit is picked before the number is entered, so the last editor reads 0.488 in
			// MHz.
			pairs.get(pairs.size() - 1).getUnits().setSelectedItem(Frequency.UNIT_MHZ);
			Widgets.enter(pairs.get(pairs.size() - 1).getInput(), "0.488");
			// The estimate is built again from the goal, which now holds the scan, so it reflects
			// the scan rather than the two windows typed before.
			estimate = TimeEstimateFactory.getTimeEstimateModelGenerator(TimeEstimate.STANDARD).generateTimeEstimateModel(goal).toHtml();
			assertTrue(estimate.contains("<tr><td>Number of tunings</td><td>2</td></tr>"), estimate);
		});
	}
}
