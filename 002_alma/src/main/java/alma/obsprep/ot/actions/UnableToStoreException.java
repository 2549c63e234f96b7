/*
 * A checked exception for a failed store; each constructor only passes its message and cause to
 * Exception.
 */
package alma.obsprep.ot.actions;

public class UnableToStoreException extends Exception {

    public UnableToStoreException() {
        super();
    }


    public UnableToStoreException(String message) {
        super(message);
    }


    public UnableToStoreException(String message, Throwable cause) {
        super(message, cause);
    }


    public UnableToStoreException(Throwable cause) {
        super(cause);
    }

}
