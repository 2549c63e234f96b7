package alma.obsprep.services.experts;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.obsprep.util.MiscUtils;
import alma.obsprep.util.PropertyHandler;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Length;
import alma.valuetypes.UserAngle;
import alma.valuetypes.data.AngleData;
import alma.valuetypes.data.LengthData;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.jcs.JCS;
import org.apache.commons.jcs.access.CacheAccess;
import org.apache.commons.lang.StringUtils;

/**
 * Holds the known 12-m and ACA 7-m array configurations (loaded from the
 * configuration property files and the declination data files) and offers
 * static methods for choosing suitable configurations and time multipliers for
 * a science goal.
 */
public final class Configuration {
	/** enum the Types of 12 m Configurations possible */
	public static enum ConfigurationExtent {
		EXTENDED, COMPACT
	};

	private static final Comparator<Frequency> MAXFREQCOMPARATOR = new Comparator<Frequency>() {
		@Override
		public int compare(Frequency arg0, Frequency arg1) {
			return Double.compare(arg0.getContentInGHz(), arg1.getContentInGHz());
		}
	};

	/** An invalid multiplier value */
	public static final double INVALID_MULTIPLIER = 0.0;
	/** Specifies if the multiplier is for the 7m array, TP Array or 12m compact array */
	public static enum MultiplierEnumType {
		ACA7M, ACATP, COMPACT12M
	};

	/**
	 * structure to hold the compact & extended configurations possible, e.g.
	 * Antenna-Antenna baselines for a given frequency & resolution
	 */
	public static class Configurations {
		private ImmutableList<Configuration> extendedConfigurations = ImmutableList.of();
		private ImmutableList<Configuration> compactConfigurations = ImmutableList.of();

		/**
		 * @param compactConfigurations
		 *            the potential configurations available for the given
		 *            resolution & frequ
		 */
		public void setCompactConfigurations(ImmutableList<Configuration> compactConfigurations) {
			this.compactConfigurations = compactConfigurations;
		}

		/**
		 * @param extendedConfigurations
		 *            the potential configurations available for the given
		 *            resolution & frequ
		 */
		public void setExtendedConfigurations(ImmutableList<Configuration> extendedConfigurations) {
			this.extendedConfigurations = extendedConfigurations;
		}

		/** @return list of legal extended 12m Configurations */
		public final ImmutableList<Configuration> getExtendedConfigurations() {
			return extendedConfigurations;
		}

		/** @return list of legal compact 12m Configurations */
		public final ImmutableList<Configuration> getCompactConfigurations() {
			return compactConfigurations;
		}
	};

	/** Exception class to prevent illegal Configuration objects being created */
	public static class NegativeFrequencyException extends Exception {
		private static final long serialVersionUID = -7495412562991050646L;

		/**
		 * @param message
		 *            Exception description
		 */
		public NegativeFrequencyException(String message) {
			super(message);
		}
	}

	private static enum FrequencyConversion {
		TO_DATA_FILE_FREQ, TO_REP_FREQ
	}

	/**
	 * Exception thrown when a configuration cannot be determined
	 */
	public static class UnableToDetermineConfigurationException extends Exception {
		private static final long serialVersionUID = 1375772038754743074L;

		/**
		 * @param string
		 *            Exception description
		 */
		public UnableToDetermineConfigurationException(String string) {
			super(string);
		}
	}

	/** orders declination data by declination */
	public static class DeclinationDataComparator<T extends DeclinationData> implements Comparator<T> {
		@Override
		public int compare(T o1, T o2) {
			return o1.getDec().compareTo(o2.getDec());
		}

	}

	/** class for containing declination parameters */
	public static class DeclinationData implements Comparable<DeclinationData> {
		/**
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString() {
			return "DeclinationData [dec=" + dec + ", resolution=" + resolution + ", LAS=" + LAS + "]";
		}

		Angle dec = null;
		Angle resolution = null;
		Angle LAS = null;

		/**
		 * @param declDeg
		 *            the actual Declination for this record
		 * @param resolutionArcSecs
		 *            the resolution arcsecs at this dec
		 * @param largestAngularScaleArcSecs
		 *            the Largest Angular Scale (arcsecs) at this dec
		 */
		public DeclinationData(double declDeg, double resolutionArcSecs, double largestAngularScaleArcSecs) {
			this.dec = UserAngle.createUserAngle(declDeg, Angle.UNIT_DEG);
			this.resolution = UserAngle.createUserAngle(resolutionArcSecs, Angle.UNIT_ARCSEC);
			this.LAS = UserAngle.createUserAngle(largestAngularScaleArcSecs, Angle.UNIT_ARCSEC);

		}

		/** @return the declination */
		Angle getDec() {
			return dec;
		}

		/** @return the resolution */
		Angle getResolution() {
			return resolution;
		}

		/** @return the LAS at this declination */
		Angle getLAS() {
			return LAS;
		}

		@Override
		public int compareTo(DeclinationData o) {
			if (this.getDec().isGreaterThan(o.getDec())) {
				return 1;
			}
			if (this.getDec().isLessThan(o.getDec())) {
				return -1;
			}
			return 0;
		}
	};

	/** Exception thrown if unable to read declination file */
	public static class UnableToReadDeclinationFileException extends Exception {
		private static final long serialVersionUID = -6829886701997275722L;

		public UnableToReadDeclinationFileException(String message) {
			super(message);
		}
	}

	private static String[] nonReceivers = { "0" };
	/** Illegal Configuration, used if reference invalid */
	public static final Configuration ILLEGAL_CONFIG = new Configuration(0, 0.0, 0.0, 0.0, 0.0, "Config0", true,
			nonReceivers);
	// --------- Data ---------------------
	/** Config number */
	private int configNumber;
	/** Config name (Cn-m) */
	private String configName;
	/** Max baseline for config (in meters) */
	private double maxBaseline;
	/** min baseline for config (in meters) */
	private double minBaseline;

	/** ACA 7-m time multiplier for this configuration */
	private double acaMultiplier = INVALID_MULTIPLIER;
	/** TP time multiplier, applied on top of the ACA 7-m multiplier */
	private double tpMultiplier = INVALID_MULTIPLIER;
	/** True if ACA included with 12-m array */
	private boolean acaAllowed = false;
	/** String list of supported Receivers for this configuration */
	private String[] supportedReceivers;

	// ---------- Implementation tables & constants -----
	private static final File PROPERTIES_FOLDER = new File("alma/obsprep/services/experts");
	private static final String PROPERTIES_NAME = "Configurations.properties";

	/** Standard frequency for data files for 12m data: the multiplier for the other
	 * frequencies is resolutionAtFreq/resolutionAt100Ghz. */
	private static final double DATA_FILE_FREQ_GHZ = 100.0;
	private static String MOST_EXTENDED_SOLAR_CONFIGURATION = "C40-3";
	private static Map<RequestedArray, Configuration> VLBI_CONFIGURATION = new HashMap<RequestedArray, Configuration>();

	public static volatile Map<RequestedArray, Configuration> MOST_COMPACT = new HashMap<RequestedArray, Configuration>();
	public static volatile Map<RequestedArray, Configuration> MOST_EXTENDED = new HashMap<RequestedArray, Configuration>();
	private static Map<RequestedArray, List<Configuration>> ALL_CONFIGS = new HashMap<RequestedArray, List<Configuration>>();
	private static Map<RequestedArray, LinkedHashMap<Configuration, ArrayList<DeclinationData>>> declinationDataMap = new HashMap<RequestedArray, LinkedHashMap<Configuration, ArrayList<DeclinationData>>>();
	/** Set containing long baseline configurations */
	private static Set<Configuration> LONGBASELINE_CONFIGS = new HashSet<Configuration>();
	private static List<Configuration> SOLAR_CONFIGS = new ArrayList<Configuration>();
	private static CacheAccess<String, DeclinationData> declinationCache = JCS.getInstance("declinationCache");

	/**
	 * time multipliers of a compact 12m config relative to its extended 12m
	 * config, keyed by the extended config name, then by the compact config name
	 */
	private static Map<String, Map<String, Double>> twelveMCompactTimeMultipliers = new HashMap<String, Map<String, Double>>();

	/**
	 * map from an extended 12m configuration to the compact 12m configuration
	 * used if a split is needed --> 2 sched blocks
	 */
	private static Map<String, String> configsWithCompactConfigurations;

	static {
		twelveMCompactTimeMultipliers.put("C40-4", ImmutableMap.of("C40-1", 0.3));
		twelveMCompactTimeMultipliers.put("C40-5", ImmutableMap.of("C40-2", 0.3));
		twelveMCompactTimeMultipliers.put("C40-6", ImmutableMap.of("C40-3", 0.3));
		twelveMCompactTimeMultipliers.put("C40-7", ImmutableMap.of("C40-4", 0.3));
		twelveMCompactTimeMultipliers.put("C40-8", ImmutableMap.of("C40-5", 0.3));
		twelveMCompactTimeMultipliers.put("C40-9", ImmutableMap.of("C40-6", 0.3));
		configsWithCompactConfigurations = new HashMap<String, String>();
		configsWithCompactConfigurations.put("C40-9", "C40-6");
		configsWithCompactConfigurations.put("C40-8", "C40-5");
		configsWithCompactConfigurations.put("C40-7", "C40-4");
		configsWithCompactConfigurations.put("C40-6", "C40-3");
		configsWithCompactConfigurations.put("C40-5", "C40-2");
		configsWithCompactConfigurations.put("C40-4", "C40-1");

		for (RequestedArray r : RequestedArray.values()) {
			declinationDataMap.put(r, new LinkedHashMap<Configuration, ArrayList<DeclinationData>>());
		}
		for (RequestedArray r : RequestedArray.values()) {
			ALL_CONFIGS.put(r, new ArrayList<Configuration>());
		}

		// The order matters. Boundary detection needs the loaded configs, the declination files
		// are looked up per loaded config, and the long-baseline, solar and VLBI sets resolve
		// names against ALL_CONFIGS. Any failure here ends the JVM with exit code 1.
		try {
			load12mConfigurationData();
			detectBoundaryConfigurations(RequestedArray.TWELVE_M);
			loadACA7mConfigurationData();
			detectBoundaryConfigurations(RequestedArray.SEVEN_M);
			loadConfigurationDeclinationDataFiles();
			setLongBaseLineConfigurations();
			setSolarConfigurations();
			setVLBIConfigurations();

		} catch (InvalidConfigurationParametersException | UnableToReadDeclinationFileException
				| UnableToDetermineConfigurationException e) {
			e.printStackTrace();
			System.exit(1);
		}
	}

	/** refresh the configuration */
	public static void refreshConfiguration() {
		// Unlike the static initialiser, a failure during refresh is rethrown unchecked. Maps that
		// were already cleared stay partly rebuilt.
		try {
			for (RequestedArray r : RequestedArray.values()) {
				ALL_CONFIGS.get(r).clear();
				declinationDataMap.get(r).clear();
			}
			LONGBASELINE_CONFIGS.clear();
			load12mConfigurationData();
			detectBoundaryConfigurations(RequestedArray.TWELVE_M);
			loadACA7mConfigurationData();
			detectBoundaryConfigurations(RequestedArray.SEVEN_M);
			loadConfigurationDeclinationDataFiles();
			setLongBaseLineConfigurations();
			setSolarConfigurations();
			setVLBIConfigurations();
		} catch (InvalidConfigurationParametersException | UnableToReadDeclinationFileException
				| UnableToDetermineConfigurationException e) {
			throw new RuntimeException("Failed to refresh configuration", e);
		}

	}

	private static void setLongBaseLineConfigurations() throws UnableToDetermineConfigurationException {
		LONGBASELINE_CONFIGS.clear();
		LONGBASELINE_CONFIGS.add(getConfiguration("C40-7", RequestedArray.TWELVE_M));
		LONGBASELINE_CONFIGS.add(getConfiguration("C40-8", RequestedArray.TWELVE_M));
		LONGBASELINE_CONFIGS.add(getConfiguration("C40-9", RequestedArray.TWELVE_M));

	}

