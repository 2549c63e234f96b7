package alma.observatorycharacteristics.policies;

import alma.obsprep.util.MiscUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * The observatory's policy values (nominal scheduling block lengths, minimum times, thresholds),
 * read from AlmaPolicies.properties. A value that is missing or not a number throws when it is
 * asked for.
 */
public class AlmaPolicies {

	/**
	 * A relative path handed to MiscUtils.findResource; if nothing is found there, construction
	 * throws.
	 */
	private static final File FOLDER = new File("alma/observatorycharacteristics/policies");

	private static final String FILE_NAME = "AlmaPolicies.properties";

	/**
	 * Set only under getInstance's lock.
	 */
	private static AlmaPolicies instance;

	private final Properties properties = new Properties();

	/**
	 * A missing or unreadable file throws IllegalStateException out of getInstance; instance stays
	 * null, so the next call reads again.
	 */
	private AlmaPolicies() {
		URL url = MiscUtils.findResource(FOLDER, FILE_NAME);
		if (url == null) {
			throw new IllegalStateException(FILE_NAME + " not found");
		}
		try (InputStream in = url.openStream()) {
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + url, e);
		}
	}

	public static synchronized AlmaPolicies getInstance() {
		if (instance == null) {
			instance = new AlmaPolicies();
		}
		return instance;
	}

	/**
	 * Parsed anew on each call. Surrounding spaces are trimmed, e.g. "90 " gives 90.0; a value
	 * that is not a number throws NumberFormatException.
	 */
	private double value(String key) {
		String value = properties.getProperty(key);
		if (value == null) {
			throw new IllegalStateException("Policy " + key + " undefined in " + FILE_NAME);
		}
		return Double.parseDouble(value.trim());
	}

	/** Below this total time (hours) a proposal that does not use the ACA is not a large programme. */
	public double getMinLargeProgramTimeNoACAHours() {
		return value("MIN_LARGE_PROGRAM_TIME_NO_ACA_HOURS");
	}

	public double getMinLargeProgramTimeWithACAHours() {
		return value("MIN_LARGE_PROGRAM_TIME_WITH_ACA_HOURS");
	}

	public double getMinTimeForPolarisationSBMins() {
		return value("MIN_TIME_FOR_POLARISATION_SB_MINS");
	}

	public double getMinTimeOnSourcePerSBSecs() {
		return value("MIN_TIME_ON_SOURCE_PER_SB_SECS");
	}

	/** In minutes. */
	public double getNominalSbLength() {
		return value("NOMINAL_SB_LENGTH_MINS");
	}

	/** In minutes. */
	public double getTPNominalSbLength() {
		return value("TP_NOMINAL_SB_LENGTH_MINS");
	}

	/** Total execution time over time on source. */
	public double getNominalTotalToScienceRatio() {
		return value("NOMINAL_TOTAL_TO_SCIENCE_RATIO");
	}

	public double getNominalTotalToScienceMultipleTuningsRatio() {
		return value("NOMINAL_TOTAL_TO_SCIENCE_MULTIPLE_TUNINGS_RATIO");
	}

	public double getNominalTotalToScienceACA7MRatio() {
		return value("NOMINAL_TOTAL_TO_SCIENCE_ACA_7M_RATIO");
	}

	public double getNominalTotalToSciencePolarizationRatio() {
		return value("NOMINAL_TOTAL_TO_SCIENCE_POLARIZATION_RATIO");
	}

	public double getWarningDataRateMBPS() {
		return value("WARNING_DATA_RATE_MBPS");
	}
}
