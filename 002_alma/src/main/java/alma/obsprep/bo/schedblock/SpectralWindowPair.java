package alma.obsprep.bo.schedblock;

import alma.obsprep.bo.annotations.SpectralWindowI;

/**
 * Two spectral windows of a baseband, one in each sideband, that refer to each other.
 */
public class SpectralWindowPair implements SpectralWindowI {

	private final AbstractSpectralWindow lsb;
	private final AbstractSpectralWindow usb;

	/** The windows may be given in either order; each must lie in its own sideband. */
	public SpectralWindowPair(AbstractSpectralWindow one, AbstractSpectralWindow other) {
		// A window that answers getLSB with non-null becomes the lower one. Otherwise the second
		// argument does, even if neither window answers.
		if (one.getLSB() != null) {
			lsb = one;
			usb = other;
		} else {
			lsb = other;
			usb = one;
		}
	}

	public boolean isPair() {
		return true;
	}

	public AbstractSpectralWindow getUSB() {
		return usb;
	}

	public AbstractSpectralWindow getLSB() {
		return lsb;
	}
}
