package alma.obsprep.guiutil.mvc;

public class InvalidCoordException extends Exception {

	public InvalidCoordException() {
		super();
	}

	public InvalidCoordException(String message) {
		super(message);
	}
}
