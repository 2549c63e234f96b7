package alma.obsprep.services.calibration;

/**
 * The kinds of calibration that a scheduling block may carry out.
 */
public enum CalType {
	/**
	 * The names prefix the property keys, so renaming one needs CalObsProperties.properties
	 * changed.
	 */
	Amplitude, Atmospheric, Bandpass, Delay, CheckSource, Focus, Phase, Pointing, Polarization, SidebandRatio
}
