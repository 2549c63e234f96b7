package alma.obsprep.services.experts;

/**
 * Thrown when no array configuration fits the asked parameters (such as the angular resolution at
 * a sky frequency), or when the configurations cannot be read.
 */
@SuppressWarnings("serial")
public class InvalidConfigurationParametersException extends Exception {

	public InvalidConfigurationParametersException() {
		// Used when no particular resolution or frequency is at hand.
		super("No array configuration fits the asked parameters");
	}

	public InvalidConfigurationParametersException(String message) {
		super(message);
	}

	public InvalidConfigurationParametersException(double resolutionArcSecs, double skyFrequencyGHz) {
		// Four significant digits, e.g. 1.5 arcsec shows as "1.500" and 345 GHz as "345.0".
		super(String.format("No array configuration gives a resolution of %.4g arcsec at %.4g GHz",
				resolutionArcSecs, skyFrequencyGHz));
	}
}
