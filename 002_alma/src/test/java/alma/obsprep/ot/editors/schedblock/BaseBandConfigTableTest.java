/*
 * Checks how the baseband-configuration table renders typed frequencies and how it rejects them.
 * The test builds a band-3 spectral spec at 100 GHz and adds a baseband. Typing into the
 * centre-frequency cell must update the displayed image frequency. A value the band cannot tune is
 * kept out of the model, and a negative value is refused by the cell editor itself. Adding a
 * spectral window must change the data-rate column.
 */
package alma.obsprep.ot.editors.schedblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.models.schedblock.BaseBandConfigTableModel;
import alma.obsprep.ot.models.schedblock.BaseBandConfigTableModel.ColumnDescriptor;
import alma.valuetypes.Frequency;

import org.junit.jupiter.api.Test;

class BaseBandConfigTableTest {

	@Test
	void typedFrequenciesAreShownAndThoseTheReceiverCannotTuneAreRefused() throws Exception {
		SpectralSpec spec = SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration();
		spec.getFrequencySetup().setReceiverBand("ALMA_RB_03");
		spec.getFrequencySetup().setRestFrequency(Frequency.createFrequencyGHZ(100.0));
		BaseBandConfigTableModel model = new BaseBandConfigTableModel(spec);
		// Column indices come from the ColumnDescriptor order, so the assertions track any
		// reordering of the columns.
		int centre = ColumnDescriptor.CENTER_FREQUENCY.ordinal();
		int image = ColumnDescriptor.IMAGE_FREQUENCY.ordinal();
		Widgets.onEdt(() -> {
			BaseBandConfigTable table = new BaseBandConfigTable(model);
			assertTrue(model.addBaseBandConfig());
			assertEquals("100.00000 GHz", Cells.shown(table, 0, centre));
			// In both states shown, centre and image add up to 188 GHz: 100 + 88 and 101 + 87.
			assertEquals("88.00000 GHz", Cells.shown(table, 0, image));
			assertEquals("0.000 MB/s", Cells.shown(table, 0, ColumnDescriptor.DATARATE.ordinal()));

			assertTrue(Cells.type(table, 0, centre, "101"));
			assertEquals("101.00000 GHz", Cells.shown(table, 0, centre));
			assertEquals("87.00000 GHz", Cells.shown(table, 0, image));
			// band 3 ends at 116 GHz: the table keeps the old centre
			assertTrue(Cells.type(table, 0, centre, "120"));
			assertEquals("101.00000 GHz", Cells.shown(table, 0, centre));
			// the cell editor itself refuses a negative frequency
			assertFalse(Cells.type(table, 0, centre, "-5"));
			// The refused values leave the business object at 101 GHz.
			assertEquals(101.0, spec.getBaseBandConfig(0).getCenterFrequency().getContentInGHz(), 1e-9);

			// The window is added directly to the baseband config, and the rendered data rate must
			// follow it without any table call.
			spec.getBaseBandConfig(0).addSpectralWindow(spec.getBaseBandConfig(0).createSpectralWindow());
			assertEquals("0.254 MB/s", Cells.shown(table, 0, ColumnDescriptor.DATARATE.ordinal()));
		});
	}
}
