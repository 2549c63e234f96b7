/*
 * Checked exception signalling that a base band cannot be deployed; its constructors forward
 * message and cause unchanged to Exception.
 */
package alma.obsprep.services.generator;

public class BaseBandNotDeployableException extends Exception {

	public BaseBandNotDeployableException() {
		super();
	}

	public BaseBandNotDeployableException(String message) {
		super(message);
	}

	public BaseBandNotDeployableException(Throwable cause) {
		super(cause);
	}

	public BaseBandNotDeployableException(String message, Throwable cause) {
		super(message, cause);
	}

}
