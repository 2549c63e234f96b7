package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.SpectralScanT;
import alma.obsprep.bo.obsproject.data.SpectralScanData;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;

/**
 * A frequency range observed with several tunings.
 */
public class SpectralScan extends SpectralScanData {

	public SpectralScan(SpectralScanT castorObject) {
		super(castorObject);
	}

	/** The middle of the range. */
	@Override
	public Frequency getCenterFrequency() {
		return getStartFrequency().plus(getEndFrequency()).half();
	}

	/** The width of the whole range. */
	@Override
	public UserFrequency getBandWidth() {
		return UserFrequency.createUserFrequency(getEndFrequency().minus(getStartFrequency()));
	}

	/** The tunings that cover a spectral scan. */
	public static class SpectralScanTunings {

		/** Thrown when the tunings cannot give what is asked of them. */
		@SuppressWarnings("serial")
		public static class SpectralScanTuningException extends Exception {

			public SpectralScanTuningException(String message) {
				super(message);
			}
		}
	}
}
