package alma.obsprep.services.generator;

/**
 * Thrown when scheduling blocks cannot be generated from a goal. Unchecked: it passes through
 * constructors and methods that declare no throws.
 */
public class WizardSBGenerationException extends RuntimeException {

	public WizardSBGenerationException(String message) {
		super(message);
	}

	public WizardSBGenerationException(Throwable cause) {
		// Wraps a checked cause so it can leave methods that declare none.
		super(cause);
	}

}
