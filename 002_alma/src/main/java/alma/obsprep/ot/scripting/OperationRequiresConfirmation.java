package alma.obsprep.ot.scripting;

/**
 * an exception thrown when an operation is requested on an OT object
 * that cannot be performed without having been confirmed by an operator
 *
 */
public class OperationRequiresConfirmation extends RuntimeException {

    /**
     * Unchecked, so it can pass through callers that declare no exceptions.
     */
    public OperationRequiresConfirmation(final String t) {
        super(t);
    }
}
