/*
 * Checks that the calibration-target editor inside its dialog writes every user action straight
 * into the target it was given. The test selects a solar-system object, switches to a user-defined
 * source and types its name and right ascension. It then adds a flux property through the table's
 * cell editor and removes it again. The dialog comes from a shared getInstance() and receives the
 * target through setDocument. The editor is then looked up inside the dialog's content pane, so
 * the later lookups all search that one editor.
 */
package alma.obsprep.ot.editors.obsproject;

import static alma.obsprep.guiutil.mvc.Widgets.all;
import static alma.obsprep.guiutil.mvc.Widgets.enter;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static alma.obsprep.ot.editors.obsproject.CalibrationSetupParametersEditorTest.named;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.ot.editors.valuetypes.SkyCoordsEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.valuetypes.Flux;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import org.junit.jupiter.api.Test;

class CalibrationTargetParametersEditorTest {

	@Test
	void fixedCalibratorIsEditedInTheDialog() throws Exception {
		InitServices.initModelSupportClasses();
		onEdt(() -> {
			// A fresh bandpass target is the starting point; the first assertion relies on such a
			// target starting out as Uranus.
			CalibrationTargetParameters target = CalibrationTargetParameters
					.createCalibrationTargetParameters(QuerySource.INTENDEDUSE_BANDPASS);
			CalibrationTargetParametersDialog dialog = CalibrationTargetParametersDialog.getInstance();
			dialog.setDocument(target);
			CalibrationTargetParametersEditor editor = all(dialog.getContentPane(), CalibrationTargetParametersEditor.class).get(0);

			// a new calibrator is a solar system object, Uranus
			JList planets = named(editor, JList.class, "CalibrationTargetParametersEditor.solarSystemList");
			assertEquals("Uranus", planets.getSelectedValue());
			planets.setSelectedValue("Mars", false);
			assertEquals("Mars", target.getSolarSystemObject());

			// Switching to a user-defined target must clear the non-sidereal flag and make the
			// source-name field visible, which the next lines check.
			named(editor, JRadioButton.class, "CalibrationTargetParametersEditor.userDefinedTargetRadioButton").doClick();
			assertFalse(target.getNonSiderealMotion());
			JTextField name = named(editor, JTextField.class, "CalibrationTargetParametersEditor.sourceNameTextField");
			assertTrue(name.isVisible());
			// The surrounding spaces in the typed name are expected to be trimmed before the value
			// reaches the target.
			enter(name, " J1924-2914 ");
			assertEquals("J1924-2914", target.getSourceName());
			JTextField ra = all(all(editor, SkyCoordsEditor.class).get(0), JTextField.class).get(0);
			enter(ra, "19:24:51.06");
			// The sexagesimal right ascension is stored in degrees: (19 + 24/60 + 51.06/3600) h ×
			// 15 = 19.4141833 × 15 = 291.21275.
			assertEquals(291.21275, target.getSourceCoordinates().getLongitude().getContent(), 1e-6);

			named(editor, JButton.class, "CalibrationTargetParametersEditor.addPropertyButton").doClick();
			JTable table = named(editor, JTable.class, "CalibrationTargetParametersEditor.propertiesTable");
			assertEquals(1, table.getRowCount());
			// the flux cell refuses a negative flux density, then takes 2.5 Jy
			TableCellEditor cell = table.getCellEditor(0, 1);
			// The editor component is fetched directly from the cell editor rather than through
			// editCellAt, so the JTable never takes part in this edit.
			JTextField input = all((java.awt.Container) cell.getTableCellEditorComponent(table, table.getValueAt(0, 1), true, 0, 1), JTextField.class).get(0);
			input.setText("-2");
			assertFalse(cell.stopCellEditing());
			input.setText("2.5");
			assertTrue(cell.stopCellEditing());
			// Because the table did not start the edit, the accepted value has to be written back
			// by hand; only then does the 2.5 Jy reach the target's first property.
			table.setValueAt(cell.getCellEditorValue(), 0, 1);
			assertEquals(2.5, target.getCalibrationTargetProperties(0).getFlux().getContentInUnits(Flux.UNIT_JY), 1e-9);

			JButton remove = named(editor, JButton.class, "CalibrationTargetParametersEditor.removePropertyButton");
			// The remove button acts on the selected row, so row 0 is selected first; both the
			// model count and the table row count must then drop to zero.
			table.setRowSelectionInterval(0, 0);
			remove.doClick();
			assertEquals(0, target.getCalibrationTargetPropertiesCount());
			assertEquals(0, table.getRowCount());
			dialog.dispose();
		});
	}
}
