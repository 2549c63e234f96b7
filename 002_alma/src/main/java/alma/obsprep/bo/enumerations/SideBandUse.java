package alma.obsprep.bo.enumerations;

/**
 * The sideband of the first local oscillator that a frequency range lies in.
 */
public enum SideBandUse {
	/**
	 * LSB lies below the LO1 frequency and USB above it.
	 */
	LSB,
	USB
}
