package alma.obsprep.ot.boEditors;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.valuetypes.Frequency;

import javax.swing.JTextField;

/**
 * Checks a frequency typed in a ValueUnitPairEditor: in the unit chosen there, it must lie in the
 * sky range of a receiver band, or be zero (not set) when that is allowed.
 */
public class FrequencyVerifier extends ValueUnitPairVerifier {

	private final boolean zeroAllowed;

	public FrequencyVerifier(ValueUnitPairEditor vupe, boolean zeroAllowed) {
		super(vupe);
		this.zeroAllowed = zeroAllowed;
	}

	@Override
	public Object validate(JTextField output) throws OutOfRangeException, NumberFormatException {
		// super first checks the number and the range, and it always returns a Double.
		Double value = (Double) super.validate(output);
		// Unboxed comparison, so -0.0 also counts as zero, in any unit.
		if (zeroAllowed && value == 0)
			return value;
		String unit = (String) vupe.getUnits().getSelectedItem();
		try {
			// With no unit chosen, the value is taken as GHz. An IllegalArgumentException from
			// either call becomes an OutOfRangeException, and the band found is not kept.
			ReceiverBand.getReceiverBand(Frequency.createFrequency(value, unit == null ? Frequency.UNIT_GHZ : unit));
		} catch (IllegalArgumentException e) {
			throw new OutOfRangeException("No receiver band covers " + value + " " + (unit == null ? "" : unit));
		}
		return value;
	}
}