	/**
	 * get the set of known "Long baseline" configurations for 12-m antennas
	 * 
	 * @return unmodifiable set of long baseline configurations
	 */
	public static Set<Configuration> getLongBaseLineConfigurations() {
		return Collections.unmodifiableSet(LONGBASELINE_CONFIGS);
	}

	private static void setSolarConfigurations() throws UnableToDetermineConfigurationException {
		SOLAR_CONFIGS.clear();
		SOLAR_CONFIGS.add(getConfiguration("C40-1", RequestedArray.TWELVE_M));
		SOLAR_CONFIGS.add(getConfiguration("C40-2", RequestedArray.TWELVE_M));
		SOLAR_CONFIGS.add(getConfiguration("C40-3", RequestedArray.TWELVE_M));
	}

	/**
	 * get a list of the configurations available for solar obs
	 * 
	 * @return list of solar configuration candidates for use in sched blocks
	 */
	public static List<Configuration> getSolarConfigurations() {
		return Collections.unmodifiableList(SOLAR_CONFIGS);
	}

	private static void setVLBIConfigurations() throws UnableToDetermineConfigurationException {

		VLBI_CONFIGURATION.clear();

		VLBI_CONFIGURATION.put(RequestedArray.TWELVE_M, getConfiguration("C40-1", RequestedArray.TWELVE_M));
	}

	/**
	 * Determine if this configuration is a Long baseline array
	 * 
	 * @param configuration
	 *            (e.g. C40-8)
	 * @return true if longbaseline array
	 */
	public static boolean isLongBaselineConfiguration(Configuration configuration) {
		if (configuration == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: configuration");
		}

		for (Configuration config : getLongBaseLineConfigurations()) {
			if (config.getName().equals(configuration.getName())) {
				return true;
			}

		}
		return false;
	}

	/** ensure the declination arrays are sorted by declination */
	private static void sortConfigurationDeclinationMaps() {

		// Just check to see if there are any declination maps
		if (declinationDataMap.keySet().isEmpty()) {
			throw new IllegalArgumentException("No declination data is in the maps");
		}

		for (RequestedArray a : declinationDataMap.keySet()) {
			for (Configuration config : ALL_CONFIGS.get(a)) {

				// Just check to see if there are any configuration data in each map
				if (!declinationDataMap.get(a).containsKey(config)) {
					throw new IllegalArgumentException(
							"Declination map must contain declination data for array " + a + " and configuration " + config);
				}

				List<DeclinationData> dataList = declinationDataMap.get(a).get(config);
				assert dataList != null;

				/* sort the arrays nicely, 1 per config per array */
				Collections.sort(dataList, new DeclinationDataComparator<DeclinationData>());
			}
		}

	}

	/** load the dec-dependent files for resolution & largest angular scale */
	private static void loadConfigurationDeclinationDataFiles() throws UnableToReadDeclinationFileException {
		for (RequestedArray a : EnumSet.of(RequestedArray.SEVEN_M, RequestedArray.TWELVE_M)) {
			for (Configuration config : ALL_CONFIGS.get(a)) {
				String configName = config.getName();

				// The Telescope system property selects the file prefix, defaulting to ESALMA. For
				// example, config C40-3 reads ESALMAResolution-C40-3.dat from the otData.dir
				// folder.
				String telescope = System.getProperty("Telescope", "ESALMA");
				String fileName = telescope + "Resolution-" + configName + ".dat";

				URL ulr = null;
				try {
					File classFolder = new File(System.getProperty("otData.dir", PropertyHandler.OT_DATA_DIR));
					assert classFolder != null;
					ulr = MiscUtils.findResource(classFolder, fileName);
				} catch (Exception e) {
					String msg = "Error accessing " + fileName + " file: " + e.getMessage();
					Log.logger(Configuration.class).warning(msg);
					e.printStackTrace(System.err);
					throw new UnableToReadDeclinationFileException(msg);
				}
				assert ulr != null;
				Log.logger(Configuration.class).fine("Reading configuration declination file : " + ulr.getFile());
				BufferedReader reader = null;
				try {
					reader = new BufferedReader(new InputStreamReader(ulr.openStream()));
				} catch (IOException e) {

					String msg = "Unable to open declination file : " + fileName + ": " + e.getMessage();
					Log.logger(Configuration.class).warning(msg);
					throw new UnableToReadDeclinationFileException(msg);
				}
				assert reader != null;
				String line = null;
				int lineNumber = 0;
				try {
					while ((line = reader.readLine()) != null) {
						lineNumber++;
						// Lines are trimmed, and blank lines and lines starting with '#' are
						// skipped. Each remaining line must hold exactly three
						// whitespace-separated numbers: declination in degrees, resolution in
						// arcsec and LAS in arcsec.
						line = StringUtils.stripToNull(line);
						if (line == null) {
							/* ignore blank lines */
							continue;
						}
						if (StringUtils.startsWith(line, "#")) {
							/* skip comment lines */
							continue;
						}
						String[] decData = line.replaceAll("\\s+", " ").split(" ");
						if (decData.length != 3) {
							String errorMessage = String.format("Line %d is expected to have three fields, %d found.",
									lineNumber, decData.length);
							reader.close();
							Log.logger(Configuration.class).warning(errorMessage);
							throw new UnableToReadDeclinationFileException(errorMessage);
						}

						Double dec = null;
						Double resolution = null;
						Double LAS = null;
						try {
							dec = Double.valueOf(decData[0]);
							resolution = Double.valueOf(decData[1]);
							LAS = Double.valueOf(decData[2]);
						} catch (NumberFormatException e) {
							reader.close();
							String errorMessage = String.format("Unable to process line %d and convert to real numbers : %s",
									lineNumber, line);
							Log.logger(Configuration.class).warning(errorMessage);
							throw new UnableToReadDeclinationFileException(errorMessage);
						}
						assert dec != null & resolution != null & LAS != null;
						LinkedHashMap<Configuration, ArrayList<DeclinationData>> map = declinationDataMap.get(a);
						assert map != null;
						if (!map.containsKey(config)) {

							map.put(config, new ArrayList<DeclinationData>());
						}
						ArrayList<DeclinationData> list = map.get(config);
						assert list != null;
						list.add(new DeclinationData(dec, resolution, LAS));
					}
					reader.close();

				} catch (IOException e) {
					Log.logger(Configuration.class).warning("Unable to close file " + fileName + ": " + e.getMessage());
					throw new UnableToReadDeclinationFileException("Unable to close file : " + fileName);
				}

			}
		}
		/* sort the values by declination */
		sortConfigurationDeclinationMaps();

	}

	private static void loadACA7mConfigurationData() throws InvalidConfigurationParametersException {
		Properties aosProperties = loadProperties(RequestedArray.SEVEN_M);
		Integer numberOfTemplates = null;

		// When the property is absent the count defaults to 0, so no 7-m configs are loaded.
		// detectBoundaryConfigurations then stores null for the most compact and most extended
		// configs when assertions are off.
		String number7mTemplates = aosProperties.getProperty("NO_7M_CONFIGS", "0");
		try {
			numberOfTemplates = Integer.parseInt(number7mTemplates);
		} catch (NumberFormatException e) {

			throw new InvalidConfigurationParametersException(
					"Can not parse string \"" + number7mTemplates + "\" as a value for property NO_7M_CONFIGS");
		}

		for (int configNumber = 0; configNumber < numberOfTemplates; ++configNumber) {
			String currentConfigString = aosProperties.getProperty("CONFIG" + configNumber, " ");
			/* Add the Config to be added to the list of configurations */
			Configuration castConfig = createACA7mConfigurationFromProperty(currentConfigString);
			addConfiguration(castConfig, RequestedArray.SEVEN_M);
		}

	}

	/**
	 * Set the Min & Max configurations to be used when considering the best
	 * baselines at the boundaries
	 * 
	 * @param array
	 *            A 12m or 7m array type
	 */
	private static void detectBoundaryConfigurations(RequestedArray array) {
		if (array == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: array");
		}

		Configuration mostCompact = null;

		for (Configuration c : getKnownConfigurations(array)) {

			// The smallest and largest max baseline are chosen. On a tie, the first config in file
			// order wins.
			if (mostCompact == null || c.maxBaseline < mostCompact.maxBaseline) {
				mostCompact = c;
			}
		}
		assert mostCompact != null;
		MOST_COMPACT.put(array, mostCompact);
		Configuration mostExtended = null;
		for (Configuration c : getKnownConfigurations(array)) {
			if (mostExtended == null || c.maxBaseline > mostExtended.maxBaseline) {
				mostExtended = c;
			}
		}
		assert mostExtended != null;
		MOST_EXTENDED.put(array, mostExtended);
	}

	/**
	 * Create an instance of configuration
	 * 
	 * @param number
	 *            ( 1 for C40-1, 2 for C40-2 etc)
	 * @param min
	 *            min baseline in metres
	 * @param max
	 *            max baseline in meters
	 * @param acaMultiplier
	 *            ACA 7-m multiplier
	 * @param tpmult
	 *            TP multiplier
	 * @param configname
	 *            configuration name
	 * @param acaallowedIndicator
	 *            true if ACA allowed
	 * @param supportedReceivers
	 *            array of ints as strings for receives associated with this array
	 * 
	 */
	private Configuration(final int number, final double min, final double max, final double acaMultiplier,
			final double tpmult, final String configname, boolean acaallowedIndicator, String[] supportedReceivers) {
		this.configNumber = number;
		this.minBaseline = min;
		this.maxBaseline = max;
		this.acaMultiplier = acaMultiplier;
		this.configName = configname;
		this.acaAllowed = acaallowedIndicator;
		this.supportedReceivers = supportedReceivers;
		this.tpMultiplier = tpmult;
	}

	/**
	 * Create instance of a configuration
	 * 
	 * @param number
	 *            ( 1 for C40-1, 2 for C40-2 etc)
	 * @param min
	 *            min baseline
	 * @param max
	 *            max baseline
	 * @param configname
	 *            configuration name
	 * @param supportedReceivers
	 *            array of ints as strings for receives associated with this array
	 * @param acaallowedIndicator
	 *            true if ACA allowed
	 * @param tpmult
	 *            time multiplier
	 */
	public Configuration(final int number, final double min, final double max, final String configname,
			String[] supportedReceivers, boolean acaallowedIndicator, double tpmult) {
		this.configNumber = number;
		this.minBaseline = min;
		this.maxBaseline = max;

		this.configName = configname;
		this.supportedReceivers = supportedReceivers;
		this.acaAllowed = acaallowedIndicator;
		this.tpMultiplier = tpmult;
		// Configs built here, which are ACA 7-m configs, always get a 7-m multiplier of 1.0, so
		// getACA7mMultiplier never throws for them.
		this.acaMultiplier = 1.0;

	}

	/**
	 * get the known Configurations (specified in the property files) for the
	 * required array
	 * 
	 * @param array
	 *            Array, e.g. 12M , ACA7m
	 * @return array of known configurations for Array
	 * 
	 */
	public static List<Configuration> getKnownConfigurations(RequestedArray array) {
		if (array == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: array");
		}
		return ALL_CONFIGS.get(array);
	}

	/**
	 * given a science goal get the most extended configuration of the relevant
	 * array which supports the receiver presented by it.
	 * 
	 * @param skyFreq
	 *            rep frequ
	 * @param array
	 *            RequestedArray (7m or 12m)
	 * @param scienceGoal
	 *            the science goal
	 * @return most extended configuration for sky frequ & science goal/array
	 */
	public static Configuration getMostExtendedConfiguration(Frequency skyFreq, RequestedArray array,
			ScienceGoal scienceGoal) {
		if (array == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: array");
		}
		if (skyFreq == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: skyfreq");
		}
		if (scienceGoal == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: scienceGoal");
		}
		/* VLBI projects will only have ONE configuration regardless */
		try {
			ObsProposal obsProposal = scienceGoal.getObsProposal();
			if (obsProposal != null && obsProposal.isVLBI()) {

				// VLBI returns the most compact config without checking the receiver band.
				return MOST_COMPACT.get(array);

			}
		} catch (UnknownEntityException e) {
			throw new IllegalArgumentException("Unable to determine VLBI: " + e.getMessage());
		}

		/* assume user wants compact config unless one is found */
		Configuration extended = MOST_COMPACT.get(array);
		/*
		 * Find the most extended config that supports the receiver band of the given
		 * frequency & return it.
		 */

		ReceiverBand rb = null;
		try {
			rb = ReceiverBand.getReceiverBand(skyFreq);

		} catch (IllegalArgumentException e) {
			// A frequency outside every receiver band falls back to the most extended config
			// instead of failing.
			return MOST_EXTENDED.get(array);
		}

		/* in solar mode only the solar configurations are considered */
		boolean solar = true;
		try {
			solar = scienceGoal.isSolarScienceGoal();
		} catch (UnknownEntityException e) {
			throw new IllegalArgumentException("Unable to determine whether solar from science goal");
		}
		// In solar mode the candidates are the solar configs, whatever array was requested.
		for (Configuration config : solar ? getSolarConfigurations() : getKnownConfigurations(array)) {

			if (config.isReceiverSupported(rb) && (extended == null || (config.maxBaseline > extended.maxBaseline))) {
				extended = config;
			}
		}
		/* nothing more extended found: fall back to the most extended config */

		if (extended == MOST_COMPACT.get(array)) {
			extended = MOST_EXTENDED.get(array);

		}

		return extended;

	}

