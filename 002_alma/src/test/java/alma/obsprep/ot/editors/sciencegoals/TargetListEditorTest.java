/*
 * Adds two stars to an optical pointing goal through the target list editor, types a name and
 * coordinates into the table, moves a row down, and then saves the goal to a file in a temporary
 * folder. The checks read the goal, the cell renderer, the table values and the saved text rather
 * than the editor's widgets.
 */
package alma.obsprep.ot.editors.sciencegoals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.OpticalPointingScienceGoal;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.models.sciencegoals.TargetListModel;

import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TargetListEditorTest {

	private static void click(TargetListEditor editor, String text) {
		Widgets.all(editor, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get().doClick();
	}

	@Test
	void starsAreAddedTypedMovedAndSaved(@TempDir Path dir) throws Exception {
		OpticalPointingScienceGoal goal = OpticalPointingScienceGoal.createOpticalPointingScienceGoal();
		Widgets.onEdt(() -> {
			TargetListModel model = new TargetListModel(null);
			TargetListEditor editor = new TargetListEditor(model);
			model.setDocument(goal);
			click(editor, "Add");
			click(editor, "Add");
			assertEquals("Number of the listed targets : 2", Widgets.all(editor, JLabel.class).get(0).getText());

			JTable table = Widgets.all(editor, JTable.class).get(0);
			table.setValueAt("Vega", 0, 0);
			table.editCellAt(0, 1);
			JTextField ra = (JTextField) table.getEditorComponent();
			ra.setText("25:00:00");
			// A right ascension of 25 hours is refused, so stopCellEditing returns false and the
			// editor stays open for the corrected text that follows.
			assertFalse(table.getCellEditor().stopCellEditing());
			ra.setText("18:36:56.336");
			assertTrue(table.getCellEditor().stopCellEditing());
			table.setValueAt("+38:47:01.3", 0, 2);
			// "north" does not replace the previous declination, which is shown without the plus
			// sign and with two decimals of seconds.
			table.setValueAt("north", 0, 2);
			assertEquals("18:36:56.336", ((JLabel) table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1)).getText());
			assertEquals("38:47:01.30", table.getValueAt(0, 2));

			table.setRowSelectionInterval(0, 0);
			// Down swaps the selected first row with the second, and the selection follows the
			// moved row to index 1.
			click(editor, "Down");
			assertEquals("Vega", goal.getTargetParameters(1).getSourceName());
			assertEquals(1, table.getSelectedRow());
		});
		Path file = dir.resolve("stars.txt");
		goal.saveToFile(file.toFile());
		// The save runs after the event-thread task has finished. The line at index 2 of the file
		// carries Vega's name and coordinates, followed by four zero fields.
		assertEquals("Vega, 18:36:56.336, 38:47:01.30, 0.0, 0.0, 0.0, 0.0", Files.readAllLines(file).get(2));
	}
}
