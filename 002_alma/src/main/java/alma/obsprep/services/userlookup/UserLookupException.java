package alma.obsprep.services.userlookup;

/**
 * The user lookup service could not be asked.
 */
public class UserLookupException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The only constructor; the cause is the failure met while asking.
	 */
	public UserLookupException(String message, Throwable cause) {
		super(message, cause);
	}
}
