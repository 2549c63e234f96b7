package alma.obsprep.services.losolutions;

/** Thrown when the LO tool finds no tuning for what it is asked; the message says why. */
public class LOSolutionException extends Exception {

	private static final long serialVersionUID = 1L;

	public LOSolutionException(String message) {
		// The message is written for the user and names the band, baseband or range concerned.
		super(message);
	}
}
