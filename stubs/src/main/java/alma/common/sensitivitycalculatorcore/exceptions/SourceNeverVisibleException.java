// Stand-in for the sensitivity calculator library's exception thrown when a source never rises above the horizon of the site.
package alma.common.sensitivitycalculatorcore.exceptions;

public class SourceNeverVisibleException extends Exception {
    private static final long serialVersionUID = 1L;

    public SourceNeverVisibleException(String message) {
        super(message);
    }
}