	/**
	 * get the avg dec from the array of targets
	 * 
	 * @param targetParameters
	 *            send in all targets for sched block... even for mosaics the
	 *            View->scheduling plugin should provide best estimate
	 * @return average declination
	 */
	public static Angle determineAverageDeclination(TargetParameters[] targetParameters) {
		if (targetParameters == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: targetParameters");
		}
		if (targetParameters.length == 0) {
			throw new IllegalArgumentException("targetParameters is empty");
		}
		double dec = 0;
		for (TargetParameters p : targetParameters) {
			dec += p.getSourceCoordinates().getLatitude().getContentInDeg();
		}

		// This is a plain arithmetic mean in degrees, for example targets at -10 and -30 give -20.
		// An empty array is rejected so the division never uses zero.
		return Angle.createAngle(dec / targetParameters.length, Angle.UNIT_DEG);
	}

	/**
	 * Given a resolution, frequ & declination(s), find out a list of matching
	 * configurations
	 * 
	 * @param resolutionArcSecs
	 *            - desired resolution as number
	 * @param skyFreqGHz
	 *            - sky frequency (GHz)
	 * @param array
	 *            or type of array (12M or 7M)
	 * @param targetParameters
	 *            target position(s)
	 * @return list of suitable configurations
	 */
	public static Collection<Configuration> getConfigurations(double resolutionArcSecs, double skyFreqGHz,
			RequestedArray array, TargetParameters[] targetParameters) {
		if (array == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: array");
		}
		if (targetParameters == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: targetParameters");
		}
		if (targetParameters.length < 1) {
			throw new IllegalArgumentException(new StringBuilder().append("Illegal argument: targetParameters.length (")
					.append(targetParameters.length).append(") ")
					.append("did not pass the test: targetParameters.length < 1").toString());
		}
		if (resolutionArcSecs < 0) {
			throw new IllegalArgumentException(new StringBuilder().append("Illegal argument: resolution (")
					.append(resolutionArcSecs).append(") ").append("did not pass the test: resolution < 0").toString());
		}
		if (skyFreqGHz < 0) {
			throw new IllegalArgumentException(new StringBuilder().append("Illegal argument: frequency (")
					.append(skyFreqGHz).append(") ").append("did not pass the test: frequency < 0").toString());
		}
		Collection<Configuration> suitableConfigurations = new ArrayList<Configuration>();
		Frequency skyFreq = Frequency.createFrequencyGHZ(skyFreqGHz);

		// Resolution scales inversely with frequency, so the request is moved to the 100 GHz
		// reference of the data files. For example, 0.5" at 230 GHz becomes 0.5 × 230/100 = 1.15"
		// at 100 GHz.
		double resolutionAtDataFileFrequency = getResolutionAtExpectedFrequency(resolutionArcSecs, skyFreqGHz,
				FrequencyConversion.TO_DATA_FILE_FREQ);

		Angle avgDec = determineAverageDeclination(targetParameters);

		/*
		 * allow a small tolerance in the selection of the configurations
		 */
		double thresholdTolerance = getConfigurationThresholdTolerance(array);

		Configuration closestConfiguration = null;
		boolean closeConfigIsInList = false;

		for (Configuration config : getKnownConfigurations(array)) {
			try {
				if (!config.isReceiverSupported(ReceiverBand.getReceiverBand(skyFreq))) {
					continue;
				}

				/*
				 * Get config data for nearest dec from source list
				 */
				final DeclinationData configPerformanceDataForNearestDeclination = getConfigurationPerformanceDataForDeclination(
						array, config, avgDec);
				boolean configSuitable = false;
				final double resolutionAtCalcDec = configPerformanceDataForNearestDeclination.getResolution()

						.getContentInUnits(Angle.UNIT_ARCSEC);
				if (RequestedArray.SEVEN_M.equals(array)) {
					/*
					 * ACA - require a dec-resolution within 10% of the requested resolution
					 */
					configSuitable = (resolutionAtDataFileFrequency <= (resolutionAtCalcDec * 1.1)
							&& resolutionAtDataFileFrequency >= (resolutionAtCalcDec * .9));
				} else {
					/*
					 * dec-dependent resolutions for 12-m antennas have NO tolerance, though they
					 * do allow a small tolerance for roundoff errors
					 */

					configSuitable = resolutionAtCalcDec - thresholdTolerance <= resolutionAtDataFileFrequency;
				}

				/* Add the Config to be added to the list of configurations */
				if (configSuitable) {
					Log.logger(Configuration.class)
							.finer(String.format("Configuration that can satisfy resolution %.4g arcsecs (%.4g @100GHz) "
									+ "at %.5g GHz, declination %.4g for the %s array is %s", resolutionArcSecs,
									resolutionAtDataFileFrequency, skyFreqGHz, avgDec.getContentInDefaultUnits(), array,
									config.getName()));

					// When the first suitable config is found, the last unsuitable config seen
					// before it, which is the nearest one that fails the resolution test, is added
					// ahead of it exactly once. That gives the caller one neighbouring candidate
					// below the threshold.
					if (closestConfiguration != null && !closeConfigIsInList) {
						closeConfigIsInList = true;
						suitableConfigurations.add(closestConfiguration);
					}

					suitableConfigurations.add(config);

				} else {
					closestConfiguration = config;
				}
			} catch (IllegalArgumentException | InvalidConfigurationParametersException e) {
				Log.logger(Configuration.class).warning("Unable to find " + array + " configuration: " + e.getMessage());

			}

		}
		ScienceGoal scienceGoal = targetParameters[0].getScienceGoal();
		/*
		 * In solar mode only the solar configurations are allowed.
		 */
		boolean solar = false;
		try {
			solar = scienceGoal.isSolarScienceGoal();
		} catch (UnknownEntityException e) {
			throw new IllegalArgumentException("Unable to determine solar mode: " + e.getMessage());
		}
		if (solar) {
			List<Configuration> solarConfigs = new ArrayList<Configuration>();
			for (Configuration c : suitableConfigurations) {
				try {
					if (isConfigurationCompatibleWhenSolarEnabled(scienceGoal, c)) {
						solarConfigs.add(c);
					}
				} catch (InvalidObsProgramParametersException e) {
					// If solar compatibility cannot be decided, filtering stops and only the
					// configs accepted so far are kept.
					break;
				}
			}
			suitableConfigurations = solarConfigs;
		}

		/* this may need to be the ONLY VLBI Configuration avail for project */
		if (suitableConfigurations.size() == 0) {
			try {
				ObsProposal obsProposal = scienceGoal.getObsProposal();
				/*
				 * check if we are a VLBI mode as VLBI overrides everything - this does have to
				 * be handled separately.
				 */
				if (obsProposal != null && obsProposal.isVLBI() && RequestedArray.TWELVE_M.equals(array)) {
					// Hard code it for VLBI-enabled C40-1 configuration
					suitableConfigurations.add(VLBI_CONFIGURATION.get(RequestedArray.TWELVE_M));
					return suitableConfigurations;
				}

			} catch (UnknownEntityException e) {
				Log.logger(Configuration.class).info("Unable to determine VLBI mode : " + e.getMessage());

			}
			// When nothing matches, the result is never empty: it holds ILLEGAL_CONFIG, or the
			// VLBI config for a 12-m VLBI goal. getBestConfiguration can then pick ILLEGAL_CONFIG,
			// and the declination lookup throws for it.
			suitableConfigurations.add(ILLEGAL_CONFIG);
		}
		if (Log.logger(Configuration.class).fine()) {
			StringBuffer sb = new StringBuffer();
			for (Configuration config : suitableConfigurations) {
				sb.append(config.getName() + ",");
			}
			Log.logger(Configuration.class).fine("Suitable configurations found : " + StringUtils.chop(sb.toString()));
		}
		return suitableConfigurations;
	}

	/**
	 * Get the tolerance allowed for finding the best possible configuration for the
	 * requested array resolution
	 */
	private static double getConfigurationThresholdTolerance(RequestedArray array) {
		// Very small tolerance, allowing for rounding errors
		return 0.01;
	}

	/**
	 * Given a resolution, frequ & array type, find out the best configuration.
	 * 
	 * @param resolutionAsUserAngle
	 *            - desired resolution as number
	 * @param skyFreq
	 *            rep sky freq or recalculated freq
	 * @param array
	 *            or type of array (12M , TP, ACA...)
	 * @param targetParameters
	 *            target position(s)
	 * @return best possible configuration
	 * @throws InvalidConfigurationParametersException
	 *             if cannot find matching configuration for resolution/frequency
	 */
	public static Configuration getBestConfiguration(UserAngle resolutionAsUserAngle, Frequency skyFreq,
			RequestedArray array, TargetParameters[] targetParameters) throws InvalidConfigurationParametersException {
		return getBestConfiguration(resolutionAsUserAngle.getContentInUnits(AngleData.UNIT_ARCSEC),
				skyFreq.getContentInGHz(), array, targetParameters);

	}

