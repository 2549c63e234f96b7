package alma.hla.runtime.obsprep.bo;

/**
 * Thrown when a business object cannot be copied.
 */
@SuppressWarnings("serial")
public class CopyException extends Exception {

	/**
	 * The message names the class that failed to copy; the cause is the underlying runtime
	 * exception.
	 */
	public CopyException(String message, Throwable cause) {
		super(message, cause);
	}
}
