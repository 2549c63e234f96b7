/*
 * A checked exception that carries a message; DecVerifier.validate declares it.
 */
package alma.obsprep.guiutil.mvc;

public class InvalidCoordException extends Exception {

	public InvalidCoordException(String message) {
		super(message);
	}
}