	/**
	 * Given a resolution, frequ & array type, find out the best configuration.
	 * 
	 * @param resolutionArcSecs
	 *            - desired resolution as number
	 * @param skyFrequencyGHz
	 *            rep sky freq or recalculated freq
	 * @param array
	 *            or type of array (12M , TP, ACA...)
	 * @param targetParameters
	 *            target position(s)
	 * @return best possible configuration
	 * @throws InvalidConfigurationParametersException
	 *             if cannot find matching configuration for resolution/frequency
	 */
	public static Configuration getBestConfiguration(double resolutionArcSecs, double skyFrequencyGHz,
			RequestedArray array, TargetParameters[] targetParameters) throws InvalidConfigurationParametersException {
		if (array == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: array");
		}
		if (targetParameters == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: targetParameters");
		}
		if (targetParameters.length == 0) {
			throw new IllegalArgumentException(new StringBuilder().append("Illegal argument: targetParameters.length (")
					.append(targetParameters.length).append(") ")
					.append("did not pass the test: targetParameters.length == 0").toString());
		}
		/* check resolution */
		if (resolutionArcSecs <= 0.0) {

			InvalidConfigurationParametersException e = new InvalidConfigurationParametersException(resolutionArcSecs,
					skyFrequencyGHz);
			throw e;
		}
		/* check freq */

		if (skyFrequencyGHz <= 0.0) {

			InvalidConfigurationParametersException e = new InvalidConfigurationParametersException(resolutionArcSecs,
					skyFrequencyGHz);
			throw e;
		}

		ScienceGoal scienceGoal = targetParameters[0].getScienceGoal();

		/*
		 * if VLBI is selected, the VLBI configuration is always used (12-m only)
		 */
		try {
			ObsProposal obsProposal = scienceGoal.getObsProposal();
			if (obsProposal != null && obsProposal.isVLBI()) {
				// A VLBI goal is allowed only on the 12-m array. Any other array fails even when
				// the resolution is valid.
				if (!RequestedArray.TWELVE_M.equals(array)) {
					throw new InvalidConfigurationParametersException(resolutionArcSecs, skyFrequencyGHz);
				}
				// For VLBI projects the only allowed configuration is C40-1
				return VLBI_CONFIGURATION.get(RequestedArray.TWELVE_M);
			}
		} catch (UnknownEntityException e1) {
			Log.logger(Configuration.class).info("Unable to determine VLBI mode : " + e1.getMessage());

		}

		double resolutionAtExpectedFrequency = getResolutionAtExpectedFrequency(resolutionArcSecs, skyFrequencyGHz,
				FrequencyConversion.TO_DATA_FILE_FREQ);

		/* determine avg declination of SBs for baseline estimate */
		Angle avgDec = determineAverageDeclination(targetParameters);
		/*
		 * Get all configurations for this req, choose the one that satisfies the
		 * required resolution, most accurately,
		 */
		Configuration closestConfig = null;
		double closestToReqdResolutionDelta = 0.00;
		for (Configuration config : getConfigurations(resolutionArcSecs, skyFrequencyGHz, array, targetParameters)) {
			/*
			 * get the resolution values for each config at the appropriate dec
			 */

			final DeclinationData configPerformanceDataForNearestDeclination = getConfigurationPerformanceDataForDeclination(
					array, config, avgDec);

			double resolutionAtCalcDecArcSecs = configPerformanceDataForNearestDeclination.getResolution()

					.getContentInUnits(Angle.UNIT_ARCSEC);

			/*
			 * Check the resolutions
			 */

			if (closestConfig == null) {
				closestConfig = config;
				closestToReqdResolutionDelta = Math.abs(resolutionAtCalcDecArcSecs - resolutionAtExpectedFrequency);
				continue;
			}
			/*
			 * keep the config whose resolution is closest to what is desired
			 */

			double currentDelta = Math.abs(resolutionAtCalcDecArcSecs - resolutionAtExpectedFrequency);
			// This early exit relies on the candidates arriving in ascending order with a
			// monotonic resolution delta. The first candidate whose delta does not shrink ends the
			// search, so the kept config is the last one that improved on its predecessor.
			if (currentDelta >= closestToReqdResolutionDelta) {
				break; // configs are looped over in ascending order
			}
			closestConfig = config;
			closestToReqdResolutionDelta = currentDelta;

		}
		if (closestConfig != null) {
			try {
				if (!isConfigurationCompatibleWhenSolarEnabled(scienceGoal, closestConfig)) {
					throw new InvalidConfigurationParametersException(
							"Most suitable configuration not compatible with solar " + closestConfig.getName());
				}
			} catch (InvalidObsProgramParametersException e) {
				throw new InvalidConfigurationParametersException(resolutionArcSecs, skyFrequencyGHz);
			}
			Log.logger(Configuration.class).fine(String.format("**Best configuration** "
					+ "for resolution %.4g arcsec (%.4g arcsec@100 GHz) at frequency %.4g GHz, declination %.4g "
					+ "for the %s array is %s", resolutionArcSecs, resolutionAtExpectedFrequency, skyFrequencyGHz,
					avgDec.getContentInDefaultUnits(), array, closestConfig.getName()));
			return closestConfig;

		}
		/* Exception if unable to find a particular config that works */

		InvalidConfigurationParametersException e = new InvalidConfigurationParametersException(resolutionArcSecs,
				skyFrequencyGHz);
		throw e;

	}

	/**
	 * Determine if we need to request a second 12-m configuration to cover the LAS
	 * requirements of the proposal
	 * 
	 * @param firstConfig
	 *            the first Acceptable Configuration that has met the resolution
	 *            requirements
	 * @param largestScale
	 *            science goal requirements (as a number)
	 * @param skyFrequencyGHz
	 *            science goal requirements sky freq
	 * @param targetParameters
	 *            the targets, used for the average declination
	 * @return true if a second 12-m configuration is required
	 */
	public static boolean getIsSecondConfigurationRequired(Configuration firstConfig, Angle largestScale,
			Frequency skyFrequencyGHz, TargetParameters[] targetParameters) {
		return getIsSecondConfigurationRequired(firstConfig, largestScale.getContentInUnits(AngleData.UNIT_ARCSEC),
				skyFrequencyGHz.getContentInGHz(), targetParameters, RequestedArray.TWELVE_M);

	}

	/**
	 * Determine if we need to request a second 12-m configuration to cover the LAS
	 * requirements of the proposal
	 * 
	 * @param firstConfig
	 *            the first Acceptable Configuration that has met the resolution
	 *            requirements
	 * @param largestScale
	 *            science goal requirements in arcsecs
	 * @param skyFreqGHz
	 *            science goal requirements skyfreq in GHZ
	 * @param targetParameters
	 *            the targets, used for the average declination
	 * @param array
	 *            only 12-m array is supported: return false if not 12-m
	 * @return true if a second 12-m configuration is required
	 */
	public static boolean getIsSecondConfigurationRequired(Configuration firstConfig, double largestScale,
			double skyFreqGHz, TargetParameters[] targetParameters, RequestedArray array) {
		if (firstConfig == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: firstConfig");
		}
		if (targetParameters == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: targetParameters");
		}
		if (targetParameters.length < 1) {
			throw new IllegalArgumentException(new StringBuilder().append("Illegal argument: targetParameters.length (")
					.append(targetParameters.length).append(") ")
					.append("did not pass the test: targetParameters.length < 1").toString());
		}
		if (skyFreqGHz < 0) {
			throw new IllegalArgumentException(new StringBuilder().append("Illegal argument: frequency (")
					.append(skyFreqGHz).append(") ").append("did not pass the test: frequency < 0").toString());
		}
		// A negative largest scale means no second config is considered.
		if (largestScale < 0.0) {
			return false;
		}

		/* do nothing if scheduling a non-12m array */
		if (!RequestedArray.TWELVE_M.equals(array)) {
			return false;
		}

		boolean isVlbi = false;
		try {
			ScienceGoal scienceGoal = targetParameters[0].getScienceGoal();

			ObsProposal obsProposal = scienceGoal.getObsProposal();
			if (obsProposal != null) {
				isVlbi = obsProposal.isVLBI();
			}
		} catch (UnknownEntityException e1) {
			Log.logger(Configuration.class).info("Unable to determine VLBI mode : " + e1.getMessage());

		}
		/* VLBI projects use a single configuration */
		if (isVlbi) {
			return false;
		}

		/* Get the performance data of the first config at the average declination */

		Angle avgDec = determineAverageDeclination(targetParameters);
		DeclinationData configPerformanceDataForNearestDeclination = null;
		try {
			configPerformanceDataForNearestDeclination = getConfigurationPerformanceDataForDeclination(array,
					firstConfig, avgDec);
		} catch (InvalidConfigurationParametersException e) {
			Log.logger(Configuration.class)
					.warning(String.format("Unable to determine configuration performance data for array "
							+ "%s for config %s for a dec of %.4g", array, firstConfig.getName(),
							avgDec.getContentInUnits(Angle.UNIT_ARCSEC)));
			return false;

		}
		assert configPerformanceDataForNearestDeclination != null;

		boolean secondConfigReqd = false;

		/*
		 * A second configuration is required if the achievable LAS is smaller than the
		 * requested largest scale scaled to the data file frequency (linear scaling).
		 */
		double largestScaleAtDataFileFreq = getLASAtExpectedFreq(largestScale, skyFreqGHz,
				FrequencyConversion.TO_DATA_FILE_FREQ);

		secondConfigReqd = configPerformanceDataForNearestDeclination.getLAS()
				.isLessThan(Angle.createAngle(largestScaleAtDataFileFreq, Angle.UNIT_ARCSEC));

		Log.logger(Configuration.class)
				.fine(String.format("Achievable LAS for %s is %.4g arcsecs: requested LAS is %.4g (%.4g@100GHz) "
						+ "for RF of %.4g GHz - second configuration %s", firstConfig.getName(),
						configPerformanceDataForNearestDeclination.getLAS().getContentInUnits(Angle.UNIT_ARCSEC),
						largestScale, largestScaleAtDataFileFreq, skyFreqGHz,
						secondConfigReqd ? "required" : "not required"));
		return secondConfigReqd;
	}

	/**
	 * Calculate the LAS based on the freq desired data
	 * 
	 * @param requestedLaSAsUserAngle
	 *            dec dependent LAS
	 * @param frequencyGHz
	 *            desired rep frequ
	 * @param frequencyConversionType
	 *            usually freq conversion frequ to rep frequ
	 * @return las at new frequency
	 */
	private static double getLASAtExpectedFreq(double requestedLaSAsUserAngle, double frequencyGHz,
			FrequencyConversion frequencyConversionType) {
		if (requestedLaSAsUserAngle < 0) {
			throw new IllegalArgumentException(new StringBuilder().append("Illegal argument: resolution (")
					.append(requestedLaSAsUserAngle).append(") ").append("did not pass the test: las < 0").toString());
		}
		if (frequencyGHz < 0) {
			throw new IllegalArgumentException(new StringBuilder().append("Illegal argument: frequency (")
					.append(frequencyGHz).append(") ").append("did not pass the test: frequency < 0 ").toString());
		}
		if (frequencyConversionType == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: conversionType");
		}

		double returnValue = requestedLaSAsUserAngle;
		switch (frequencyConversionType) {
		case TO_REP_FREQ:
			returnValue = requestedLaSAsUserAngle * (DATA_FILE_FREQ_GHZ / frequencyGHz);
			break;

		case TO_DATA_FILE_FREQ:
			// LAS scales like resolution, inversely with frequency. TO_DATA_FILE_FREQ multiplies
			// by f/100, and TO_REP_FREQ multiplies by 100/f. For example, 15" at 460 GHz becomes
			// 69" at 100 GHz. A frequency of 0 with TO_REP_FREQ yields Infinity.
			returnValue = requestedLaSAsUserAngle * (frequencyGHz / DATA_FILE_FREQ_GHZ);
			break;
		default:
			throw new IllegalArgumentException("conversionType not known: " + frequencyConversionType);
		}

		return returnValue;
	}

	/**
	 * convenience method to get either the resolution at the rep freq or data file
	 * freq
	 * 
	 * @param resolutionArcsecsAsUserAngle
	 *            dec. dependent resolution
	 * @param frequencyGHz
	 *            desired rep frequ
	 * @param frequencyConversionType
	 *            usually to data file freq
	 * @return resolution to report for selected frequency
	 */
	private static double getResolutionAtExpectedFrequency(double resolutionArcsecsAsUserAngle, double frequencyGHz,
			FrequencyConversion frequencyConversionType) {
		if (resolutionArcsecsAsUserAngle < 0) {
			throw new IllegalArgumentException(new StringBuilder().append("Illegal argument: resolution (")
					.append(resolutionArcsecsAsUserAngle).append(") ")
					.append("did not pass the test: resolution < 0").toString());
		}
		if (frequencyGHz < 0) {
			throw new IllegalArgumentException(new StringBuilder().append("Illegal argument: frequency (")
					.append(frequencyGHz).append(") ").append("did not pass the test: frequency < 0 ").toString());
		}
		if (frequencyConversionType == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: conversionType");
		}

		double returnValue = resolutionArcsecsAsUserAngle;
		switch (frequencyConversionType) {
		case TO_REP_FREQ:
			returnValue = resolutionArcsecsAsUserAngle * (DATA_FILE_FREQ_GHZ / frequencyGHz);
			break;

		case TO_DATA_FILE_FREQ:
			// A zero frequency with TO_DATA_FILE_FREQ gives 0, and with TO_REP_FREQ it gives
			// Infinity. Only negative values are rejected above.
			returnValue = resolutionArcsecsAsUserAngle * (frequencyGHz / DATA_FILE_FREQ_GHZ);
			break;
		default:
			throw new IllegalArgumentException("conversionType not known: " + frequencyConversionType);
		}

		return returnValue;
	}

