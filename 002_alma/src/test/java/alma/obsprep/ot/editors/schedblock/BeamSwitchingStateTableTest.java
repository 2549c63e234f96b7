/*
 * Checks the beam-switching state table. Turning on beam switching through the model's controller
 * must create two states. Their offsets are shown in arcmin, and an offset typed in arcsec is
 * converted. Weights must be non-negative numbers, and Add inserts a third state.
 */
package alma.obsprep.ot.editors.schedblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.models.schedblock.SpectralSpecModel;

import alma.valuetypes.Angle;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class BeamSwitchingStateTableTest {

	@Test
	void switchingTheBeamGivesAnOnAndAnOffStateWhoseOffsetsAndWeightsAreTyped() throws Exception {
		SpectralSpec spec = SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration();
		SpectralSpecModel model = new SpectralSpecModel(spec);
		Widgets.onEdt(() -> {
			// Beam switching is switched on through the controller with a throwaway editor as the
			// source widget; this creates the two states the table then shows.
			model.getController().widgetUpdated(new SpectralSpecEditor(model), SpectralSpecModel.BEAM_SWITCHING_FID, Boolean.TRUE);
			BeamSwitchingStateTable states = new BeamSwitchingStateTable(model.getBeamSwitchingStateTableModel());
			JTable table = Widgets.all(states, JTable.class).get(0);
			assertEquals(2, table.getRowCount());
			assertEquals("0.0 arcmin", Cells.shown(table, 0, 2));
			assertEquals("3.0 arcmin", Cells.shown(table, 1, 2));

			// 90 arcsec typed, shown in arcmin
			table.editCellAt(1, 2);
			Container cell = (Container) table.getEditorComponent();
			Widgets.all(cell, JComboBox.class).get(0).setSelectedItem(Angle.UNIT_ARCSEC);
			Widgets.all(cell, JTextField.class).get(0).setText("90");
			assertTrue(table.getCellEditor().stopCellEditing());
			// 90 arcsec / 60 = 1.5 arcmin, shown in the table's unit.
			assertEquals("1.5 arcmin", Cells.shown(table, 1, 2));
			// Column 1 holds the weight; -1 is refused, while 0.5 is stored on the second state.
			assertFalse(Cells.type(table, 1, 1, "-1"));
			assertTrue(Cells.type(table, 1, 1, "0.5"));
			assertEquals(0.5, spec.gettrueBeamSwitchingCycle().getBeamSwitchingState(1).getWeight(), 1e-9);

			// With the first row selected, Add brings the state count from 2 to 3.
			table.setRowSelectionInterval(0, 0);
			ChannelAverageRegionEditorTest.button(states, "Add").doClick();
			assertEquals(3, spec.gettrueBeamSwitchingCycle().getBeamSwitchingStateCount());
		});
	}
}
