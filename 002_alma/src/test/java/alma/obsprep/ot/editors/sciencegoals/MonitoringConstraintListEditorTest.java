/*
 * Adds a monitoring constraint through the list editor, edits it in its table row through the cell
 * editor, and then deletes a row, checking the performance parameters and the count label after
 * each step. All of it runs as one event-thread task, so each click has taken effect before the
 * next assertion. The first constraint is fetched from the parameters before the second Add, so
 * the later checks on that variable still concern the first row.
 */
package alma.obsprep.ot.editors.sciencegoals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.sciencegoals.MonitoringConstraintsListModel;
import alma.valuetypes.Time;

import java.time.LocalDate;
import java.time.ZoneOffset;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class MonitoringConstraintListEditorTest {

	private static void click(MonitoringConstraintListEditor editor, String text) {
		Widgets.all(editor, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get().doClick();
	}

	@Test
	void aConstraintIsAddedEditedInItsRowAndDeleted() throws Exception {
		PerformanceParameters parameters = PerformanceParameters.createPerformanceParameters();
		Widgets.onEdt(() -> {
			MonitoringConstraintsListModel model = new MonitoringConstraintsListModel(null);
			MonitoringConstraintListEditor editor = new MonitoringConstraintListEditor(model);
			model.setDocument(parameters);
			click(editor, "Add");
			assertEquals("Monitoring specified : 1", Widgets.all(editor, JLabel.class).get(0).getText());

			JTable table = Widgets.all(editor, MonitoringConstraintsTable.class).get(0);
			table.setRowSelectionInterval(0, 0);
			// Editing column 0 of row 0 makes the table install a MonitoringConstraintEditor as
			// its editor component, which the cast depends on; the widgets inside it are looked up
			// there, not in the list editor.
			table.editCellAt(0, 0);
			MonitoringConstraintEditor cell = (MonitoringConstraintEditor) table.getEditorComponent();
			ValueUnitPairEditor length = Widgets.all(cell, ValueUnitPairEditor.class).get(0);
			Widgets.enter(length.getInput(), "0");
			Widgets.enter(length.getInput(), "2.5");
			// Ticking the first box gives the constraint a start of today's date at midnight. The
			// date is checked against LocalDate.now in UTC, so the expected text only holds if the
			// test does not run across a UTC midnight.
			Widgets.all(cell, JCheckBox.class).get(0).doClick();
			MonitoringConstraint constraint = parameters.getMonitoringConstraint(0);
			assertEquals(LocalDate.now(ZoneOffset.UTC) + "T00:00:00", constraint.getStartTime());
			// the start typed in the spinners goes to the row; Add then closes the cell editor
			Widgets.all(cell, JSpinner.class).get(0).setValue(14);
			Widgets.all(cell, JSpinner.class).get(1).setValue(30);
			click(editor, "Add");

			assertEquals(2.5, constraint.getMonitoringLength().getContentInUnits(Time.UNIT_H), 1e-9);
			assertEquals(LocalDate.now(ZoneOffset.UTC) + "T14:30:00", constraint.getStartTime());
			JLabel row = (JLabel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
			assertTrue(row.getText().contains(LocalDate.now(ZoneOffset.UTC) + " 14:30 with a monitoring length of 2.5 h"), row.getText());

			// After the second Add there are two rows, so deleting the selected first row leaves
			// exactly one constraint.
			table.setRowSelectionInterval(0, 0);
			click(editor, "Delete");
			assertEquals(1, parameters.getMonitoringConstraintCount());
		});
	}
}
