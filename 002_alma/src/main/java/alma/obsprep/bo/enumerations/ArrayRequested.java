package alma.obsprep.bo.enumerations;

/**
 * The array that a control block requests.
 */
public enum ArrayRequested {
	TWELVE_M,
	SEVEN_M,
	TP_ARRAY,
	/**
	 * No Array constant has this name, so Array.getArray("ACA") gives null.
	 */
	ACA
}
