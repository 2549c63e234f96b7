package alma.obsprep.bo.annotations;

/**
 * A spectral window of a baseband, or a pair of them in the two sidebands.
 */
public interface SpectralWindowI {

	/**
	 * When this is true, getUSB and getLSB give the two windows of the pair.
	 */
	boolean isPair();

	/** The window in the upper sideband of a pair. */
	SpectralWindowI getUSB();

	/** The window in the lower sideband of a pair. */
	SpectralWindowI getLSB();
}
