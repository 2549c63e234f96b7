package alma.obsprep.bo.enumerations;

/**
 * The polarization products that the correlator gives: XX only, XX and YY, or all four.
 */
public enum CorrPolarization {

	SINGLE_X,
	DOUBLE,
	FULL;

	/** The constant of the given name, e.g. "DOUBLE"; IllegalArgumentException for an unknown one. */
	public static CorrPolarization getCorrPolarization(String name) {
		// The name must match exactly, case included; a null name throws NullPointerException.
		return valueOf(name);
	}
}
