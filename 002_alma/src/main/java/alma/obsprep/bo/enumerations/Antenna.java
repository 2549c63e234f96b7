package alma.obsprep.bo.enumerations;

import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Length;

/**
 * The antenna kinds, by dish diameter.
 */
public enum Antenna {

	ANTENNA_12M("12m", 12.0),
	ANTENNA_7M("7m", 7.0);

	/** The primary beam's FWHM is this factor times the wavelength over the diameter. */
	public static final double BEAMSIZE_FACTOR = 1.13;

	/**
	 * The speed of light in m/s, used to turn a frequency into a wavelength.
	 */
	private static final double C = 299792458.0;

	private final String label;

	private final double diameter;

	private Antenna(String label, double diameter) {
		this.label = label;
		this.diameter = diameter;
	}

	public String getLabel() {
		return label;
	}

	public Length getDiameter() {
		return Length.createLength(diameter, Length.UNIT_M);
	}

	/** The FWHM of the primary beam at the given frequency, in arcsec. */
	public Angle getBeamSize(Frequency frequency) {
		// For example, 12 m at 100 GHz: wavelength 0.002998 m, 1.13 * 0.002998 / 12 = 2.823e-4
		// rad, about 58.2 arcsec. A zero frequency gives an infinite beam.
		double wavelength = C / frequency.getContentInUnits(Frequency.UNIT_HZ);
		Angle beam = Angle.createAngle(Math.toDegrees(BEAMSIZE_FACTOR * wavelength / diameter), Angle.UNIT_DEG);
		beam.convertToUnit(Angle.UNIT_ARCSEC);
		return beam;
	}

	public static String[] getLabels() {
		String[] labels = new String[values().length];
		for (Antenna a : values()) {
			// The labels are indexed by ordinal, so the array follows declaration order.
			labels[a.ordinal()] = a.label;
		}
		return labels;
	}

	/** The antenna with the given label; IllegalArgumentException for an unknown one. */
	public static Antenna getValue(String label) {
		// Labels must match exactly, case included.
		for (Antenna a : values()) {
			if (a.label.equals(label)) {
				return a;
			}
		}
		throw new IllegalArgumentException("Unknown antenna " + label);
	}

	@Override
	public String toString() {
		return label;
	}
}
