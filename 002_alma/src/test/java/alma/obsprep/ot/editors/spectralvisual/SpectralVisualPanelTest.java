/*
 * Builds a spectral spec with a baseline correlator setup, LO1 at 94 GHz, two basebands and two
 * windows on the first baseband, then checks what SpectralVisualPanel.createRanges and
 * BBCLevelManager make of it. createRanges maps each business object to its drawn ranges and flags
 * the ones that are errors. BBCLevelManager takes the configuration, those ranges and two flags,
 * and assigns each object a row. The test reads the first flag as folding basebands and the second
 * as folding windows, and compares rows with and without each.
 */
package alma.obsprep.ot.editors.spectralvisual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.valuetypes.Frequency;

import java.util.Collection;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SpectralVisualPanelTest {

	/**
	 * Creates the baseband from the configuration, sets its centre and adds it back to the
	 * configuration, so that createRanges finds it; it is returned so windows can be attached.
	 */
	private static AbstractBaseBandConfig baseBand(AbstractCorrelatorConfiguration config, double centreGHz) {
		AbstractBaseBandConfig bbc = config.createBaseBandConfig();
		bbc.setCenterFrequency(Frequency.createFrequencyGHZ(centreGHz));
		config.addBaseBandConfig(bbc);
		return bbc;
	}

	@Test
	void basebandsGetRowsOfTheirOwnUnlessFoldedAndAWindowOutsideItsBasebandIsAnError() {
		SpectralSpec spec = SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration();
		spec.getFrequencySetup().setLO1Frequency(Frequency.createFrequencyGHZ(94.0));
		AbstractCorrelatorConfiguration config = spec.getCorrelatorConfiguration();
		AbstractBaseBandConfig bb1 = baseBand(config, 100.0);
		AbstractBaseBandConfig bb2 = baseBand(config, 104.0);
		AbstractSpectralWindow inside = bb1.createSpectralWindow();
		AbstractSpectralWindow outside = bb1.createSpectralWindow();
		// 900 MHz lies far below a baseband centred at 100 GHz, so this window falls outside it;
		// the other window keeps the centre createSpectralWindow gives it, which the assertions
		// expect to lie inside.
		outside.setCenterFrequency(Frequency.createFrequency(900.0, Frequency.UNIT_MHZ));
		bb1.addSpectralWindow(inside);
		bb1.addSpectralWindow(outside);

		Map<IBusinessObject, Collection<SpectralRangeRepresentation>> ranges = SpectralVisualPanel.createRanges(config);
		assertFalse(ranges.get(inside).iterator().next().isError());
		assertTrue(ranges.get(outside).iterator().next().isError());
		// The image of a baseband mirrors it about LO1: 2 × 94 − 100 = 88 GHz for bb1, and
		// likewise 2 × 94 − 104 = 84 GHz for bb2.
		assertEquals(2, ranges.get(bb1).size(), "the baseband and its image");

		BBCLevelManager unfolded = new BBCLevelManager(config, ranges, false, false);
		assertNotEquals(unfolded.levelFor(bb1), unfolded.levelFor(bb2));
		// Windows sit two and three rows below their baseband, one row each in the order they were
		// added.
		assertEquals(unfolded.levelFor(bb1) + 2, unfolded.levelFor(inside));
		assertEquals(unfolded.levelFor(bb1) + 3, unfolded.levelFor(outside));
		// 104 GHz and its image at 84 GHz overlap neither 100 GHz nor 88 GHz: both basebands share the first row
		BBCLevelManager folded = new BBCLevelManager(config, ranges, true, false);
		assertEquals(folded.levelFor(bb1), folded.levelFor(bb2));
		// the two windows overlap, so folding the windows keeps them on rows of their own
		BBCLevelManager foldedWindows = new BBCLevelManager(config, ranges, false, true);
		assertNotEquals(foldedWindows.levelFor(inside), foldedWindows.levelFor(outside));
	}
}
