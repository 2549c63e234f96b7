package alma.obsprep.bo.enumerations;

/**
 * The number of polarizations that a sensitivity is computed for.
 */
public enum Polarization {
	SINGLE,
	DUAL
}
