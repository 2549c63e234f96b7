package alma.obsprep.bo.enumerations;

import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Length;

/**
 * The arrays: the 12 m array, the 7 m array and the total power (TP) antennas. Each has its
 * observing type, antenna kind and the array name that documents use.
 */
public enum Array {

	ARRAY_12M(ArrayType.INTERFEROMETRY, Antenna.ANTENNA_12M, "TWELVE_M"),
	ARRAY_7M(ArrayType.INTERFEROMETRY, Antenna.ANTENNA_7M, "SEVEN_M"),
	/**
	 * TP uses the 12 m antennas, but each one observes on its own (single dish).
	 */
	ARRAY_TP(ArrayType.SINGLE_DISH, Antenna.ANTENNA_12M, "TP_ARRAY");

	private static final double C = 299792458.0;

	public final ArrayType type;

	public final Antenna antenna;

	private final String arrayName;

	private Array(ArrayType type, Antenna antenna, String arrayName) {
		this.type = type;
		this.antenna = antenna;
		this.arrayName = arrayName;
	}

	public String getArrayName() {
		return arrayName;
	}

	/** The array's usual number of antennas, as the capabilities file gives it. */
	public int getNominalNumberOfAntennas() {
		// The number comes from the AlmaCapabilities singleton on every call.
		return AlmaCapabilities.getInstance().getNominalNumAntennas(this);
	}

	/** The array of the given document name (e.g. "TWELVE_M") or constant name; null if none. */
	public static Array getArray(String name) {
		for (Array a : values()) {
			// Either name matches, e.g. "TWELVE_M" or "ARRAY_12M". A null or unknown name matches
			// neither, so the result is null.
			if (a.arrayName.equals(name) || a.name().equals(name)) {
				return a;
			}
		}
		return null;
	}

	/** The synthesized beam, wavelength over the longest baseline, in arcsec. */
	public static Angle syntheticBeamsize(Frequency frequency, Length maxBaseline) {
		// There is no 1.13 factor here. For example, 100 GHz over a 1000 m baseline gives 0.002998
		// / 1000 = 2.998e-6 rad, about 0.62 arcsec.
		double wavelength = C / frequency.getContentInUnits(Frequency.UNIT_HZ);
		Angle beam = Angle.createAngle(Math.toDegrees(wavelength / maxBaseline.getContentInUnits(Length.UNIT_M)), Angle.UNIT_DEG);
		beam.convertToUnit(Angle.UNIT_ARCSEC);
		return beam;
	}
}
