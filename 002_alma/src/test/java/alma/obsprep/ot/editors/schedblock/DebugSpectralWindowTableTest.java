/*
 * Checks that the debug spectral-window table lists one row per window. Columns that belong to the
 * other correlator type stay null. A BL baseband and an ACA baseband, each with one window, are
 * shown side by side.
 */
package alma.obsprep.ot.editors.schedblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import alma.obsprep.bo.schedblock.ACABaseBandConfig;
import alma.obsprep.bo.schedblock.BLBaseBandConfig;
import alma.obsprep.guiutil.mvc.Widgets;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class DebugSpectralWindowTableTest {

	@Test
	void listsTheWindowsWithTheFieldsOfTheirCorrelator() throws Exception {
		BLBaseBandConfig bl = BLBaseBandConfig.createBLBaseBandConfig();
		bl.addSpectralWindow(bl.createSpectralWindow());
		ACABaseBandConfig aca = ACABaseBandConfig.createACABaseBandConfig();
		aca.addSpectralWindow(aca.createSpectralWindow());
		Widgets.onEdt(() -> {
			DebugSpectralWindowTable blFrame = new DebugSpectralWindowTable(bl);
			DebugSpectralWindowTable acaFrame = new DebugSpectralWindowTable(aca);
			JTable blTable = Widgets.all(blFrame.getContentPane(), JTable.class).get(0);
			JTable acaTable = Widgets.all(acaFrame.getContentPane(), JTable.class).get(0);
			// Column 11 is filled only for BL and column 14 only for ACA; each frame returns null
			// for the other's column.
			assertEquals("BITS_2x2", blTable.getValueAt(0, 11));
			assertNull(blTable.getValueAt(0, 14));
			assertNull(acaTable.getValueAt(0, 11));
			assertEquals(Boolean.TRUE, acaTable.getValueAt(0, 14));
			assertEquals(1, blTable.getRowCount());
			blFrame.dispose();
			acaFrame.dispose();
		});
	}
}
