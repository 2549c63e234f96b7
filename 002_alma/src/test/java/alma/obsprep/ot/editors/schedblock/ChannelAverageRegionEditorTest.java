/*
 * Checks the channel-average-region editor. A new region is inserted after the selected one. Typed
 * start channels must keep the region inside the window, and non-numeric text is refused. Deleting
 * a region moves the selection to the remaining row.
 */
package alma.obsprep.ot.editors.schedblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.schedblock.BLSpectralWindow;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.models.schedblock.ChannelAverageRegionModel;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class ChannelAverageRegionEditorTest {

	/**
	 * Returns the first button whose text matches exactly. The get() throws if no button has that
	 * text; BeamSwitchingStateTableTest shares this helper.
	 */
	static JButton button(java.awt.Container c, String text) {
		return Widgets.all(c, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	@Test
	void regionsAreAddedAfterTheSelectedOneTypedWithinTheWindowAndDeleted() throws Exception {
		BLSpectralWindow window = BLSpectralWindow.createBLSpectralWindow();
		Widgets.onEdt(() -> {
			ChannelAverageRegionModel model = new ChannelAverageRegionModel(null);
			ChannelAverageRegionEditor editor = new ChannelAverageRegionEditor(model);
			model.setDocument(window);
			JTable table = Widgets.all(editor, JTable.class).get(0);
			JButton add = button(editor, "Add");
			JButton delete = button(editor, "Delete");

			// The first Add creates row 0; selecting it makes the second Add insert after it, so
			// the new region starts at 10 and has 10 channels.
			add.doClick();
			table.setRowSelectionInterval(0, 0);
			add.doClick();
			assertEquals(2, table.getRowCount());
			assertEquals(10, table.getValueAt(1, 0));
			assertEquals(10, window.getChannelAverageRegion(1).getNumberChannels());

			// the window has 128 channels: 120 + 10 does not fit
			assertTrue(Cells.type(table, 1, 0, "120"));
			assertEquals(10, window.getChannelAverageRegion(1).getStartChannel());
			assertTrue(Cells.type(table, 1, 0, "118"));
			assertEquals(118, window.getChannelAverageRegion(1).getStartChannel());
			// Column 1 rejects non-numeric text in the cell editor, so type returns false.
			assertFalse(Cells.type(table, 1, 1, "ten"));

			table.setRowSelectionInterval(1, 1);
			delete.doClick();
			assertEquals(1, window.getChannelAverageRegionCount());
			// After row 1 is deleted, the only remaining row, 0, is selected.
			assertEquals(0, table.getSelectedRow());
		});
	}
}
