package alma.obsprep.services.generator;

/**
 * Thrown when a goal asks for a feature that generation does not support yet. Unchecked.
 */
public class ToBeSupportedException extends RuntimeException {

	public ToBeSupportedException(String message) {
		// Unchecked, so it passes through methods that declare no throws.
		super(message);
	}

}
