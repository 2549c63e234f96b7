/*
 * Checks that the calculator counts overlapping spectral windows only once and, when it is given
 * expected properties, removes the expected line width from the total.
 */
package alma.obsprep.bo.obsproject;

import static org.junit.jupiter.api.Assertions.assertEquals;

import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;

import org.junit.jupiter.api.Test;

class NonOverlappingBandwidthCalculatorTest {

	private static void window(SpectralSetupParameters ssp, double centreGHz, double widthGHz, String transition) {
		ScienceSpectralWindow window = ScienceSpectralWindow.createScienceSpectralWindow();
		window.setCenterFrequency(Frequency.createFrequencyGHZ(centreGHz));
		window.setBandWidth(UserFrequency.createUserFrequencyGHZ(widthGHz));
		window.setTransitionName(transition);
		ssp.addAbstractScienceSpectralWindow(window);
	}

	@Test
	void overlapsCountOnceAndTheExpectedLinesAreLeftOut() {
		InitServices.initModelSupportClasses();
		SpectralSetupParameters ssp = SpectralSetupParameters.createSpectralSetupParameters();
		window(ssp, 230.0, 2.0, "continuum");
		window(ssp, 230.5, 1.0, "continuum");
		window(ssp, 233.0, 2.0, "CO v=0 2-1");
		ExpectedProperties lines = ExpectedProperties.createExpectedProperties();
		lines.setExpectedLineWidth(UserFrequency.createUserFrequencyGHZ(0.2));

		// The windows span 229–231, 230–231 and 232–234 GHz; the second lies inside the first, so
		// the union is 2 + 2 = 4 GHz.
		assertEquals(4.0, NonOverlappingBandwidthCalculator.getCalculator(ssp, (TargetParameters) null).calculatePerPoln().getContentInGHz(), 1e-9);
		NonOverlappingBandwidthCalculator continuum = NonOverlappingBandwidthCalculator.getCalculator(ssp, lines);
		// With the 0.2 GHz expected line width taken out, 4.0 − 0.2 = 3.8 GHz remain.
		assertEquals(3.8, continuum.calculatePerPoln().getContentInGHz(), 1e-9);
		// The full figure is twice the per-polarization one: 2 × 3.8 = 7.6 GHz.
		assertEquals(7.6, continuum.calculate().getContentInGHz(), 1e-9);
	}
}
