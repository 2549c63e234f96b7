// Stand-in for the sensitivity calculator library's exception thrown when a frequency lies outside the receiver bands.
package alma.common.sensitivitycalculatorcore.exceptions;

public class InvalidFrequencyException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidFrequencyException(String message) {
        super(message);
    }
}
