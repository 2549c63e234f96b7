/*
 * Loads the calibration configurations on the first getInstance call by finding the resource and
 * unmarshalling it with JAXB. It answers time queries by scanning the rows in file order.
 * getInstance is synchronized, so concurrent first calls load the file only once. If the resource
 * is missing or unmarshalling fails, the exception propagates and instance stays null, so a later
 * call tries again.
 */
package alma.obsprep.services.generator.refactored.obsparams;

import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.CalibrationConfigurations;
import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.CalibrationConfigurations.CalibrationTimes;
import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.SpectralMode;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.obsparams.CalibrationTimeQueryInterface.CalibrationTimeType;
import alma.obsprep.util.MiscUtils;
import alma.valuetypes.Time;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URL;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Looks up calibration times in the calibration configuration file
 * (CalibrationConfigurations.xml next to the capabilities), read once.
 */
public class CalibrationConfigurationHelper {

	private static final File FOLDER = new File("alma/observatorycharacteristics/capabilities");
	private static final String FILE_NAME = "CalibrationConfigurations.xml";

	private static CalibrationConfigurationHelper instance = null;

	private final CalibrationConfigurations file;

	private CalibrationConfigurationHelper(CalibrationConfigurations file) {
		this.file = file;
	}

	public static synchronized CalibrationConfigurationHelper getInstance() throws FileNotFoundException, JAXBException {
		if (instance == null) {
			URL url = MiscUtils.findResource(FOLDER, FILE_NAME);
			if (url == null) {
				throw new FileNotFoundException(FILE_NAME);
			}
			JAXBContext context = JAXBContext.newInstance(CalibrationConfigurations.class);
			instance = new CalibrationConfigurationHelper((CalibrationConfigurations) context.createUnmarshaller().unmarshal(url));
		}
		return instance;
	}

	/**
	 * The time of the first row for this intent and correlator that matches the configuration, band
	 * and mode and holds the asked time.
	 */
	public Time getCalibrationTime(Configuration configuration, ObsType intent, CorrelatorType correlator,
			CalibrationTimeType timeType, int band, SpectralMode mode) throws UnableToDetermineCalibrationTimeException {
		// Rows are tried in file order, and the first one that matches and has the asked column
		// wins, so an earlier row takes precedence over a later, more general one.
		for (CalibrationTimes row : file.times) {
			if (intent.name().equals(row.intent) && correlator.name().equals(row.correlator)
					&& matches(row.configurations, configuration.getName()) && matches(row.bands, band)
					&& matches(row.spectralModes, mode)) {
				// Only CYCLETIME and DEFAULTINTEGRATIONTIME have a column. Any other type gives
				// null, so every row is skipped and the exception below is thrown. A matching row
				// that lacks the asked value is also skipped, and the search goes on.
				Double seconds = timeType == CalibrationTimeType.CYCLETIME ? row.cycleTime
						: timeType == CalibrationTimeType.DEFAULTINTEGRATIONTIME ? row.integrationTime : null;
				if (seconds != null) {
					// Row values are in seconds.
					return Time.createTimeSec(seconds);
				}
			}
		}
		throw new UnableToDetermineCalibrationTimeException("No " + timeType + " for " + intent + " with the " + correlator
				+ " correlator, configuration " + configuration.getName() + ", band " + band + " and " + mode);
	}

	private static <T> boolean matches(List<T> values, T value) {
		// An empty list acts as a wildcard, so a row with no bands listed matches band 3 as well
		// as band 10. Otherwise the value must be one of those listed.
		return values.isEmpty() || values.contains(value);
	}
}
