package alma.obsprep.services.etc;

/**
 * Thrown when a source never rises above the horizon of the observatory.
 */
@SuppressWarnings("serial")
public class SourceNeverVisibleException extends Exception {

	/**
	 * Takes only a message; library exceptions are converted by passing their message here.
	 */
	public SourceNeverVisibleException(String message) {
		super(message);
	}
}
