package alma.hla.runtime.obsprep.util;

/**
 * Thrown when a reference names a document (entity) that is not loaded.
 */
@SuppressWarnings("serial")
public class UnknownEntityException extends Exception {

	/**
	 * Checked, so each caller that follows a reference must catch or declare it.
	 */
	public UnknownEntityException(String message) {
		super(message);
	}
}
