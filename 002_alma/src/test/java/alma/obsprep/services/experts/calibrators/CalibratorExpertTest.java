/*
 * Three helpers drive Swing from the test thread. named finds a component by type and name,
 * waitFor polls a lookup on the event thread, and showing finds a visible window. The first test
 * opens the calibration target dialog and searches the catalogue around a point. It selects the
 * second source in the results and waits for the target to take its name and position. The second
 * test queries the catalogue directly and opens CalibratorExpertDialog with two rows chosen. It
 * ticks the amplitude box, presses OK and checks the flags the dialog reports.
 */
package alma.obsprep.services.experts.calibrators;

import static alma.obsprep.guiutil.mvc.Widgets.all;
import static alma.obsprep.guiutil.mvc.Widgets.enter;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.common.sourcecatalog.CatalogQueryParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.ot.editors.obsproject.CalibrationTargetParametersDialog;
import alma.obsprep.ot.editors.obsproject.CalibrationTargetParametersEditor;
import alma.obsprep.ot.editors.obsproject.ObservatoryGoalTargetSelectorDialog;
import alma.obsprep.ot.editors.valuetypes.SkyCoordsEditor;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.services.experts.CalibratorExpert;
import alma.valuetypes.Angle;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class CalibratorExpertTest {

	/**
	 * Returns the first component of the given type whose name matches. If none matches, it fails
	 * with an AssertionError that names the missing component.
	 */
	static <T extends Component> T named(Container c, Class<T> type, String name) {
		for (T t : all(c, type))
			if (name.equals(t.getName()))
				return t;
		throw new AssertionError("no " + name);
	}

	/**
	 * Runs the lookup on the event thread up to 100 times with 100 ms sleeps, about ten seconds in
	 * all. It returns the first value that is not null. The one-element array carries the result
	 * out of the lambda. The sleep happens off the event thread, so queued Swing work can run
	 * between tries.
	 */
	static <T> T waitFor(Callable<T> found) throws Exception {
		for (int i = 0; i < 100; i++) {
			T[] t = (T[]) new Object[1];
			onEdt(() -> t[0] = found.call());
			if (t[0] != null)
				return t[0];
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Returns null when no window of that type is showing, which waitFor treats as "not yet".
	 */
	static <T extends Window> T showing(Class<T> type) {
		for (Window w : Window.getWindows())
			if (type.isInstance(w) && w.isShowing())
				return type.cast(w);
		return null;
	}

	@Test
	void calibratorNearTheTargetIsChosenFromTheCatalogue() throws Exception {
		InitServices.initModelSupportClasses();
		CalibrationTargetParameters target = CalibrationTargetParameters
				.createCalibrationTargetParameters(QuerySource.INTENDEDUSE_PHASE);
		// A one-element array, so the lambda can hand the button back to the test thread.
		JButton[] search = new JButton[1];
		onEdt(() -> {
			CalibrationTargetParametersDialog dialog = CalibrationTargetParametersDialog.getInstance();
			dialog.setDocument(target);
			CalibrationTargetParametersEditor editor = all(dialog.getContentPane(), CalibrationTargetParametersEditor.class).get(0);
			named(editor, JRadioButton.class, "CalibrationTargetParametersEditor.userDefinedTargetRadioButton").doClick();
			search[0] = named(editor, JButton.class, "CalibrationTargetParametersEditor.searchCatalogueButton");
		});
		// the selector is modal: it is opened later and worked from here
		SwingUtilities.invokeLater(search[0]::doClick);
		// The click opens the selector on the event thread, and waitFor polls until showing finds
		// it visible.
		ObservatoryGoalTargetSelectorDialog selector = waitFor(() -> showing(ObservatoryGoalTargetSelectorDialog.class));
		onEdt(() -> {
			// 15 degrees around 3C279
			SkyCoordsEditor centre = all(selector.getContentPane(), SkyCoordsEditor.class).get(0);
			enter(centre.getLongitudeField(), "12:56:11.17");
			enter(centre.getLatitudeField(), "-05:47:21.5");
			ValueUnitPairEditor radius = all(selector.getContentPane(), ValueUnitPairEditor.class).get(0);
			// The unit is set to degrees before the 15 is entered, so the radius reads as 15
			// degrees.
			radius.getUnits().setSelectedItem(Angle.UNIT_DEG);
			enter(radius.getInput(), "15");
			named(selector, JButton.class, "QuerySourceEditor.search").doClick();
		});
		JTable table = named(selector, JTable.class, "CalibratorExpertEditor.table");
		// The results table is found first and then polled until the search has filled at least
		// one row.
		waitFor(() -> table.getRowCount() > 0 ? table : null);
		onEdt(() -> {
			// three sources, four measurements each, the nearest first
			assertEquals(12, table.getRowCount());
			// Rows 0, 4 and 8 start the four measurements of each source. Selecting row 4
			// therefore picks the second-nearest source.
			assertEquals("J1256-0547;3C279", table.getValueAt(0, 0));
			assertEquals("J1229+0203;3C273", table.getValueAt(4, 0));
			assertEquals("J1337-1257;1334-127", table.getValueAt(8, 0));
			table.setRowSelectionInterval(4, 4);
			named(selector, JButton.class, "ObservatoryGoalTargetSelectorDialog.select").doClick();
		});
		// The selection reaches the target only after the selector closes. The test waits for the
		// name, which is the part of the table entry before the semicolon.
		waitFor(() -> "J1229+0203".equals(target.getSourceName()) ? target : null);
		// The longitude of the chosen source must be 187.2779 degrees, within 1e-3 degree.
		assertEquals(187.2779, target.getSourceCoordinates().getLongitude().getContentInDeg(), 1e-3);
		// getInstance gives back the dialog used above, which is disposed here.
		onEdt(() -> CalibrationTargetParametersDialog.getInstance().dispose());
	}

	@Test
	void chosenCalibratorsAreReviewedWithTheirTypes() throws Exception {
		CatalogQueryParameters query = new CatalogQueryParameters();
		// The same centre as the first test in degrees. 12h56m11.17s × 15 = 194.0465 and −(5 +
		// 47/60 + 21.5/3600) = −5.7893. The radius is 15 again.
		query.setCenter(194.0465, -5.7893);
		query.setSearchRadius(15);
		MeasurementTableModel measurements = new MeasurementTableModel();
		measurements.setMeasurements(CalibratorExpert.getInstance().query(query));
		CalibratorExpertDialog[] review = new CalibratorExpertDialog[1];
		// type 1 (phase) is preselected; the dialog is modal and returns when closed
		SwingUtilities.invokeLater(() -> review[0] = new CalibratorExpertDialog(null, "Add Calibrators", measurements,
				new int[] { 0, 4 }, 1, true));
		// The dialog is found by its title among the visible dialogs.
		JDialog dialog = waitFor(() -> {
			JDialog d = showing(JDialog.class);
			return d != null && "Add Calibrators".equals(d.getTitle()) ? d : null;
		});
		onEdt(() -> {
			// The first label counts the two chosen rows.
			assertEquals("2 calibrators selected", all(dialog.getContentPane(), JLabel.class).get(0).getText());
			assertTrue(all(dialog.getContentPane(), JLabel.class).stream().anyMatch(l -> "J1229+0203;3C273".equals(l.getText())));
			// The first check box starts unticked, and doClick ticks it before OK is pressed.
			JCheckBox amplitude = all(dialog.getContentPane(), JCheckBox.class).get(0);
			assertFalse(amplitude.isSelected());
			amplitude.doClick();
			all(dialog.getContentPane(), JButton.class).stream().filter(b -> "OK".equals(b.getText())).findFirst().get().doClick();
		});
		// review[0] is set only when the constructor returns, so the test waits for it before
		// reading the choices.
		waitFor(() -> review[0]);
		assertTrue(review[0].okPressed());
		assertTrue(review[0].getUseAsAmplitude());
		assertTrue(review[0].getUseAsPhase());
		assertFalse(review[0].getUseAsBandpass());
		// Nothing in the dialog was changed except the amplitude box, so the spectral spec choice
		// is expected to be SPECTRALSPEC_COPY.
		assertEquals(CalibratorExpertDialog.SPECTRALSPEC_COPY, review[0].getCopySpectralSpec());
	}
}
