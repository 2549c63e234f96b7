package alma.obsprep.bo.schedblock;

/**
 * The correlator configuration modes of a spectral window: the time division mode and the
 * frequency division modes by bandwidth, numbered as the capabilities file numbers them, with the
 * channels they give per window over two polarization products.
 */
public enum CorrConfigMode {

	TDM_2000MHZ(1, 128),
	FDM_1875MHZ(2, 3840),
	FDM_938MHZ(3, 3840),
	FDM_469MHZ(4, 3840),
	FDM_234MHZ(5, 3840),
	FDM_117MHZ(6, 3840),
	FDM_59MHZ(7, 3840),
	/**
	 * Returned for unknown values. Its zero channels make any data volume computed from it zero.
	 */
	INVALID_CORRCONFIGMODE(0, 0);

	/** The mode of a window that does not name one. */
	public static final CorrConfigMode DEFAULT = FDM_1875MHZ;

	private final int number;

	private final int channels;

	private CorrConfigMode(int number, int channels) {
		this.number = number;
		this.channels = channels;
	}

	/** The channels of a window with two polarization products; full polarization halves them. */
	public int getNumberOfChannels() {
		return channels;
	}

	/**
	 * The mode of a stored value, its name or its number; {@link #DEFAULT} for none,
	 * INVALID_CORRCONFIGMODE for an unknown one.
	 */
	public static CorrConfigMode getCorrConfigMode(String value) {
		// Null, empty and blank values all give DEFAULT, never INVALID_CORRCONFIGMODE.
		if (value == null || value.trim().isEmpty()) {
			return DEFAULT;
		}
		for (CorrConfigMode mode : values()) {
			// Compares the trimmed value exactly and case-sensitively, so "2" and "FDM_1875MHZ"
			// both give FDM_1875MHZ, and "0" matches INVALID_CORRCONFIGMODE.
			if (mode.name().equals(value.trim()) || Integer.toString(mode.number).equals(value.trim())) {
				return mode;
			}
		}
		return INVALID_CORRCONFIGMODE;
	}
}
