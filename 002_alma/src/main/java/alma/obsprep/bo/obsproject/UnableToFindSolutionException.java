package alma.obsprep.bo.obsproject;

/**
 * Thrown when no tuning solution covers what was asked for.
 */
@SuppressWarnings("serial")
public class UnableToFindSolutionException extends Exception {

	/**
	 * The message is the reason shown; SpectralScan passes on the receiver lookup's message.
	 */
	public UnableToFindSolutionException(String message) {
		super(message);
	}
}
