/*
 * Checks right-ascension text by passing it to Convert4dp.normalizeRa; validate reads the field's
 * text, and the normalized string becomes the value that Verifier.verify returns, while any
 * exception it throws marks the field invalid.
 */
package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.util.Convert4dp;

import javax.swing.JTextField;

/**
 * Verifies a right ascension value by normalizing it with Convert4dp.
 *
 */
public class RAVerifier extends Verifier {

	public RAVerifier(Editor e, JTextField output) {
		super(e, output);
	}

	@Override
	public Object validate(JTextField output) throws OutOfRangeException,
			InvalidCoordException, NumberFormatException {
			return ra(output.getText());
	}

	/**
	 * The input's toString is normalized, so non-String objects are accepted, but a null input
	 * throws NullPointerException.
	 */
	public static String ra(Object in) throws OutOfRangeException,
								InvalidCoordException, NumberFormatException {
		return Convert4dp.normalizeRa(in.toString());
	}
}