	/**
	 * Get the number of 12m configurations which one expects to use to satisfy
	 * resolution and largest scale requirements
	 * 
	 * @param resolutionArcSecs
	 *            desired resolution (arcsecs)
	 * @param largestScale
	 *            desired largest angular scale (arcsecs)
	 * @param skyFreqGHz
	 *            rep frequ (GHz)
	 * @param targetParameters
	 *            sb targets
	 * @return number of 12-m configurations (0,1,2)
	 */
	public static int getNumber12mConfigurations(double resolutionArcSecs, double largestScale, double skyFreqGHz,
			TargetParameters[] targetParameters) {
		// If no best config is found, ILLEGAL_CONFIG is passed on. Its declination lookup fails,
		// so the method returns 0 instead of throwing.
		Configuration config = ILLEGAL_CONFIG;
		int numberOfArrays = 0;
		try {
			config = getBestConfiguration(resolutionArcSecs, skyFreqGHz, RequestedArray.TWELVE_M, targetParameters);
			numberOfArrays++;

		} catch (InvalidConfigurationParametersException e) {

			// Unable to find configuration
		}
		/* 12m antenna needs to have 2 separate scheduling blocks */
		if (getIsSecondConfigurationRequired(config, largestScale, skyFreqGHz, targetParameters,
				RequestedArray.TWELVE_M)) {

			try {
				getSecondCompactConfiguration(config);
				numberOfArrays++;
			} catch (InvalidConfigurationParametersException e) {
				// Unable to locate short baseline configuration?
			}

		}
		return numberOfArrays;
	}

	/**
	 * Get the number of 12m configurations which one expects to use to satisfy
	 * resolution and largest scale requirements
	 * 
	 * @param requiredResolutionAsUserAngle
	 *            desired resolution
	 * @param maxLASAsUserAngle
	 *            desired largest angular scale
	 * @param repFrequAsUserFrequency
	 *            rep frequ
	 * @param targetParameters
	 *            sb targets
	 * @return number of 12-m configurations (0,1,2)
	 */
	public static int getNumber12mConfigurations(Angle requiredResolutionAsUserAngle, Angle maxLASAsUserAngle,
			Frequency repFrequAsUserFrequency, TargetParameters[] targetParameters) {
		return getNumber12mConfigurations(requiredResolutionAsUserAngle.getContentInUnits(AngleData.UNIT_ARCSEC),
				maxLASAsUserAngle.getContentInUnits(AngleData.UNIT_ARCSEC),
				repFrequAsUserFrequency.getContentInGHz(), targetParameters);
	}

	/**
	 * Get the second configuration associated with the first config for achieving
	 * scale requirements on compact arrays
	 * 
	 * @param firstConfig
	 *            configuration used as base case
	 * 
	 * @return compact configuration associated with the first config
	 * @throws InvalidConfigurationParametersException
	 *             if there is no suitably named second config for this first config
	 */
	public static Configuration getSecondCompactConfiguration(Configuration firstConfig)
			throws InvalidConfigurationParametersException {
		if (firstConfig == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: firstConfig");
		}
		assert configsWithCompactConfigurations != null;
		if (!configsWithCompactConfigurations.containsKey(firstConfig.getName())) {
			throw new InvalidConfigurationParametersException("Could not find a suitable second array configuration");
		}

		String secondConfigName = configsWithCompactConfigurations.get(firstConfig.getName());
		Configuration secondConfig = null;
		try {
			secondConfig = Configuration.getConfiguration(secondConfigName, RequestedArray.TWELVE_M);
			Log.logger(Configuration.class).fine("Second 12m configuration required : " + secondConfig.getName());

		} catch (UnableToDetermineConfigurationException e) {
			String errorMessage = "Unable to determine configuration for : " + secondConfigName;
			Log.logger(Configuration.class).warning(errorMessage);
			throw new InvalidConfigurationParametersException(errorMessage);
		}
		assert secondConfig != null;
		return secondConfig;
	}

	/**
	 * Get a specified configuration for a given array
	 * 
	 * @param configName
	 *            the config to be searched on (e.g C40-3)
	 * @param array
	 *            the array to be searched on
	 * @return the configuration
	 * @throws UnableToDetermineConfigurationException
	 *             if the config name is not found
	 */
	public static Configuration getConfiguration(String configName, RequestedArray array)
			throws UnableToDetermineConfigurationException {

		if (configName == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: configName");
		}
		if (array == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: array");
		}

		if (!ALL_CONFIGS.containsKey(array)) {
			throw new UnableToDetermineConfigurationException("Unable to find configuration: " + configName);
		}

		for (Configuration config : ALL_CONFIGS.get(array)) {
			if (config.getName().equals(configName)) {
				return config;
			}
		}

		throw new UnableToDetermineConfigurationException("Unable to find configuration: " + configName);
	}

	/** @return the config number */
	public int getNumber() {
		return configNumber;
	}

	/** @return the maximum baseline for this configuration (m) */
	public double getMaxBaseline() {
		return maxBaseline;
	}

	/** @return the maximum baseline for this configuration */
	public Length getMaxBaselineVUP() {
		return LengthData.createLength(maxBaseline, LengthData.UNIT_M);
	}

	/** @return the minimum baseline for this configuration (m) */
	public double getMinBaseline() {
		return minBaseline;
	}

	/** @return the minimum baseline for this configuration */
	public Length getMinBaselineVUP() {
		return LengthData.createLength(minBaseline, LengthData.UNIT_M);
	}

	/**
	 * @return the ACA 7-m multiplier for this config
	 * @throws InvalidObsProgramParametersException
	 *             if the multiplier is invalid for this config
	 */
	public double getACA7mMultiplier() throws InvalidObsProgramParametersException {
		// An exact comparison with 0.0 is used because the sentinel is assigned, not computed. A
		// properties value of 0 therefore also counts as invalid.
		if (this.acaMultiplier == INVALID_MULTIPLIER) {
			throw new InvalidObsProgramParametersException(
					"The LAS cannot be achieved as only two 12-m configurations are allowed.");
		}
		return this.acaMultiplier;
	}

	/**
	 * @return the TP multiplier for this config (ACA 7-m multiplier times TP
	 *         multiplier)
	 * @throws InvalidObsProgramParametersException
	 *             if the ACA 7-m multiplier is invalid for this config
	 */
	public double getACATPMultiplier() throws InvalidObsProgramParametersException {
		// The TP multiplier is applied on top of the 7-m multiplier. For example, with aca 1.5 and
		// tp 2.0 this returns 3.0. It throws when the 7-m multiplier is INVALID_MULTIPLIER (0.0).
		return this.getACA7mMultiplier() * this.tpMultiplier;
	}

	/**
	 * gets the time multiplier of this compact 12m configuration relative to the
	 * extended configuration
	 * 
	 * @param extendedConfiguration
	 *            the extended 12m configuration
	 * @return multiplier
	 */
	public double get12mCompactMultiplier(Configuration extendedConfiguration) {
		if (extendedConfiguration == null) {
			throw new NullPointerException("Illegal argument - the argument extendedConfiguration cannot be null");
		}

		Double multiplier = null;
		String extendedConfigName = extendedConfiguration.getName();
		if (twelveMCompactTimeMultipliers.containsKey(extendedConfigName)) {
			// This is found only when this config is the compact partner listed for the given
			// extended config, for example C40-1 for C40-4, which gives 0.3.
			multiplier = twelveMCompactTimeMultipliers.get(extendedConfigName).get(this.getName());
		}
		if (multiplier == null) {
			throw new IllegalArgumentException("No multiplier associated found for " + extendedConfigName);
		}
		return multiplier;
	}

	/** @return the configuration name (e.g. C40-3) */
	public String getName() {
		return configName;
	}

	/**
	 * @return the supported receivers (these will answer the question do I support
	 *         this receiver band )
	 * 
	 */
	public String[] getSupportedReceivers() {
		return this.supportedReceivers;
	}

	/** @return true if ACA is also allowed */
	public boolean acaAllowed() {
		return this.acaAllowed;
	}

