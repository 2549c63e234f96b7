/*
 * Checks that the spectral scan's representative-frequency verifier accepts a typed frequency only
 * inside the range set by the scan's start and end frequencies. The scan model, the representative
 * editor and the verifier are built together on the event thread. The same text field is validated
 * before and after the range is entered through separate editors bound to the scan's start and end
 * models.
 */
package alma.obsprep.guiutil.mvc.verifiers;

import static alma.obsprep.guiutil.mvc.Widgets.enter;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.sciencegoals.SfiScanSetupModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.valuetypes.Frequency;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class SpectralScanRepresentativeFrequencyVerifierTest {

	@Test
	void theRepresentativeFrequencyMustLieInTheRangeThatTheTuningsCover() throws Exception {
		// Model support classes are set up before any model or editor is built.
		InitServices.initModelSupportClasses();
		onEdt(() -> {
			SpectralScan spectralScan = SpectralScan.createSpectralScan();
			spectralScan.setSpectralResolution(Frequency.createFrequency(1, Frequency.UNIT_MHZ));
			SfiScanSetupModel scan = new SfiScanSetupModel(spectralScan);
			ValueUnitPairEditor representative = new ValueUnitPairEditor(new ValueUnitPairModel(Frequency.createFrequencyGHZ(90)));
			SpectralScanRepresentativeFrequencyVerifier verifier = new SpectralScanRepresentativeFrequencyVerifier(representative, scan);
			JTextField typed = representative.getInput();
			typed.setText("90");
			// No start or end frequency has been entered yet, so 90 GHz lies outside the scan and
			// is refused.
			assertThrows(OutOfRangeException.class, () -> verifier.validate(typed));

			enter(new ValueUnitPairEditor(scan.getStartFrequencyModel()).getInput(), "84");
			enter(new ValueUnitPairEditor(scan.getEndFrequencyModel()).getInput(), "96");
			// The 84 typed into the start editor reaches the business object, read in GHz.
			assertEquals(84, spectralScan.getStartFrequency().getContentInGHz(), 0);
			// 90 now lies between 84 and 96, so validate returns the number parsed from the field.
			assertEquals(90.0, verifier.validate(typed));
			typed.setText("110");
			// 110 is above the end of 96 and is refused again.
			assertThrows(OutOfRangeException.class, () -> verifier.validate(typed));
		});
	}
}
