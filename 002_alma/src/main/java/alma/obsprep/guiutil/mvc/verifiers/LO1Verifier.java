package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.valuetypes.Frequency;

import javax.swing.JTextField;

/**
 * Checks the receiver band of the edited SpectralSpec and verifies
 * that the requested LO1 is within the limits for the band.
 * The requested LO1 is read from the ValueUnitPairEditor (vupe),
 * so here we are getting a Frequency out of a JTextField and a ComboBox...
 *
 * Note that this should only be used on the LO1 box, since it assumes that the
 * currently edited box is the LO1 line.
 *
 */
public class LO1Verifier extends Verifier {
	// Careful!
	private ValueUnitPairEditor vupe;
	
	/**
	 * The input field of the pair editor becomes the checked widget, so verify highlights it;
	 * validate never reads its output argument.
	 */
	public LO1Verifier(Editor e, ValueUnitPairEditor vupe) {
		super(e, vupe.getInput());
		this.vupe = vupe;
	}
	
	/**
	 * Builds a Frequency from the text field and the unit combo of the editor.
	 * @return
	 */
	private Frequency getFrequencyFromEditor(){

        Frequency temp = Frequency.createFrequency();
        // Non-numeric text throws NumberFormatException, which verify reports as invalid; the
        // combo items must be Strings for the cast.
        double contentFromField = Double.parseDouble((String) vupe.getInput().getText());
        String unitFromBox = (String) vupe.getUnits().getSelectedItem();
        temp.setContent(contentFromField);
        temp.setUnit(unitFromBox);
        return temp;
	}
	
	/**
	 * Returns the number as typed in the selected unit, not the GHz value used for the checks.
	 */
	@Override
	public Object validate(JTextField output) throws OutOfRangeException,NumberFormatException, InvalidCoordException {		
		// This should be a frequency, parsed the same way as a VUP
		Frequency lo1 =  getFrequencyFromEditor();
		// The limits are compared in GHz whatever unit the combo shows, e.g. 100000 MHz is checked
		// as 100.0.
		double lo1GHz = lo1.getContentInGHz();

		// minimum and maximum depend on the receiver band of the spectral spec
		String band = ((SpectralSpec) this.getEditor().getModel().getDocument()).getFrequencySetup().getReceiverBand();
		
		// The edited document must be a SpectralSpec; an unmatched band name is reported as out of
		// range.
		ReceiverBand bandClass = ReceiverBand.getReceiverBand(band);
		if (bandClass == null) {
			throw new OutOfRangeException(String.format("Unknown receiver band \"%s\"", band));
		}
		// Both limits are inclusive: only values strictly below or above them are rejected.
		if (lo1GHz < bandClass.getLOMin()) {
			throw new OutOfRangeException(String.format("<html>%s %s %s %s%n%s %4.2f to %4.2f GHz.</html>",
					"LO<sub>1</sub> frequency of", lo1, "is too low for receiver band", band,
					"<br>which requires LO<sub>1</sub> to be in the range",
					bandClass.getLOMin(), bandClass.getLOMax()));			
		}
		if (lo1GHz > bandClass.getLOMax()) {
			throw new OutOfRangeException(String.format("<html>%s %s %s %s%n%s %4.2f to %4.2f GHz.</html>",
					"LO<sub>1</sub> frequency of", lo1, "is too high for receiver band", band,
					"<br>which requires LO<sub>1</sub> to be in the range",
					bandClass.getLOMin(), bandClass.getLOMax()));			
		}

		// all checks passed, return the value
		return lo1.getContent();
	}
}