	/**
	 * @param receiver
	 *            -an obsreceivers field
	 * @return true if the receiver is listed for this config and should be found by
	 *         the parser, false otherwise
	 */
	public boolean isReceiverSupported(ReceiverBand receiver) {
		int number = receiver.getNumber();
		for (String rxs : this.supportedReceivers) {

			try {
				// A receiver entry that is not a number is printed and skipped, not treated as a
				// match.
				if (Integer.parseInt(rxs) == number) {
					return true;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Get Achievable resolution for this configuration
	 * 
	 * @param skyFrequencyGHz
	 *            -- the sky frequency (GHz) for representative frequency
	 * @param targetParameters
	 *            -- one or more target for avging declination
	 * @param array
	 *            the ReqiestedArray (7-m or 12-m)
	 * @return - the resolution (arcsecs)
	 * @throws InvalidConfigurationParametersException
	 *             - unable to find that configuration
	 */
	public double getAchievableResolution(double skyFrequencyGHz, TargetParameters[] targetParameters,
			RequestedArray array) throws InvalidConfigurationParametersException {

		if (targetParameters == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: targetParameters");
		}
		if (targetParameters.length == 0) {
			throw new IllegalArgumentException(new StringBuilder().append("Illegal argument: targetParameters.length (")
					.append(targetParameters.length).append(") ")
					.append("did not pass the test: targetParameters.length == 0").toString());
		}
		if (array == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: array");
		}
		DeclinationData configPerformanceDataForNearestDeclination = getConfigurationPerformanceDataForDeclination(array,
				this, determineAverageDeclination(targetParameters));
		double achievableResolutionArcsec = configPerformanceDataForNearestDeclination.getResolution()

				.getContentInUnits(Angle.UNIT_ARCSEC);
		return getResolutionAtExpectedFrequency(achievableResolutionArcsec, skyFrequencyGHz,
				FrequencyConversion.TO_REP_FREQ);

	}

	/**
	 * Get the largest recoverable angular scale for this configuration
	 * 
	 * @param skyFrequencyGHz
	 *            -- the sky frequency (GHz) for representative frequency
	 * @param targetParameters
	 *            -- one or more target for avging declination
	 * @param array
	 *            the ReqiestedArray (only for 7-m or 12-m
	 * @return - the largest angular scale (arcsecs)
	 * @throws InvalidConfigurationParametersException
	 *             - unable to find that configuration
	 */
	public double getRecoverableScale(double skyFrequencyGHz, TargetParameters[] targetParameters, RequestedArray array)
			throws InvalidConfigurationParametersException {
		if (targetParameters == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: targetParameters");
		}
		if (targetParameters.length == 0) {
			throw new IllegalArgumentException(new StringBuilder().append("Illegal argument: targetParameters.length (")
					.append(targetParameters.length).append(") ")
					.append("did not pass the test: targetParameters.length == 0").toString());
		}
		if (array == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: array");
		}
		DeclinationData configPerformanceDataForNearestDeclination = getConfigurationPerformanceDataForDeclination(array,
				this, determineAverageDeclination(targetParameters));
		assert configPerformanceDataForNearestDeclination != null;

		double LASAtExpectedFreq = getLASAtExpectedFreq(
				configPerformanceDataForNearestDeclination.getLAS().getContentInUnits(Angle.UNIT_ARCSEC),
				skyFrequencyGHz, FrequencyConversion.TO_REP_FREQ);

		assert LASAtExpectedFreq > 0.0;
		return LASAtExpectedFreq;
	}

	/**
	 * parse the local config property
	 * 
	 * @param currentConfigString
	 *            the configuration string (receivers separated by :)
	 * @return Configuration object
	 * @throws InvalidConfigurationParametersException
	 */
	private static Configuration create12mConfigurationFromProperty(String currentConfigString)
			throws InvalidConfigurationParametersException {
		/* define the ILLEGAL_CONFIG as reference if parser screws up */
		Configuration currentCastConfig = Configuration.ILLEGAL_CONFIG;
		// The 12-m property line is eight ", "-separated fields, with the last holding receivers
		// separated by ':'. A line with fewer fields makes the array indexing throw
		// ArrayIndexOutOfBoundsException rather than the checked exception. The limit of 8 keeps
		// any further ", " inside the receiver field.
		String[] parts = currentConfigString.split(", ", 8);

		// parts should have 8 elements, 1st=config number, 2nd min baseline, 3rd
		// maxbaseline, 4th ACA multiplier, 5th TP Multiplier, 6th Name, 7th acaallowed,
		// 8th receivers
		String configNumberString = parts[0];
		String minBaselineString = parts[1];
		String maxBaselineString = parts[2];
		String acaMultiplierString = parts[3];
		String tpMultiplierString = parts[4];
		String cfgName = parts[5];
		String acaIndicator = parts[6];
		String rcxrs = parts[7];

		// Parse config number to integer
		int configNumber;
		try {
			configNumber = Integer.parseInt(configNumberString);
		} catch (NumberFormatException e) {

			throw new InvalidConfigurationParametersException(
					"Can not parse string \"" + configNumberString + "\" as a value for configuration number");
		}

		// Parse min baseline to double
		double minBaseline;
		try {
			minBaseline = Double.parseDouble(minBaselineString);
		} catch (NumberFormatException e) {

			throw new InvalidConfigurationParametersException(
					"Can not parse string \"" + minBaselineString + "\" as a value for minimum baseline");
		}
		// Parse max baseline to double
		double maxBaseline;
		try {
			maxBaseline = Double.parseDouble(maxBaselineString);
		} catch (NumberFormatException e) {

			throw new InvalidConfigurationParametersException(
					"Can not parse string \"" + maxBaselineString + "\" as a value for maximum baseline");
		}
		// Parse ACA multiplier to double
		double aosMultiplier;
		try {
			aosMultiplier = Double.parseDouble(acaMultiplierString);
		} catch (NumberFormatException e) {

			throw new InvalidConfigurationParametersException(
					"Can not parse string \"" + acaMultiplierString + "\" as a value for ACA multiplier");
		}

		// Parse TP multiplier to double
		double tpMultiplier;
		try {
			tpMultiplier = Double.parseDouble(tpMultiplierString);
		} catch (NumberFormatException e) {
			throw new InvalidConfigurationParametersException(
					"Can not parse string \"" + tpMultiplierString + "\" as a value for TP multiplier");
		}
		// Parse acaIndicator to boolean
		boolean isAcaAllowed;
		try {
			// Boolean.parseBoolean never throws, so any text other than "true" (ignoring case)
			// becomes false and this catch is never reached.
			isAcaAllowed = Boolean.parseBoolean(acaIndicator);
		} catch (NumberFormatException e) {

			throw new InvalidConfigurationParametersException(
					"Can not parse string \"" + acaIndicator + "\" as a value for ACA Allowed");
		}
		// create config Object
		currentCastConfig = new Configuration(configNumber, minBaseline, maxBaseline, aosMultiplier, tpMultiplier,
				cfgName, isAcaAllowed, rcxrs.split(":"));
		return currentCastConfig;
	}

	/**
	 * parse the local config property for an ACA 7-m configuration
	 * 
	 * @param currentConfigString
	 *            the configuration string (receivers separated by :)
	 * @return Configuration object
	 * @throws InvalidConfigurationParametersException
	 */
	private static Configuration createACA7mConfigurationFromProperty(String currentConfigString)
			throws InvalidConfigurationParametersException {
		/* define the ILLEGAL_CONFIG as reference if parser screws up */
		Configuration currentCastConfig = Configuration.ILLEGAL_CONFIG;
		// The 7-m line uses six fields. The limit of 8 lets two extra ", " pieces be split off
		// beyond the receivers, and those pieces are dropped.
		String[] parts = currentConfigString.split(", ", 8);

		// parts should have 6 elements, 1st=config number, 2nd min baseline, 3rd
		// maxbaseline, 4th TP Multiplier, 5th Name, 6th receivers
		String configNumberString = parts[0];
		String minBaselineString = parts[1];
		String maxBaselineString = parts[2];
		String tpMultiplierString = parts[3];
		String cfgName = parts[4];
		String rcxrs = parts[5];

		// Parse config number to integer
		int configNumber;
		try {
			configNumber = Integer.parseInt(configNumberString);
		} catch (NumberFormatException e) {

			throw new InvalidConfigurationParametersException(
					"Can not parse string \"" + configNumberString + "\" as a value for configuration number");
		}

		// Parse min baseline to double
		double minBaseline;
		try {
			minBaseline = Double.parseDouble(minBaselineString);
		} catch (NumberFormatException e) {

			throw new InvalidConfigurationParametersException(
					"Can not parse string \"" + minBaselineString + "\" as a value for minimum baseline");
		}
		// Parse max baseline to double
		double maxBaseline;
		try {
			maxBaseline = Double.parseDouble(maxBaselineString);
		} catch (NumberFormatException e) {

			throw new InvalidConfigurationParametersException(
					"Can not parse string \"" + maxBaselineString + "\" as a value for maximum baseline");
		}

		// Parse TP multiplier to double
		double tpMultiplier;
		try {
			tpMultiplier = Double.parseDouble(tpMultiplierString);
		} catch (NumberFormatException e) {
			throw new InvalidConfigurationParametersException(
					"Can not parse string \"" + tpMultiplierString + "\" as a value for ACA TP multiplier");
		}
		// create config Object
		currentCastConfig = new Configuration(configNumber, minBaseline, maxBaseline, cfgName, rcxrs.split(":"), true,
				tpMultiplier);
		return currentCastConfig;
	}

	/**
	 * add this configuration to the eligible list of configurations
	 * 
	 * @param addThisOne
	 *            new Configuration to add
	 * @param array
	 *            the array the configuration belongs to
	 */
	private static void addConfiguration(Configuration addThisOne, RequestedArray array) {
		ALL_CONFIGS.get(array).add(addThisOne);
	}

	private static void load12mConfigurationData() throws InvalidConfigurationParametersException {

		Properties configProperties = loadProperties(RequestedArray.TWELVE_M);
		Integer numberOfConfigs = null;
		String numberOfConfigsString = configProperties.getProperty("NO_12M_CONFIGS", "0");
		try {
			numberOfConfigs = Integer.parseInt(numberOfConfigsString);
		} catch (NumberFormatException e) {
			throw new InvalidConfigurationParametersException(
					"Can not parse string \"" + numberOfConfigsString + "\" as a value for property NO_12M_CONFIGS");
		}
		for (int configNumber = 0; configNumber < numberOfConfigs; ++configNumber) {
			// A missing CONFIGn key yields " ", which splits into a single field and then fails on
			// parts[1].
			String currentConfigString = configProperties.getProperty("CONFIG" + configNumber, " ");
			/* Add the Config to be added to the list of configurations */
			Configuration castConfig = create12mConfigurationFromProperty(currentConfigString);
			addConfiguration(castConfig, RequestedArray.TWELVE_M);
		}

	}

	private static Properties loadProperties(RequestedArray array) {
		Properties configProperties = new Properties();

		String fileNamePrefix = null;
		switch (array) {

		case SEVEN_M:

			fileNamePrefix = "ACA7m";
			break;

		case TWELVE_M:

			fileNamePrefix = "";
			break;

		default:
			throw new IllegalArgumentException("Unable to process array type : " + array);

		}
		String telescope = System.getProperty("Telescope", "ESALMA");
		String propertiesFileName = telescope + fileNamePrefix + PROPERTIES_NAME;

		try {
			// A load failure is only logged, and the empty Properties object that is returned
			// makes the config count default to 0.
			configProperties.load(MiscUtils.findResource(PROPERTIES_FOLDER, propertiesFileName).openStream());
		} catch (Exception e) {
			Log.logger(Configuration.class)
					.warning(new StringBuilder().append("Error accessing ").append(telescope).append(fileNamePrefix)
							.append(PROPERTIES_NAME).append(" file: ").append(e.getMessage()).toString());
			e.printStackTrace(System.err);
		}
		return configProperties;
	}

	/**
	 * Get resolution and LAS data for a particular declination
	 * 
	 * @param array
	 *            12-m or ACA-7m
	 * @param config
	 *            the configuration to be used (best,most compact or most extended)
	 * @param dec
	 *            the required declination
	 * @return resolution and LAS for this dec
	 * @throws InvalidConfigurationParametersException
	 *             if config cannot be be found
	 */
	static DeclinationData getConfigurationPerformanceDataForDeclination(RequestedArray array, Configuration config,
			Angle dec) throws InvalidConfigurationParametersException {
		if (array == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: array");
		}
		if (config == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: configuration");
		}
		if (dec == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: declination");
		}
		// ILLEGAL_CONFIG has no declination data, so it is rejected here with a checked exception
		// before the map lookup would throw IllegalArgumentException.
		if (config.equals(ILLEGAL_CONFIG)) {
			throw new InvalidConfigurationParametersException("Configuration is not valid");
		}
		if (!declinationDataMap.containsKey(array)) {
			throw new IllegalArgumentException("declinationDataMap does not contain data for array : " + array);
		}
		if (!declinationDataMap.get(array).containsKey(config)) {
			throw new IllegalArgumentException(
					"declinationDataMap does not contain data for array+configuration : " + array + "+" + config.getName());
		}

		DeclinationData closestDecData = null;
		double closestDifference = Double.POSITIVE_INFINITY;
		// The lookup result is cached in a shared JCS region keyed by the double sum of the array
		// hash, the config hash and the declination in degrees. Distinct inputs can therefore
		// share a key if the sums coincide, and a cached entry survives refreshConfiguration.
		declinationFound: {
			double requiredDecDegrees = dec.getContentInUnits(Angle.UNIT_DEG);
			// check cache...
			String key = Double
					.toString(array.hashCode() + config.hashCode() + requiredDecDegrees);
			DeclinationData ret = declinationCache.get(key);
			if (ret != null) {
				closestDecData = ret;
				break declinationFound;
			}

			List<DeclinationData> list = declinationDataMap.get(array).get(config);
			// The list is sorted by declination, so once the distance to the requested dec stops
			// shrinking, the nearest entry has been passed. passedSmallest allows one
			// non-improving entry before the loop stops, so an equal-distance neighbour does not
			// end the search early. For example, with data at -40, -30 and -20 and a request of
			// -32, -30 wins and the loop stops after -20 and the next entry.
			boolean passedSmallest = false;
			for (DeclinationData dd : list) {
				double delta = Math.abs(dd.getDec().getContentInUnits(Angle.UNIT_DEG) - requiredDecDegrees);

				if (closestDecData == null) {
					closestDecData = dd;
					closestDifference = delta;
					continue;
				}
				// determine the closest delta dec
				if (delta < closestDifference) {
					closestDifference = delta;
					closestDecData = dd;
					passedSmallest = false;
					continue;
				}
				if (passedSmallest) {
					break;
				}
				passedSmallest = true;

			}

			assert closestDecData != null;

			if (Log.logger(Configuration.class).fine()) {
				Log.logger(Configuration.class)
						.fine(String.format("Optimum declination for candidate declination %.4g degs for %s+%s is %.4g "
								+ "with resolution=%.4g LAS=%.4g", dec.getContentInUnits(Angle.UNIT_DEG), array,
								config.getName(), closestDecData.getDec().getContentInUnits(Angle.UNIT_DEG),
								closestDecData.getResolution().getContentInUnits(Angle.UNIT_ARCSEC),
								closestDecData.getLAS().getContentInUnits(Angle.UNIT_ARCSEC)));

			}
			assert closestDecData != null;
			// put it in the shared cache...

			declinationCache.put(key, closestDecData);

		}
		return closestDecData;
	}

	/**
	 * get the most compact configuration of the requested array
	 * 
	 * @param acaArrayRequest
	 *            - RequestedArray
	 * @return Configuration
	 * @throws UnableToDetermineConfigurationException
	 *             unable to determine most compact configuration
	 */
	public static Configuration getMostCompactConfiguration(RequestedArray acaArrayRequest)
			throws UnableToDetermineConfigurationException {
		if (acaArrayRequest == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: array");
		}
		if (!MOST_COMPACT.containsKey(acaArrayRequest)) {
			throw new UnableToDetermineConfigurationException(
					"Unable to determine most compact configuration for array: " + acaArrayRequest);
		}
		return MOST_COMPACT.get(acaArrayRequest);
	}

	/**
	 * Get the predetermined multiplier for given arrayRequest (ACA-7m, ACA TP or
	 * 12-m compact)
	 * 
	 * @param arrayType
	 *            can be one of pre-defined ACA TP, ACA7M or COMPACT12M types
	 * @param sg
	 *            the science goal
	 * @return the time multiplier
	 * @throws InvalidObsProgramParametersException
	 *             if you cannot access Configuration data
	 */
	public static double getArrayTimeMultiplier(final MultiplierEnumType arrayType, ScienceGoal sg)
			throws InvalidObsProgramParametersException {

		double mult = 1.0;
		if (arrayType == null) {
			throw new NullPointerException("Illegal argument - the argument arrayType cannot be null");
		}
		if (sg == null) {
			throw new NullPointerException("Illegal argument - the argument sg cannot be null");
		}
		/* In VLBI don't use the extra arrays */
		try {
			ObsProposal obsProposal = sg.getObsProposal();
			if (obsProposal != null && obsProposal.isVLBI()) {
				return mult;
			}
		} catch (UnknownEntityException e) {
			throw new InvalidObsProgramParametersException("Unable to determine ObsProposal" + e);
		}

		/*
		 * in solar mode no 12-m compact configuration is used, so its multiplier is 0
		 */
		try {
			// Solar goals get a multiplier of 1 for 7-m and TP and 0 for the 12-m compact array,
			// before any config lookup.
			if (sg.isSolarScienceGoal()) {

				if (!arrayType.equals(MultiplierEnumType.COMPACT12M)) {
					return 1;
				}
				return Configuration.INVALID_MULTIPLIER;
			}

		} catch (UnknownEntityException e) {
			throw new InvalidObsProgramParametersException("Unable to determine if SG is solar: " + e.getMessage());
		}

		RequestedArray thisArrayType = RequestedArray.TWELVE_M;
		// Stand-alone ACA uses 7-m for the TP multiplier. A COMPACT12M request is rejected with a
		// RuntimeException.
		if (sg.isStandAloneACA()) {
			/* consider change of configuration requests for stand-alone cases here */
			switch (arrayType) {
			case ACA7M:
				return 1.0;

			case ACATP:
				thisArrayType = RequestedArray.SEVEN_M;
				break;

			default:
				throw new RuntimeException(
						"Unable to determine multiplier for " + arrayType + " if in standalone ACA mode");

			}

		}

		/* get the config that best satisfies resolution and frequ */
		PerformanceParameters sgPPRef = sg.getPerformanceParameters();
		Frequency skyFreq = sg.getRepresentativeFrequencyInSky();
		Configuration eConfigRef = null;
		try {
			eConfigRef = Configuration.getBestConfiguration(sgPPRef.getDesiredAngularResolution(), skyFreq,
					thisArrayType, sg.getTargetParameters());
		} catch (final InvalidConfigurationParametersException e) {
			Log.logger(Configuration.class).warning("In ArrayTimeMultiplier: Cannot establish the best "
					+ "configuration for a desired angular resolution of " + sgPPRef.getDesiredAngularResolution()
					+ " with a rep. freq of " + skyFreq);

			throw new InvalidObsProgramParametersException(e);
		}
		assert eConfigRef != null;
		if (!Configuration.isConfigurationCompatibleWhenSolarEnabled(sg, eConfigRef)) {
			throw new InvalidObsProgramParametersException("Configuration is not compatible with solar");
		}

		switch (arrayType) {
		case ACA7M:
			mult = eConfigRef.getACA7mMultiplier();
			break;
		case ACATP:
			mult = eConfigRef.getACATPMultiplier();
			break;
		case COMPACT12M:
			mult = Configuration.get12mCompactArrayConfigurationTimeMultiplier(sg);
			break;
		default:
			throw new IllegalArgumentException("Unknown ACA array type specified " + arrayType);
		}

		Log.logger(Configuration.class)
				.fine(String.format("Multiplier for array %s for configuration %s is %g", arrayType, eConfigRef.getName(),
						mult));
		return mult;
	}

	/**
	 * get the multiplier for the given array because of shadowing
	 * 
	 * @param arrayType
	 *            the arrayType (e.g. 7m)
	 * @param sg
	 *            the science goal
	 * @return multiplier (1 if no additional time needed)
	 * @throws InvalidObsProgramParametersException
	 *             if you cannot get configuration data
	 * 
	 */
	public static double getShadowMultiplierForArray(final Array arrayType, ScienceGoal sg)
			throws InvalidObsProgramParametersException {
		if (arrayType == null) {
			throw new NullPointerException("Illegal argument - the argument arrayType cannot be null");
		}
		if (sg == null) {
			throw new NullPointerException("Illegal argument - the argument sg cannot be null");
		}
		/* do not alter times for solar or VLBI proposals */
		try {
			ObsProposal obsProposal = sg.getObsProposal();
			if (sg.isSolarScienceGoal() || (obsProposal != null) && obsProposal.isVLBI()) {
				return 1.0;
			}
		} catch (UnknownEntityException e) {
			throw new InvalidObsProgramParametersException(
					"Unable to determine if this is a special (i.e. VLBI or Solar) proposal" + e);
		}

		Angle decAsDouble = determineAverageDeclination(sg.getTargetParameters());
		if (sg.isStandAloneACA() && (arrayType == Array.ARRAY_7M)) {
			double percentShadowed = Shadowing.getShadowingPctForDeclination("ACA", decAsDouble);
			// The shadowing percentage becomes an area factor. For example, 20% shadowed gives 1 −
			// 0.2 = 0.8.
			return 1 - percentShadowed / 100.0;

		}

		RequestedArray acaArrayRequest = RequestedArray.TWELVE_M;
		PerformanceParameters sgPPRef = sg.getPerformanceParameters();
		Frequency skyFreq = sg.getRepresentativeFrequencyInSky();
		double shadowPct = 0;
		switch (arrayType) {
		case ARRAY_7M:
			acaArrayRequest = RequestedArray.SEVEN_M;
			break;
		case ARRAY_12M:
			acaArrayRequest = RequestedArray.TWELVE_M;
			break;
		case ARRAY_TP:
			return 1.0;
		default:
			return 1.0;
		}
		Configuration eConfigRef = null;

		try {
			eConfigRef = Configuration.getBestConfiguration(sgPPRef.getDesiredAngularResolution(), skyFreq,
					acaArrayRequest, sg.getTargetParameters());
		} catch (final InvalidConfigurationParametersException e) {
			Log.logger(Configuration.class)
					.fine("In Shadowing Multiplier: Cannot establish the best "
							+ "configuration for a desired angular resolution of "
							+ sgPPRef.getDesiredAngularResolution() + " with a rep. freq of " + skyFreq
							+ ". Will assume shadowing is not relevant");
			/*
			 * assume the exception means there is no requirement for such an array
			 */
			return 1.0;
		}
		final String type = eConfigRef.getName();
		Log.logger(Configuration.class).fine("Checking if there is a shadowing adjustment for the array " + type);
		shadowPct = Shadowing.getShadowingPctForDeclination(eConfigRef.getName(), decAsDouble);
		Log.logger(Configuration.class)
				.fine("Shadowing Percentage is :" + shadowPct + " for " + decAsDouble);
		double mult = 1.0 - (shadowPct / 100.0);
		Log.logger(Configuration.class).fine("Area multiplier is :" + mult);
		return mult;
	}

	/**
	 * Is this configuration allowed while in solar mode? For a solar science goal
	 * only the solar configurations are allowed; otherwise every configuration is.
	 * 
	 * @param sg
	 *            the science goal
	 * @param c
	 *            the configuration to be considered
	 * @return true if configuration is compatible with solar based science goal
	 * @throws InvalidObsProgramParametersException
	 *             if the solar mode cannot be determined
	 */
	public static boolean isConfigurationCompatibleWhenSolarEnabled(final ScienceGoal sg, final Configuration c)
			throws InvalidObsProgramParametersException {

		boolean solar = false;
		try {
			solar = sg.isSolarScienceGoal();
		} catch (UnknownEntityException e) {
			throw new InvalidObsProgramParametersException(e);
		}
		// Identity containment works because the solar list holds the same instances as
		// ALL_CONFIGS, and Configuration does not override equals.
		if (solar && (!Configuration.SOLAR_CONFIGS.contains(c))) {
			return false;
		}

		return true;

	}

	/**
	 * Get the configurations suitable for the required sched blocks for a given
	 * science goal
	 * 
	 * @param sg
	 *            the science goal being considered
	 * @return Configurations structure with the config's needed to schedule >=1
	 *         sched blocks
	 * @throws InvalidObsProgramParametersException
	 *             if you cannot determine a suitable configuration
	 */
	public static Configurations get12mConfigurationsToBeScheduled(ScienceGoal sg)
			throws InvalidObsProgramParametersException {
		return getConfigurationsToBeScheduled(sg, RequestedArray.TWELVE_M);
	}

	/**
	 * Get the configurations suitable for the required sched blocks for a given
	 * science goal
	 * 
	 * @param sg
	 *            Science goal to be considered
	 * @param array
	 *            12-m or ACA 7m
	 * @return Configurations structure with the config's needed to schedule >=1
	 *         sched blocks
	 * @throws InvalidObsProgramParametersException
	 *             if you cannot determine a suitable configuration
	 */

	public static Configurations getConfigurationsToBeScheduled(final ScienceGoal sg, final RequestedArray array)
			throws InvalidObsProgramParametersException {
		if (!EnumSet.of(RequestedArray.SEVEN_M, RequestedArray.TWELVE_M).contains(array)) {

			throw new IllegalArgumentException(new StringBuilder()
					.append("Illegal argument: !EnumSet.of(Array.ARRAY_7M,Array.ARRAY_12M).contains(array) (")
					.append(!EnumSet.of(RequestedArray.SEVEN_M, RequestedArray.TWELVE_M).contains(array)).append(") ")
					.append("did not pass the test: !EnumSet.of(Array.ARRAY_7M,Array.ARRAY_12M).contains(array) test")
					.toString());
		}
		/* get the 7m array template */
		if (array.getArray().equals(Array.ARRAY_7M)) {
			/* always & ONLY schedule the master compact 7-m sched block */
			Configuration config;
			try {
				config = getMostCompactConfiguration(array);
			} catch (UnableToDetermineConfigurationException e1) {
				throw new RuntimeException("Unable to determine ACA-7m configuration");
			}
			Configurations c = new Configurations();
			c.setExtendedConfigurations(ImmutableList.of(config));

			return c;
		}

		/* it is a 12m array that is requested */
		if (sg == null) {
			throw new NullPointerException("Illegal argument - the argument scienceGoal cannot be null");
		}
		Configurations configs = new Configurations();
		/*
		 * VLBI projects use only the most compact configuration
		 */
		ObsProposal proposal = null;
		try {
			proposal = sg.getObsProposal();
			if (proposal != null && proposal.isVLBI()) {
				configs.setExtendedConfigurations(ImmutableList.of(MOST_COMPACT.get(array)));
				return configs;
			}
		} catch (UnknownEntityException e) {
			throw new InvalidObsProgramParametersException("Unable to determine ObsProposal" + e);
		}
		/* get the config that best satisfies resolution and frequency */
		Configuration eConfigRef = null;
		PerformanceParameters sgPPRef = sg.getPerformanceParameters();
		Frequency skyFreq = sg.getRepresentativeFrequencyInSky();
		try {
			/*
			 * exception thrown if cannot get configuration that satisfies desired resolution
			 */
			eConfigRef = Configuration.getBestConfiguration(sgPPRef.getDesiredAngularResolution(), skyFreq, array,
					sg.getTargetParameters());
			configs.setExtendedConfigurations(ImmutableList.of(eConfigRef));
		} catch (final InvalidConfigurationParametersException e) {
			String message = "Cannot establish the best 12-m extended array configuration "
					+ "for a desired angular resolution of " + sgPPRef.getDesiredAngularResolution()
					+ " with a rep. freq of " + skyFreq;
			Log.logger(Configuration.class).warning(message);
			throw new InvalidObsProgramParametersException(message);
		}
		/*
		 * Solar science goals can only be run on solar configs; no second config is
		 * considered for them
		 */
		boolean solar = false;
		try {
			solar = sg.isSolarScienceGoal();
		} catch (UnknownEntityException e) {
			throw new InvalidObsProgramParametersException(e);
		}
		if (solar) {
			if (!Configuration.SOLAR_CONFIGS.contains(eConfigRef)) {

				String message = "Cannot determine a 12-m configuration for the "
						+ "desired angular resolution of " + sgPPRef.getDesiredAngularResolution()
						+ " with a rep. freq of " + skyFreq + " when configured for solar";
				Log.logger(Configuration.class).fine(message);
				throw new InvalidObsProgramParametersException(message);
			}
			return configs;

		}

		/*
		 * check the largest scale sensitivity: if the extended configuration cannot
		 * recover the largest scale, add the associated compact configuration.
		 */
		if (Configuration.getIsSecondConfigurationRequired(eConfigRef, sgPPRef.getDesiredLargestScale(), skyFreq,
				sg.getTargetParameters())) {
			try {
				Configuration compact = getSecondCompactConfiguration(eConfigRef);
				configs.setCompactConfigurations(ImmutableList.of(compact));

			} catch (InvalidConfigurationParametersException e) {
				// no compact configuration available: schedule the extended one only
			}
		}
		return configs;
	}

	/**
	 * get the requested compact array configuration time multiplier for a 12m array
	 * 
	 * @param sg
	 *            the science goal
	 * @return compact array time multiplier
	 * @throws InvalidObsProgramParametersException
	 *             if you cannot determine the array configurations or the data is
	 *             wrong
	 */
	private static double get12mCompactArrayConfigurationTimeMultiplier(final ScienceGoal sg)
			throws InvalidObsProgramParametersException {

		Double multiplier = Configuration.INVALID_MULTIPLIER;
		assert sg != null;
		/* VLBI projects have ONE config */
		try {
			ObsProposal obsProposal = sg.getObsProposal();
			if (obsProposal != null && obsProposal.isVLBI()) {
				return multiplier;
			}
		} catch (UnknownEntityException e) {

			Log.logger(ObservingTimeCalculator.class).warning("Unable to determine if project is a VLBI project");
			throw new InvalidObsProgramParametersException(e);
		}

		PerformanceParameters sgPPRef = sg.getPerformanceParameters();
		Frequency skyFreq = sg.getRepresentativeFrequencyInSky();
		Configuration eConfigRef = null;
		try {
			/*
			 * exception thrown if cannot get configuration that satisfies desired resolution
			 */
			eConfigRef = Configuration.getBestConfiguration(sgPPRef.getDesiredAngularResolution(), skyFreq,
					RequestedArray.TWELVE_M, sg.getTargetParameters());
		} catch (final InvalidConfigurationParametersException e) {
			Log.logger(Configuration.class).warning("Cannot establish the best array configuration for "
					+ "a desired angular resolution of " + sgPPRef.getDesiredAngularResolution()
					+ " with a rep. freq of " + skyFreq);

			throw new InvalidObsProgramParametersException(e);
		}
		/*
		 * at this point we would like to check the largest scale sensitivity.
		 */
		if (Configuration.getIsSecondConfigurationRequired(eConfigRef, sgPPRef.getDesiredLargestScale(), skyFreq,
				sg.getTargetParameters())) {
			try {
				final Configuration secondCompactArrayConfig = Configuration.getSecondCompactConfiguration(eConfigRef);

				// The multiplier starts at INVALID_MULTIPLIER (0.0), so the result is either 0
				// when no compact config is needed or found, or exactly the compact multiplier,
				// for example 0.3.
				multiplier += secondCompactArrayConfig.get12mCompactMultiplier(eConfigRef);
			} catch (InvalidConfigurationParametersException e) {
				// no compact configuration available: multiplier stays unchanged
			}

		}
		return multiplier;

	}

	/**
	 * for testing &/or debugging
	 * 
	 * @param args
	 *            args
	 */
	public static void main(String[] args) {
		InitServices.initModelSupportClasses();
		TargetParameters[] targets = ScienceGoal.createScienceGoal().getTargetParameters();
		double req = 0.5;
		double freq = 95.0;
		double maxLAS = 15.0;

		Configuration foundConfig = null;
		Configuration otherConfig = ILLEGAL_CONFIG;

		foundConfig = Configuration.ILLEGAL_CONFIG;
		try {
			foundConfig = Configuration.getBestConfiguration(req, freq, RequestedArray.TWELVE_M, targets);
			System.out.println("For resoln = " + req + " freq= " + freq + " Found config " + foundConfig.getName());
		} catch (InvalidConfigurationParametersException e) {

			e.printStackTrace();
		}

		/* possible need 2nd 12m config & sched block */
		try {
			boolean need = Configuration.getIsSecondConfigurationRequired(foundConfig, maxLAS, freq, targets,
					RequestedArray.TWELVE_M);
			if (need) {
				otherConfig = Configuration.getSecondCompactConfiguration(foundConfig);
				double m = otherConfig.get12mCompactMultiplier(foundConfig);
				System.out.println("For largestscale= " + maxLAS + " Needed  config2 " + otherConfig.getName()
						+ " multiplier = " + m);
			}
		} catch (InvalidConfigurationParametersException e) {
			// not found..
			e.printStackTrace();
		}

		req = 0.5;
		freq = 230.;
		maxLAS = 15.0;
		foundConfig = ILLEGAL_CONFIG;
		otherConfig = ILLEGAL_CONFIG;
		try {
			foundConfig = Configuration.getBestConfiguration(req, freq, RequestedArray.TWELVE_M, targets);
			System.out.println("For resoln = " + req + " freq= " + freq + " Found config " + foundConfig.getName());
		} catch (InvalidConfigurationParametersException e) {

			e.printStackTrace();
		}

		/* possible need 2nd 12m config & sched block */
		try {
			boolean need = Configuration.getIsSecondConfigurationRequired(foundConfig, maxLAS, freq, targets,
					RequestedArray.TWELVE_M);
			if (need) {
				otherConfig = Configuration.getSecondCompactConfiguration(foundConfig);
				double m = otherConfig.get12mCompactMultiplier(foundConfig);
				System.out.println("For largestscale= " + maxLAS + " Needed  config2 " + otherConfig.getName()
						+ " multiplier = " + m);
			}
		} catch (InvalidConfigurationParametersException e) {
			// not found..
			e.printStackTrace();
		}

		req = 0.5;
		freq = 460.;
		maxLAS = 15.0;
		foundConfig = ILLEGAL_CONFIG;
		otherConfig = ILLEGAL_CONFIG;

		try {
			foundConfig = Configuration.getBestConfiguration(req, freq, RequestedArray.TWELVE_M, targets);
			System.out.println("For resoln = " + req + " freq= " + freq + " Found config " + foundConfig.getName());
		} catch (InvalidConfigurationParametersException e) {
			e.printStackTrace();
		}

		/* possible need 2nd 12m config & sched block */
		try {
			boolean need = Configuration.getIsSecondConfigurationRequired(foundConfig, maxLAS, freq, targets,
					RequestedArray.TWELVE_M);
			if (need) {

				otherConfig = Configuration.getSecondCompactConfiguration(foundConfig);
				double m = otherConfig.get12mCompactMultiplier(foundConfig);
				System.out.println("For largestscale= " + maxLAS + " Needed  config2 " + otherConfig.getName()
						+ " multiplier = " + m);
			}
		} catch (InvalidConfigurationParametersException e) {
			// not found..
			e.printStackTrace();
		}
		req = 0.055;
		freq = 800.;
		maxLAS = 15.0;
		foundConfig = ILLEGAL_CONFIG;
		otherConfig = ILLEGAL_CONFIG;
		try {
			foundConfig = Configuration.getBestConfiguration(req, freq, RequestedArray.TWELVE_M, targets);
			System.out.println("For resoln = " + req + " freq= " + freq + " Found config " + foundConfig.getName());
		} catch (InvalidConfigurationParametersException e) {
			e.printStackTrace();
		}
		/* possible need 2nd 12m config & sched block */
		boolean need = Configuration.getIsSecondConfigurationRequired(foundConfig, maxLAS, freq, targets,
				RequestedArray.TWELVE_M);

		if (need) {
			try {
				otherConfig = Configuration.getSecondCompactConfiguration(foundConfig);
				double m = otherConfig.get12mCompactMultiplier(foundConfig);
				System.out.println("For largestscale= " + maxLAS + " Needed  config2 " + otherConfig.getName()
						+ " multiplier = " + m);
			} catch (InvalidConfigurationParametersException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * get the most extended configuration for solar
	 * 
	 * @return most extended config for solar
	 * @throws UnableToDetermineConfigurationException
	 *             unable to find config
	 */
	public static Configuration getMostExtendedSolarConfiguration() throws UnableToDetermineConfigurationException {
		return getConfiguration(MOST_EXTENDED_SOLAR_CONFIGURATION, RequestedArray.TWELVE_M);

	}

	/**
	 * return true if this configuration is one of the listed configurations
	 * 
	 * @param config
	 *            configuration being checked
	 * @param array
	 *            array type
	 * @param configlist
	 *            ; sequence to check against
	 * 
	 * @return true if config is in the list of configs
	 * @throws UnableToDetermineConfigurationException
	 *             the configuration contains an illegal config name
	 */
	public static boolean isConfigurationInSet(Configuration config, RequestedArray array, String... configlist)
			throws UnableToDetermineConfigurationException {

		if (config == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: configuration");
		}
		if (array == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: array");
		}
		if (configlist.length == 0) {
			return false;
		}
		for (String name : configlist) {
			// Reference equality is used, so the config must be the instance held in ALL_CONFIGS.
			// An unknown name throws instead of returning false.
			if (config == Configuration.getConfiguration(name, array)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get the best possible angular resolution for this SSP, at the highest sky
	 * frequency of its spectral windows. If no configuration can be determined,
	 * the most extended 12-m configuration is used.
	 * 
	 * @param ssp
	 *            - the SSP
	 * @param sbContext
	 *            SBGenerationContext -- restricted to 12m Cn configs in this
	 *            method
	 * @return the best possible resolution
	 * @throws InvalidConfigurationParametersException
	 *             if there are no 12m Cn configurations available for this users
	 */
	public static Angle getAchievableAngularResolutionForSSP(final SpectralSetupParameters ssp,
			final SBGenerationContext sbContext) throws InvalidConfigurationParametersException {
		if (ssp == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: ssp");
		}
		if (sbContext == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: sbContext");
		}
		if (!EnumSet.of(SBGeneratorTemplate.SchedBlockType.TWELVEMCOMPACTCONFIGURATION,
				SBGeneratorTemplate.SchedBlockType.TWELVEMEXTENDEDCONFIGURATION)
				.contains(sbContext.getSBType())) {
			throw new IllegalArgumentException(
					"schedBlockType should be a 12-m type : " + sbContext.getSBType());
		}
		Collection<Frequency> skyFreqs = new ArrayList<>();

		for (ScienceSpectralWindow scienceSW : ssp.getScienceSpectralWindow()) {
			skyFreqs.add(scienceSW.getCenterFrequencySky());
		}
		// Collections.max throws NoSuchElementException when the setup has no science spectral
		// windows.
		Frequency maxSkyFrequ = Collections.max(skyFreqs, MAXFREQCOMPARATOR);

		ScienceGoal sg = ssp.getScienceGoal();
		UserAngle desiredRes = sg.getPerformanceParameters().getDesiredAngularResolution();
		Configuration config = null;
		try {
			config = Configuration.getBestConfiguration(desiredRes, sg.getRepresentativeFrequencyInSky(),
					RequestedArray.TWELVE_M, sg.getTargetParameters());
			/*
			 * compact sched blocks use the second compact config
			 */
			if (SBGeneratorTemplate.SchedBlockType.TWELVEMCOMPACTCONFIGURATION
					.equals(sbContext.getSBType())) {
				// On a compact block the resolution is that of the paired compact config. If there
				// is no pairing, the catch below falls back to the most extended 12-m config.
				config = Configuration.getSecondCompactConfiguration(config);
			}
		} catch (InvalidConfigurationParametersException e) {
			/*
			 * if the config cannot be determined, use the most extended 12-m config
			 */
			config = Configuration.MOST_EXTENDED.get(RequestedArray.TWELVE_M);
		}

		return Angle.createAngle(
				config.getAchievableResolution(maxSkyFrequ.getContentInGHz(), sbContext.getGoal().getTargetParameters(),
						sbContext.getArray()),
				Angle.UNIT_ARCSEC);

	}

}
