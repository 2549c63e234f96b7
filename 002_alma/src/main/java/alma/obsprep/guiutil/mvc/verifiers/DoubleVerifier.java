package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.OutOfRangeException;

import javax.swing.JTextField;

/**
 * Accepts a number in the inclusive range [min, max], which is every double unless the range
 * constructor is used.
 */
public class DoubleVerifier extends Verifier {

	/**
	 * -Double.MAX_VALUE is the lowest double; Double.MIN_VALUE would be the smallest positive one.
	 */
	private double min = -Double.MAX_VALUE;
	private double max = Double.MAX_VALUE;

	public DoubleVerifier(Editor editor, JTextField output) {
		super(editor, output);
	}

	public DoubleVerifier(Editor editor, JTextField output, double min, double max) {
		this(editor, output);
		checkMinMax(min, max);
		this.min = min;
		this.max = max;
	}

	@Override
	public Object validate(JTextField output) throws OutOfRangeException, NumberFormatException {
		return Double.valueOf(parseDouble(output.getText(), min, max));
	}

	/**
	 * A Number gives its value; anything else is parsed from its text.
	 */
	public static double parseDouble(Object in) throws NumberFormatException {
		if (in instanceof Number)
			return ((Number) in).doubleValue();
		try {
			// Surrounding blanks are allowed: " 2.5 " gives 2.5.
			return Double.parseDouble(in.toString().trim());
		} catch (NumberFormatException e) {
			// The message is replaced with short text for the user.
			throw new NumberFormatException("must be a number");
		}
	}

	/**
	 * Parses the text and checks it against the inclusive range.
	 */
	public static double parseDouble(String text, double min, double max)
			throws OutOfRangeException, NumberFormatException {
		checkMinMax(min, max);
		double value = parseDouble(text);
		// Both bounds are inclusive: with [0, 1], "1" passes and "1.01" throws.
		if (value < min || value > max)
			throw new OutOfRangeException("must be between " + min + " and " + max);
		return value;
	}
}
