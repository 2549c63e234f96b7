package alma.obsprep.guiutil.jsky;

/**
 * An image file that the spatial visual editor cannot show.
 */
@SuppressWarnings("serial")
public class InvalidFormatFileException extends Exception {

	/**
	 * The message tells the user why the file cannot be shown.
	 */
	public InvalidFormatFileException(String message) {
		super(message);
	}
}
