/*
 * Tests the calibration setup editor of an observatory goal and the calibrator catalogue query.
 * The editor is built over a model that gets the goal afterwards. Radio buttons switch between
 * user and system calibrator selection, which shows or hides the calibrator table and adds default
 * queries, and the delete button removes the selected query from the goal. A second test sends a
 * cone search through the calibrator expert and checks the order and flux of what comes back.
 */
package alma.obsprep.ot.editors.obsproject;

import static alma.obsprep.guiutil.mvc.Widgets.all;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.common.sourcecatalog.Measurement;
import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.QuerySourceAdapter;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.obsproject.ObservatoryGoalModel;
import alma.obsprep.services.experts.CalibratorExpert;
import alma.valuetypes.Angle;
import alma.valuetypes.Flux;

import java.awt.geom.Point2D;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class CalibrationSetupParametersEditorTest {

	/**
	 * Finds a component of the given type by name under the container, failing the test if none
	 * has that name.
	 */
	static <T extends java.awt.Component> T named(java.awt.Container c, Class<T> type, String name) {
		for (T t : all(c, type))
			if (name.equals(t.getName()))
				return t;
		throw new AssertionError("no " + name);
	}

	@Test
	void userDefinedCalibrationGetsDefaultsThatCanBeDeleted() throws Exception {
		InitServices.initModelSupportClasses();
		onEdt(() -> {
			ObservatoryGoal goal = ObservatoryGoal.createCalibratorSurveyGoal();
			// The model starts without a document and gets the goal after the editor is built, so
			// the editor must follow a later setDocument.
			ObservatoryGoalModel model = new ObservatoryGoalModel(null);
			CalibrationSetupParametersEditor editor = new CalibrationSetupParametersEditor(model);
			model.setDocument(goal);
			JTable table = named(editor, JTable.class, "CalibrationSetupParametersEditor.table");
			JScrollPane pane = named(editor, JScrollPane.class, "CalibrationSetupParametersEditor.scrollPane");
			// With system selection, the table's scroll pane is hidden.
			assertFalse(pane.isVisible());

			named(editor, JRadioButton.class, "CalibrationSetupParametersEditor.userCalibratorsButton").doClick();
			assertTrue(goal.getCalibrationSetupParameters().isUserDefinedCalibration());
			assertTrue(pane.isVisible());
			// a calibrator survey needs amplitude and pointing calibrators by default
			assertEquals(2, table.getRowCount());
			assertEquals(QuerySource.INTENDEDUSE_AMPLITUDE, table.getValueAt(0, 0));
			assertEquals(QuerySource.INTENDEDUSE_POINTING, table.getValueAt(1, 0));
			// Default queries show "Dynamic" in the second column.
			assertEquals("Dynamic", table.getValueAt(0, 1));

			JButton delete = named(editor, JButton.class, "CalibrationSetupParametersEditor.removeCalibratorButton");
			// Delete is enabled only while a row is selected.
			assertFalse(delete.isEnabled());
			table.setRowSelectionInterval(0, 0);
			assertTrue(delete.isEnabled());
			delete.doClick();
			// Deleting the first row removes that query from the goal, leaving the pointing query
			// as row 0.
			assertEquals(1, goal.getCalibrationSetupParameters().getQuerySource().length);
			assertEquals(QuerySource.INTENDEDUSE_POINTING, table.getValueAt(0, 0));

			named(editor, JRadioButton.class, "CalibrationSetupParametersEditor.systemCalibratorsButton").doClick();
			assertEquals(CalibrationSetupParameters.SELECTION_SYSTEM, goal.getCalibrationSetupParameters().getSelection());
			// Going back to system selection hides the table again.
			assertFalse(pane.isVisible());

			// a fixed calibrator without queries stays when the user chooses again
			CalibrationSetupParameters setup = goal.getCalibrationSetupParameters();
			setup.clearQuerySource();
			CalibrationTargetParameters fixed = CalibrationTargetParameters.createCalibrationTargetParameters();
			setup.addCalibrationTargetParameters(fixed);
			named(editor, JRadioButton.class, "CalibrationSetupParametersEditor.userCalibratorsButton").doClick();
			assertEquals(List.of(fixed), List.of(setup.getCalibrationTargetParameters()));
			// No default queries are added when a fixed calibrator is already there.
			assertEquals(0, setup.getQuerySource().length);
		});
	}

	@Test
	void calibratorExpertSearchesTheConeAboveTheFlux() {
		InitServices.initModelSupportClasses();
		QuerySource q = QuerySource.createQuerySource(QuerySource.INTENDEDUSE_PHASE);
		q.getQueryCenter().setAbsoluteCoordinatesInJ2000Deg(new Point2D.Double(187.5, 0));
		// The cone has a 20 degree radius around RA 187.5, Dec 0, with a 5 Jy minimum.
		q.setSearchRadius(Angle.createAngle(20, Angle.UNIT_DEG));
		q.setMinFlux(Flux.createFlux(5, Flux.UNIT_JY));
		List<Measurement> found = CalibratorExpert.getInstance().query(new QuerySourceAdapter(q).getQuery());
		// The cone reaches both sources, and the six results are their measurements at or above
		// the minimum flux.
		assertEquals(6, found.size());
		for (Measurement m : found) {
			assertTrue(m.getNames().contains("3C273") || m.getNames().contains("3C279"));
			assertTrue(m.getFlux() >= 5);
		}
		// the nearer source first; a maximum of zero does not restrict
		assertTrue(found.get(0).getNames().contains("3C273"));
	}
}
