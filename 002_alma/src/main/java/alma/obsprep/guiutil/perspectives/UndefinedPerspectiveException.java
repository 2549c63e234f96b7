package alma.obsprep.guiutil.perspectives;

/**
 * Thrown when a perspective is loaded that has not been defined yet
 * or cannot be deserialized.
 *
 */
public class UndefinedPerspectiveException extends RuntimeException {

	
	protected String name;


	/**
	 * The perspective name is kept apart from the message; toString shows both, with placeholder
	 * text when either is null.
	 */
	public UndefinedPerspectiveException(String name, String details) {
		super(details);
		this.name = name;
	} 
	public String toString(){
		String details = super.getLocalizedMessage();
		String msg = this.getClass().getName() +": '"
			+ (name == null ? "(unknown)" : name) 
			+ "' - " 
			+ (details == null ? "(no details known)" : details);
		return msg;
	}
}
