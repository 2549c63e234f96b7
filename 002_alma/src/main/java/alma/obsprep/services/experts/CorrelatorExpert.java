package alma.obsprep.services.experts;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

import java.util.EnumMap;
import java.util.Map;

/**
 * Knows the timing rules of a correlator (BL or ACA); one instance per correlator.
 */
public class CorrelatorExpert {

	/**
	 * Only touched inside the synchronized getInstance(String), which guards this map.
	 */
	private static final Map<CorrelatorType, CorrelatorExpert> instances = new EnumMap<CorrelatorType, CorrelatorExpert>(CorrelatorType.class);

	private CorrelatorExpert() {
	}

	/** The expert of the correlator of the given type name ("BL" or "ACA"). */
	public static synchronized CorrelatorExpert getInstance(String correlatorType) {
		// An unknown name throws IllegalArgumentException and a null one NullPointerException.
		CorrelatorType t = CorrelatorType.valueOf(correlatorType);
		CorrelatorExpert expert = instances.get(t);
		if (expert == null) {
			expert = new CorrelatorExpert();
			instances.put(t, expert);
		}
		return expert;
	}

	public static CorrelatorExpert getInstance(CorrelatorType correlatorType) {
		return getInstance(correlatorType.name());
	}

	/** The dump duration (ms) of the correlator configurations that the generator makes. */
	public double calcDumpDurationInmsecs() {
		return 16.0;
	}

	/** The whole number (at least one) of units nearest to the value, times the unit. */
	private static double multipleOf(double value, double unit) {
		// Math.round rounds halves up, e.g. value 40, unit 16 gives 3 × 16 = 48; value 5 rounds to
		// 0, raised to 1, giving 16.
		return Math.max(1, Math.round(value / unit)) * unit;
	}

	/** The dump duration (ms) nearest the desired one: a whole number of basic dumps. */
	public double calcDumpDurationInmsecs(double desiredMs) {
		return multipleOf(desiredMs, calcDumpDurationInmsecs());
	}

	/** The channel average duration (s) nearest the desired one: a whole number of dumps. */
	public double calcChannelAverageDurationInsecs(double desiredS, double dumpDurationS) {
		return multipleOf(desiredS, dumpDurationS);
	}

	/** The integration duration (s) nearest the desired one: a whole number of channel averages. */
	public double calcIntegrationDurationInsecs(double desiredS, double channelAverageS) {
		return multipleOf(desiredS, channelAverageS);
	}

	/**
	 * The timing of total power maps: a row as long as the map (L) is scanned in ROW_TIME_S, and
	 * each integration covers at most a third of the 12 m antenna beam.
	 */
	public static class TPCorrelatorConfiguratorHelper {
		private static final double ROW_TIME_S = 30.0;
		private static final double DUMP_S = 0.016;
		private static final double MAX_S = 1.008;

		private static double beamArcsec(Frequency frequency) {
			return Antenna.ANTENNA_12M.getBeamSize(frequency).getContentInUnits(Angle.UNIT_ARCSEC);
		}

		/** The integration duration (s) for a map of length l at the frequency. */
		public static double calcIntegrationDurationInSecs(ValueUnitPair l, Integer receiverBand, Frequency frequency, ObsType obsType) {
			double lengthArcsec = l.getContentInUnits(Angle.UNIT_ARCSEC);
			// A map shorter than the beam counts as one beam long. E.g. beam 20", map 300": 30 ×
			// 20 / 900 = 0.667 s.
			double seconds = ROW_TIME_S * beamArcsec(frequency) / (3 * Math.max(lengthArcsec, beamArcsec(frequency)));
			// Whole dumps, at least one (0.016 s), at most 1.008 s (63 dumps). E.g. 0.667 s floors
			// to 41 dumps = 0.656 s.
			return Math.min(MAX_S, Math.max(1, Math.floor(seconds / DUMP_S)) * DUMP_S);
		}

		/** The channel average duration (ms): the integration duration. */
		public static double calculateChannelAverageDurationInMsecs(ValueUnitPair l, Integer receiverBand, Frequency frequency, ObsType obsType) {
			return calcIntegrationDurationInSecs(l, receiverBand, frequency, obsType) * 1000;
		}

		/** The subscan duration (s) at or above the requested one: a whole number of integrations. */
		public static double calcSubscanDuration(double subscanS, double integrationS) {
			// The 1e-9 keeps an exact multiple from rounding up through floating error. E.g. 10 s
			// at 0.656 s: ceil(15.24) = 16 integrations = 10.496 s.
			return Math.max(1, Math.ceil(subscanS / integrationS - 1e-9)) * integrationS;
		}
	}

	/**
	 * The subscan duration (s) of a pointing scan that lasts the given time (s): the time shared
	 * among the subscans of the method named ("cross" 4, "five-point" 5, "nine-point" 9, else 1),
	 * each a whole number of integrations. (Typed Object so that a null count still means the
	 * Integer variant.)
	 */
	public double calcSubscanDuration(double scanDuration, double integrationDuration, Object pointingMethod) {
		// A null method becomes "null" and so means a single subscan.
		String method = String.valueOf(pointingMethod);
		int subscans = 1;
		if ("cross".equalsIgnoreCase(method)) {
			subscans = 4;
		} else if ("five-point".equalsIgnoreCase(method)) {
			subscans = 5;
		} else if ("nine-point".equalsIgnoreCase(method)) {
			subscans = 9;
		}
		// The literal 1 selects the int overload, one channel.
		return calcSubscanDuration(scanDuration / subscans, integrationDuration, 1);
	}

	/** As {@link #calcSubscanDuration(double, double, int)}; a null count is one. */
	public double calcSubscanDuration(double subscanDuration, double integrationDuration, Integer count) {
		// A null argument picks this overload over the Object one, as Integer is the more specific
		// type.
		return calcSubscanDuration(subscanDuration, integrationDuration, count == null ? 1 : count.intValue());
	}

	/**
	 * The subscan duration (s) nearest above the requested one that holds a whole number, at least
	 * one, of integrations of the given duration (s) for each of the channels.
	 */
	public double calcSubscanDuration(double subscanDuration, double integrationDuration, int numberOfChannels) {
		// A channel count of zero or less counts as one.
		double unit = integrationDuration * Math.max(1, numberOfChannels);
		// A zero or negative unit would divide to an infinite or meaningless count; the request is
		// returned as it is.
		if (unit <= 0) {
			return subscanDuration;
		}
		// E.g. 10 s, 0.5 s integrations, 3 channels: unit 1.5 s, ceil(6.67) = 7, giving 10.5 s.
		double count = Math.max(1, Math.ceil(subscanDuration / unit - 1e-9));
		return count * unit;
	}
}
