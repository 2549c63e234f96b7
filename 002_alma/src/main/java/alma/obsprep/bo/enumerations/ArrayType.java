package alma.obsprep.bo.enumerations;

/**
 * How an array observes: with its antennas combined, or each antenna on its own.
 */
public enum ArrayType {
	INTERFEROMETRY,
	/**
	 * Used only by ARRAY_TP; the 12 m and 7 m arrays are INTERFEROMETRY.
	 */
	SINGLE_DISH
}
