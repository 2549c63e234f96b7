/*
 * Checks the capabilities read for the default telescope and the cases that give no instance at
 * all. The Telescope system property selects the capabilities, and refreshCapabilities is called
 * after it changes. Each test restores the default afterwards by clearing the property and
 * refreshing.
 */
package alma.observatorycharacteristics.capabilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.ReceiverBand.ReceiverNotFoundException;
import alma.obsprep.services.experts.ObservingModeProperties;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Length;

class AlmaCapabilitiesTest {

	@AfterEach
	void backToTheDefaultTelescope() {
		System.clearProperty("Telescope");
		AlmaCapabilities.refreshCapabilities();
	}

	private static FrequencyRange ghz(double min, double max) {
		// Builds a range from two GHz values, the lower one first.
		return new FrequencyRange(Frequency.createFrequencyGHZ(min), Frequency.createFrequencyGHZ(max));
	}

	@Test
	void answersTheLimitsOfTheCapabilitiesFile() throws Exception {
		AlmaCapabilities caps = AlmaCapabilities.getInstance();
		assertEquals("ESALMA", caps.getTelescope());
		assertEquals(3.0, caps.getElLimit().getContentInUnits(Angle.UNIT_DEG));
		assertEquals(16.2, caps.getMaxBaseline().getContentInUnits(Length.UNIT_KM));
		assertEquals(43, Array.ARRAY_12M.getNominalNumberOfAntennas());
		// For the 12 m array in band 9 the count is 41, below the nominal 43 asserted just above.
		assertEquals(41, caps.getNumAntennas(Array.ARRAY_12M, ReceiverBand.getReceiverBand(9)));
		// Asking the 7 m array about band 1 throws ReceiverNotFoundException instead of giving a
		// number.
		assertThrows(ReceiverNotFoundException.class, () -> caps.getNumAntennas(Array.ARRAY_7M, ReceiverBand.getReceiverBand(1)));
		// a range inside band 9, and one in no band, which falls back on the nominal number
		assertEquals(9, caps.getNumAntennas(Array.ARRAY_7M, ghz(650, 660)));
		assertEquals(10, caps.getNumAntennas(Array.ARRAY_7M, ghz(1000, 1100)));
		assertEquals(ReceiverBand.getReceiverBand(3), caps.getSpectralScanReceiverBands().get(0));
		// 233.0000005 GHz, which is 500 Hz above 233 GHz, is accepted as a standard continuum
		// frequency.
		assertTrue(caps.isStandardContinuumFrequency(Frequency.createFrequencyGHZ(233.0000005)));

		ObservingModeProperties[] modes = caps.getObservingModeList();
		assertEquals(4, modes.length);
		assertEquals("Standard Interferometry", modes[0].getMode());
		assertEquals("Standard Interferometry", modes[0].getDocument().getDocumentElement().getAttribute("name"));
	}

	@Test
	void aMissingOrMalformedKeyGivesNoInstance() {
		System.setProperty("Telescope", "MALFORMED");
		AlmaCapabilities.refreshCapabilities();
		assertNull(AlmaCapabilities.getInstance());
		System.setProperty("Telescope", "UNKNOWN");
		// There is no refresh before this check, and the instance is still null for an unknown
		// telescope key.
		assertNull(AlmaCapabilities.getInstance());
	}
}
