package alma.obsprep.services.network.exceptions;

/**
 * A server could not be reached.
 */
public class ConnectionException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Only a message is kept; no cause is carried.
	 */
	public ConnectionException(String message) {
		super(message);
	}
}
