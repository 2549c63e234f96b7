package alma.obsprep.bo.enumerations;

/**
 * The telescope that the program prepares observations for, chosen by the system property
 * "Telescope" (default "ESALMA", the ALMA early-science capabilities).
 */
public enum Telescope {
	ALMA,
	OTHER;

	/** ALMA for any selection naming ALMA ("ALMA", "ESALMA", ...), otherwise OTHER. */
	public static Telescope getTelescopeSelection() {
		// Only the suffix matters: "ALMA" and "ESALMA" give ALMA, and any other value gives OTHER.
		// The property is read again on every call.
		return System.getProperty("Telescope", "ESALMA").endsWith("ALMA") ? ALMA : OTHER;
	}
}
