package alma.obsprep.services.calibration;

import alma.valuetypes.Time;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The defaults of the calibration scans (CalObsProperties.properties, next to this class): the
 * time of an atmospheric calibration, the slew to a calibrator, and for each calibration type its
 * integration and cycle times, the flux of its calibrator and the signal to noise ratio it needs.
 */
public class CalObsProperties {

	private static final String FILE_NAME = "CalObsProperties.properties";

	/**
	 * Loaded on the first getInstance; a missing or unreadable file fails there with
	 * IllegalStateException.
	 */
	private static CalObsProperties instance;

	private final Properties properties = new Properties();

	private CalObsProperties() {
		try (InputStream in = CalObsProperties.class.getResourceAsStream(FILE_NAME)) {
			if (in == null) {
				throw new IllegalStateException(FILE_NAME + " not found");
			}
			properties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + FILE_NAME, e);
		}
	}

	/**
	 * Synchronized so that two first callers cannot load the file twice.
	 */
	public static synchronized CalObsProperties getInstance() {
		if (instance == null) {
			instance = new CalObsProperties();
		}
		return instance;
	}

	private String value(String key) {
		String value = properties.getProperty(key);
		// A missing key fails when it is first read, not when the file is loaded.
		if (value == null) {
			throw new IllegalStateException(key + " undefined in " + FILE_NAME);
		}
		return value.trim();
	}

	private double number(String key) {
		// A value that is not a number throws NumberFormatException.
		return Double.parseDouble(value(key));
	}

	public Time getAtmosphericCalTime() {
		return Time.createTimeSec(number("atmosphericCalTime"));
	}

	public Time getOnewayMotionTime() {
		return Time.createTimeSec(number("onewayMotionTime"));
	}

	public double getCalibrationBandwidthGHz() {
		return number("calibrationBandwidthGHz");
	}

	public Time getIntegrationTime(CalType type) {
		// Keys start with the enum constant's name, for example Phase.integrationTime; times are
		// in seconds.
		return Time.createTimeSec(number(type + ".integrationTime"));
	}

	public Time getCycleTime(CalType type) {
		return Time.createTimeSec(number(type + ".cycleTime"));
	}

	public double getCalibratorFluxJy(CalType type) {
		return number(type + ".flux");
	}

	public double getRequiredSnr(CalType type) {
		return number(type + ".snr");
	}

	public boolean hasAtmosphericCal(CalType type) {
		// Anything but "true", in any letter case, reads as false.
		return Boolean.parseBoolean(value(type + ".atmCal"));
	}
}
