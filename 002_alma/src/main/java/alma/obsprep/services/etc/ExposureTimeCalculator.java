package alma.obsprep.services.etc;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.ArrayType;
import alma.obsprep.services.etc.editor.WaterVaporColumns;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Length;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Temperature;
import alma.valuetypes.Time;

/**
 * The radiometer equation for a point source: the sensitivity that an integration time reaches
 * with an array, and the integration time that a sensitivity needs. The system temperature is
 * that of the source at transit through the given water vapour column.
 */
public class ExposureTimeCalculator {

	/** The correlator efficiency that the estimates of the program assume. */
	public static final double CORRELATOR_EFFICIENCY = 0.88 * 0.96;

	/**
	 * Only static methods; never instantiated.
	 */
	private ExposureTimeCalculator() {
	}

	/** The elevation (deg) at which the source transits; SourceNeverVisibleException when it never rises. */
	private static double transitElevation(SkyCoordinates raDec, Latitude observatoryLatitude) throws SourceNeverVisibleException {
		// Only the declination decides visibility at transit; the right ascension plays no part.
		double dec = raDec.getJ2000SkyCoordinates().getLatitude().getContentInUnits(Latitude.UNIT_DEG);
		try {
			return alma.common.sensitivitycalculatorcore.calc.ExposureTimeCalculator.checkSourceVisible(dec,
					observatoryLatitude.getContentInUnits(Latitude.UNIT_DEG));
		} catch (alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException e) {
			// Rethrown as this package's exception with the message only; the library exception is
			// not kept as a cause.
			throw new SourceNeverVisibleException(e.getMessage());
		}
	}

	/**
	 * The system temperature of a source at transit, above the atmosphere. The LO1 frequency
	 * (GHz, NaN when unknown) is not needed by this model, whose double sideband receivers
	 * already carry the noise of the image band.
	 */
	public static Temperature getTsys(SkyCoordinates raDec, Latitude observatoryLatitude, Frequency frequency, int wvIndex,
			double loFrequencyGHz) throws SourceNeverVisibleException, InvalidFrequencyException {
		// Throws before any temperature is computed when the source never rises.
		double elevation = transitElevation(raDec, observatoryLatitude);
		try {
			// Tsys at the transit elevation, the highest the source reaches, so it is the lowest
			// Tsys the source sees.
			double tsys = alma.common.sensitivitycalculatorcore.calc.ExposureTimeCalculator.systemTemperature(frequency.getContentInGHz(),
					WaterVaporColumns.getColumnInMm(wvIndex), elevation);
			return Temperature.createTemperature(tsys, Temperature.UNIT_K);
		} catch (alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException e) {
			throw new InvalidFrequencyException(e.getMessage());
		}
	}

	/**
	 * The noise in Jy of one second over 1 Hz of one antenna pair, over the square root of the
	 * number of antenna pairs (counted both ways) of an interferometer or the number of dishes of
	 * a single dish array, times the noise factor.
	 */
	private static double noisePerRootHzSecond(Frequency frequency, double corrEfficiency, SkyCoordinates raDec, int nAntennas,
			Array array, Latitude observatoryLatitude, int wvIndex, double loFrequencyGHz, double noiseFactor)
			throws SourceNeverVisibleException, InvalidFrequencyException {
		double tsys = getTsys(raDec, observatoryLatitude, frequency, wvIndex, loFrequencyGHz).getContentInUnits(Temperature.UNIT_K);
		double diameter = array.antenna.getDiameter().getContentInUnits(Length.UNIT_M);
		// An interferometer counts ordered pairs, n(n-1): 43 antennas give 1806, and 1 antenna
		// gives 0. A single dish array counts its dishes.
		double pairs = array.type == ArrayType.INTERFEROMETRY ? nAntennas * (nAntennas - 1.0) : nAntennas;
		// Zero pairs means one interferometer antenna, or no dishes; the square root below would
		// otherwise divide by zero.
		if (pairs <= 0) {
			throw new IllegalArgumentException("Too few antennas for the " + array + " array: " + nAntennas);
		}
		return noiseFactor * alma.common.sensitivitycalculatorcore.calc.ExposureTimeCalculator.noiseFactor(tsys,
				frequency.getContentInGHz(), diameter, corrEfficiency) / Math.sqrt(pairs);
	}

	/** The point source sensitivity that the integration time reaches over the effective (polarizations times) bandwidth. */
	public static Sensitivity pointSourceSensitivity(Time integrationTime, Frequency frequency, Frequency effectiveBandwidth,
			double corrEfficiency, SkyCoordinates raDec, int nAntennas, Array array, Latitude observatoryLatitude, int wvIndex,
			double loFrequencyGHz, double noiseFactor) throws SourceNeverVisibleException, InvalidFrequencyException {
		double noise = noisePerRootHzSecond(frequency, corrEfficiency, raDec, nAntennas, array, observatoryLatitude, wvIndex,
				loFrequencyGHz, noiseFactor);
		double seconds = integrationTime.getContentInUnits(Time.UNIT_S);
		double hz = effectiveBandwidth.getContentInUnits(Frequency.UNIT_HZ);
		// A zero or negative time or bandwidth gives 0 Jy instead of dividing by zero.
		double jy = seconds > 0 && hz > 0 ? noise / Math.sqrt(seconds * hz) : 0.0;
		return Sensitivity.createSensitivity(jy, Sensitivity.UNIT_JY);
	}

	/** The integration time that reaches the point source sensitivity over the effective bandwidth. */
	public static Time pointSourceExposureTime(Sensitivity sensitivity, Frequency frequency, Frequency effectiveBandwidth,
			double corrEfficiency, SkyCoordinates raDec, int nAntennas, Array array, Latitude observatoryLatitude, int wvIndex,
			double loFrequencyGHz, double noiseFactor) throws SourceNeverVisibleException, InvalidFrequencyException {
		double noise = noisePerRootHzSecond(frequency, corrEfficiency, raDec, nAntennas, array, observatoryLatitude, wvIndex,
				loFrequencyGHz, noiseFactor);
		double jy = sensitivity.getContentInUnits(Sensitivity.UNIT_JY);
		double hz = effectiveBandwidth.getContentInUnits(Frequency.UNIT_HZ);
		// Inverts sigma = noise / sqrt(t * hz) to t = noise^2 / (sigma^2 * hz). Halving the
		// sensitivity quadruples the time; a zero sensitivity gives 0 s.
		double seconds = jy > 0 && hz > 0 ? noise * noise / (jy * jy * hz) : 0.0;
		return Time.createTimeSec(seconds);
	}
}
