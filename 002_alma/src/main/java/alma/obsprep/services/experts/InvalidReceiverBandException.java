package alma.obsprep.services.experts;

import alma.obsprep.bo.schedblock.ReceiverBand;

/**
 * Thrown when a receiver band is unknown or not allowed where it is given.
 */
@SuppressWarnings("serial")
public class InvalidReceiverBandException extends Exception {

	public InvalidReceiverBandException(ReceiverBand band) {
		// A null band reads "Invalid receiver band: null".
		super("Invalid receiver band: " + band);
	}
}
