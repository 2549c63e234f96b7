package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.OutOfRangeException;

import javax.swing.JTextField;

/**
 * Verifies that a String is compliant/not compliant with a given regular expression
 * (in other words, that it matches or not a given regular expression).
 * If emptyIsValid == true, valid will be returned, regardless of the
 * match parameter, if the text of the JTextField is empty.
 * The JTextField checked (and highlighted in case of errors) is
 * the one passed when constructing the verifier.
 *
 */
public class RegexVerifier extends Verifier {

	/**
	 * Boxed; a null match throws NullPointerException when validate unboxes it.
	 */
	private Boolean matchRegularExpression = true;
	private String regularExpression;
	private String readableExpression;
	private boolean emptyIsValid = false;

	public RegexVerifier(Editor e, JTextField output) {
		super(e, output);
	}

	public RegexVerifier(Editor e, JTextField output, Boolean match, String regularExpression) {
		super(e,output);
		this.matchRegularExpression = match;
		this.regularExpression = regularExpression;
		// With no separate readable form, the raw pattern appears in the error message.
		this.readableExpression = regularExpression;
	}

	public RegexVerifier(Editor e, JTextField output, Boolean match, String regularExpression,
			                                String readableExpression, boolean emptyIsValid) {
		super(e,output);
		this.matchRegularExpression = match;
		this.regularExpression = regularExpression;
		this.readableExpression = readableExpression;
		this.emptyIsValid = emptyIsValid;
	}

	@Override
	public Object validate(JTextField output) throws OutOfRangeException {
		String text = output.getText();
		// Whitespace-only text counts as empty but is returned untrimmed.
		if (emptyIsValid && text.trim().length() == 0)
			return (text);
		// matches requires the whole text to match, not a substring; with match false, a full
		// match is the error.
		if ((matchRegularExpression == true) != text.matches(regularExpression)) {
			throw new OutOfRangeException("the format required is " + readableExpression);
		}
		return (text);
	}
}
