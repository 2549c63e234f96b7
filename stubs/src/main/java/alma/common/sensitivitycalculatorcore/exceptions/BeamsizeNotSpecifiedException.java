// Stand-in for the sensitivity calculator library's exception thrown when a sensitivity in temperature units is asked for without a beam size.
package alma.common.sensitivitycalculatorcore.exceptions;

public class BeamsizeNotSpecifiedException extends Exception {
    private static final long serialVersionUID = 1L;

    public BeamsizeNotSpecifiedException(String message) {
        super(message);
    }
}
