package alma.obsprep.services.experts;

/**
 * Thrown when a frequency lies outside what the receivers or the atmosphere model cover.
 */
@SuppressWarnings("serial")
public class InvalidFrequencyException extends Exception {

	/**
	 * The message is shown to the user as given.
	 */
	public InvalidFrequencyException(String message) {
		super(message);
	}
}
