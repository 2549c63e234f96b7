/*
 * A checked exception whose message names the allowed range, as in DoubleVerifier's "must be
 * between 0.0 and 10.0".
 */
package alma.obsprep.guiutil.mvc;

public class OutOfRangeException extends Exception {

	public OutOfRangeException(String message) {
		super(message);
	}
}
