/*
 * Checked exception signalling invalid ObsProgram parameters; each of its four constructors passes
 * the message and cause straight to Exception.
 */
package alma.obsprep.services.generator;

/**
 * Thrown when the ObsProgram parameters are invalid.
 */
public class InvalidObsProgramParametersException extends Exception {

    public InvalidObsProgramParametersException() {
        super();
    }

    public InvalidObsProgramParametersException(String s) {
        super(s);
    }

    public InvalidObsProgramParametersException(Throwable t) {
        super(t);
    }

    public InvalidObsProgramParametersException(String s, Throwable t) {
        super(s, t);
    }

}
