/*
 * A checked exception with no message or fields of its own.
 */
package alma.obsprep.guiutil.mvc;

public class MultipageViewException extends Exception {
}
