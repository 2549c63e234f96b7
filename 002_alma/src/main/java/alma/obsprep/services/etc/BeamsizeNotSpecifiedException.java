package alma.obsprep.services.etc;

/**
 * Thrown when a sensitivity in a temperature unit is asked for without a beam size.
 */
@SuppressWarnings("serial")
public class BeamsizeNotSpecifiedException extends Exception {

	/**
	 * Carries only a message, with no cause attached.
	 */
	public BeamsizeNotSpecifiedException(String message) {
		super(message);
	}
}
