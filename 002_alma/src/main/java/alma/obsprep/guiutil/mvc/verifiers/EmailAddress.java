package alma.obsprep.guiutil.mvc.verifiers;

import java.util.regex.Pattern;

/**
 * Checks the form of an e-mail address: a dotted local part, "@", and a domain of at least two
 * dotted labels. Surrounding blanks are ignored.
 */
public final class EmailAddress {

	private static final String ATOM = "[A-Za-z0-9!#$%&'*+/=?^_`{|}~-]+";
	/**
	 * A label starts and ends with a letter or digit: "a-b" matches, "-ab" does not.
	 */
	private static final String LABEL = "[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?";
	private static final Pattern ADDRESS = Pattern.compile(
			ATOM + "(?:\\." + ATOM + ")*@" + LABEL + "(?:\\." + LABEL + ")+");

	private EmailAddress() {
	}

	public static boolean isValidText(String text) {
		// Null gives false.
		return text != null && ADDRESS.matcher(text.trim()).matches();
	}
}
