package alma.obsprep.bo.enumerations;

/**
 * The number of polarizations that a sensitivity is computed for.
 */
public enum Polarization {
	SINGLE(1),
	DUAL(2);

	/**
	 * The polarization count as a number, 1 or 2, so callers can multiply by it directly.
	 */
	public final int count;

	private Polarization(int count) {
		this.count = count;
	}
}
