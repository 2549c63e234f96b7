/*
 * Builds a spectral spec with one baseband centred on 100 GHz, a first local oscillator at 94 GHz
 * and three windows. It then checks window pairing, the image frequency, the data rate and an XML
 * round trip. Each test calls spec() for a fresh spec, so a change made in one test never reaches
 * another.
 */
package alma.obsprep.bo.schedblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;

import org.junit.jupiter.api.Test;

class BaseBandConfigTest {

	private static SpectralSpec spec() {
		SpectralSpec spec = SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration();
		spec.getFrequencySetup().setLO1Frequency(Frequency.createFrequencyGHZ(94.0));
		// The correlator configuration creates the baseband, so the baseband is of that
		// configuration's type; it is then added to the configuration.
		AbstractBaseBandConfig bbc = spec.getCorrelatorConfiguration().createBaseBandConfig();
		bbc.setCenterFrequency(Frequency.createFrequencyGHZ(100.0));
		spec.getCorrelatorConfiguration().addBaseBandConfig(bbc);
		for (String sideBand : new String[] { "USB", "LSB", "USB" }) {
			AbstractSpectralWindow sw = bbc.createSpectralWindow();
			sw.setSideBand(sideBand);
			bbc.addSpectralWindow(sw);
		}
		// Windows 0 and 1 name each other as partners, while window 2 stays single and gets one
		// channel-average region.
		bbc.getSingleSpectralWindow(0).setAssociatedSpectralWindowNumberInPair(2);
		bbc.getSingleSpectralWindow(1).setAssociatedSpectralWindowNumberInPair(1);
		bbc.getSingleSpectralWindow(2).addChannelAverageRegion(ChannelAverageRegion.createChannelAverageRegion());
		return spec;
	}

	@Test
	void windowsThatReferToEachOtherInTheTwoSidebandsArePaired() {
		AbstractBaseBandConfig bbc = spec().getBaseBandConfig(0);
		assertEquals(3, bbc.getSingleSpectralWindowCount());
		// Three single windows make two spectral windows: one USB/LSB pair and the single third
		// window.
		assertEquals(2, bbc.getSpectralWindowCount());
		SpectralWindowI pair = bbc.getSpectralWindow(0);
		assertTrue(pair.isPair());
		assertEquals(bbc.getSingleSpectralWindow(1), pair.getLSB());
		assertEquals(bbc.getSingleSpectralWindow(0), pair.getUSB());
	}

	@Test
	void imageMirrorsAboutTheFirstLocalOscillatorWhichMovesWithANewImage() {
		AbstractBaseBandConfig bbc = spec().getBaseBandConfig(0);
		// The image mirrors the centre about LO1: 2 x 94 - 100 = 88 GHz.
		assertEquals(88.0, bbc.getImageFrequency().getContentInGHz(), 1e-9);
		// Setting the image to 90 GHz moves LO1 to the midpoint, (100 + 90) / 2 = 95 GHz.
		bbc.setImageFrequency(Frequency.createFrequencyGHZ(90.0));
		// LO1 is kept in the frequency setup of the spec, two parents up from the baseband.
		assertEquals(95.0, ((SpectralSpec) bbc.getParent().getParent()).getFrequencySetup().getLO1Frequency().getContentInGHz(), 1e-9);
	}

	@Test
	void dataRateCountsSpectraPerIntegrationAndRegionsPerChannelAverage() {
		AbstractBaseBandConfig bbc = spec().getBaseBandConfig(0);
		// 50 antennas: 1225 baselines x 8 bytes + 50 x 4 bytes, per channel and polarization product
		double spectra = 3 * 128 * 2 * 10000 / 10.08;
		double regions = 1 * 2 * 10000 / 1.008;
		assertEquals((spectra + regions) / 1e6, bbc.getDataRate().getContentInUnits(DataRate.UNIT_MB_S), 1e-9);
		// Auto-only keeps just the 50 x 4 bytes of the 10000, so the rate is divided by 50.
		bbc.setDataProducts(AbstractBaseBandConfig.DATAPRODUCTS_AUTO_ONLY);
		assertEquals((spectra + regions) / 50 / 1e6, bbc.getDataRate().getContentInUnits(DataRate.UNIT_MB_S), 1e-9);
	}

	@Test
	void basebandsWindowsAndRegionsSurviveTheXml() {
		SpectralSpec copy = BusinessObject.fromXml(spec().toXml(), SpectralSpec.class);
		AbstractBaseBandConfig bbc = copy.getBaseBandConfig(0);
		// The BL subtype is restored from the XML.
		assertTrue(bbc instanceof BLBaseBandConfig);
		assertEquals(100.0, bbc.getCenterFrequency().getContentInGHz(), 1e-9);
		assertEquals(2, bbc.getSpectralWindowCount());
		assertEquals(1, bbc.getSingleSpectralWindow(2).getChannelAverageRegionCount());
		// The third window was never given correlation bits in spec(), so 2x2 is its default and
		// it survives the round trip.
		assertEquals(BLSpectralWindow.CORRELATIONBITS_BITS_2X2, ((BLSpectralWindow) bbc.getSingleSpectralWindow(2)).getCorrelationBits());
	}
}
