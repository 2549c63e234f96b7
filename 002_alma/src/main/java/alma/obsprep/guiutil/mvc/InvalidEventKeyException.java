package alma.obsprep.guiutil.mvc;

/**
 * Thrown by a model that is asked to update a field it does not own.
 */
public class InvalidEventKeyException extends RuntimeException {

	public InvalidEventKeyException(String key) {
		// The message names the key: "Invalid event key: " followed by the key.
		super("Invalid event key: " + key);
	}
}
