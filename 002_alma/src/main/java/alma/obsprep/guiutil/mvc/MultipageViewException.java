package alma.obsprep.guiutil.mvc;

public class MultipageViewException extends Exception {

	public MultipageViewException() {
		super();
	}

	public MultipageViewException(String message) {
		super(message);
	}
}
