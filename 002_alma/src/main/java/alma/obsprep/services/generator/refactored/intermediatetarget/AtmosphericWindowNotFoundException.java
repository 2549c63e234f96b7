/*
 * Checked exception thrown when no AtmosphericWindow range contains a frequency.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

public class AtmosphericWindowNotFoundException extends Exception {

	public AtmosphericWindowNotFoundException(String message) {
		super(message);
	}
}
