package alma.obsprep.util;

import alma.valuetypes.Frequency;

/**
 * A range of frequencies, e.g. the sky frequencies that a spectral window or an atmospheric window
 * covers.
 */
public class FrequencyRange extends VupRange<Frequency> {

	public FrequencyRange(Frequency min, Frequency max) {
		super(min, max);
	}

	/** The range of the given width around the centre, e.g. 230 GHz and 2 GHz give 229 to 231 GHz. */
	public static FrequencyRange centredOn(Frequency centre, Frequency width) {
		// Symmetric about the centre; a zero width gives a range whose ends are both the centre.
		Frequency half = width.half();
		return new FrequencyRange(centre.minus(half), centre.plus(half));
	}
}
