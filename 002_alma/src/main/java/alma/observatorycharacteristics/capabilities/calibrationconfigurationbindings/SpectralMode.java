package alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings;

/**
 * The correlator's spectral modes, as the calibration configuration file names them: time
 * division (wide windows, few channels) and frequency division.
 */
public enum SpectralMode {
	/**
	 * The constant names are the words in the file's spectralModes lists; renaming one breaks
	 * reading.
	 */
	TDM,
	FDM
}
