package alma.obsprep.services.experts;

import alma.obsprep.bo.enumerations.CorrelatorType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Knows the timing rules of a correlator (BL or ACA); one instance per correlator.
 */
public class CorrelatorExpert {

	private static final Map<CorrelatorType, CorrelatorExpert> instances = new EnumMap<CorrelatorType, CorrelatorExpert>(CorrelatorType.class);

	private CorrelatorExpert() {
	}

	/** The expert of the correlator of the given type name ("BL" or "ACA"). */
	public static synchronized CorrelatorExpert getInstance(String correlatorType) {
		CorrelatorType t = CorrelatorType.valueOf(correlatorType);
		CorrelatorExpert expert = instances.get(t);
		if (expert == null) {
			expert = new CorrelatorExpert();
			instances.put(t, expert);
		}
		return expert;
	}

	/**
	 * The subscan duration (s) nearest above the requested one that holds a whole number, at least
	 * one, of integrations of the given duration (s) for each of the channels.
	 */
	public double calcSubscanDuration(double subscanDuration, double integrationDuration, int numberOfChannels) {
		double unit = integrationDuration * Math.max(1, numberOfChannels);
		if (unit <= 0) {
			return subscanDuration;
		}
		double count = Math.max(1, Math.ceil(subscanDuration / unit - 1e-9));
		return count * unit;
	}
}
