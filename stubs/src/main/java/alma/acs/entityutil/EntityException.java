// Stand-in for the observatory's common software: a document cannot be converted to or from XML.
package alma.acs.entityutil;

public class EntityException extends Exception {

	public EntityException(String message) {
		super(message);
	}

	public EntityException(Throwable cause) {
		super(cause);
	}
}
