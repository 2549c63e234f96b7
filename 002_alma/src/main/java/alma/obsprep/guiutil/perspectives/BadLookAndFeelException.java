package alma.obsprep.guiutil.perspectives;

/**
 * Exception that indicates that the look and feel currently used 
 * by the perspectives cannot be stored.
 * 
 */
public class BadLookAndFeelException extends RuntimeException {

	public BadLookAndFeelException( String message, Exception cause) {
		super(message, cause);
	} 
	public String toString(){
		String details = super.getLocalizedMessage();
		Throwable cause = super.getCause();
		// A null message or null cause is replaced by a placeholder text, so toString never prints
		// "null" for either.
		String msg = this.getClass().getName() +": '"
			+ (details == null ? "(no details known)" : details) 
			+ "' - " 
			+ (cause == null ? "(cause unknown)" : cause.toString()); 
		return msg;
	}


}
