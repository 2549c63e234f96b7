package alma.observatorycharacteristics.capabilities;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.OTConfigModeDecoder;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.ReceiverBand.ReceiverNotFoundException;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.experts.ObservingModeProperties;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.util.FrequencyRange;
import alma.obsprep.util.MiscUtils;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Length;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.regex.Pattern;

/**
 * Holds telescope limits and standard settings read from <Telescope>Capabilities.properties. Every
 * required key must be present and well formed, or no instance is built.
 */
public class AlmaCapabilities {
	
	private static final File ALMA_CAPABILITIES_PROPERTIES_FOLDER = new File("alma/observatorycharacteristics/capabilities");
	private static final String ALMA_CAPABILITIES_PROPERTIES_NAME = "Capabilities.properties";
	
	// Map containing the nominal number of antennas, key is an Array, value is the number of antennas
	private Map<Array, Integer> nominalNumberOfAntennas;
	// First key is an Array, value is a map with keys being receiver bands and values being the number of antennas for that array and receiver band
	private Map<Array, Map<Integer,Integer >> bandSpecificNoOfAntennas;
	// The elevation limit value
	private Angle ELEVATION_LIMIT;
	// The minimum elevation warning value
	private Angle MIN_ELEVATION_WARN;
	// The maximum elevation warning value
	private Angle MAX_ELEVATION_WARN;
	// Minimum elevation warning threshold
	private Angle MIN_ELEVATION_WARN_THRESHOLD;
	
	// Standard StandardObservingModeList filename
	private String modelistFileName;
    // Frequencies to use for Standard Holography
    private String[] STANDARD_HOLOGRAPHY_FREQUENCIES;
    
    // The receiver bands available
    private String[] AVAILABLE_RECEIVER_BANDS;
    // The receiver bands that can act as part of a frequency band scan
    private String[] SPECTRAL_SCAN_RECEIVER_BANDS;
    // The receiver bands that can act as part of a frequency band scan converted into ReceiverBand objects
    // and set lazily
    private final List<ReceiverBand> spectralScanBands = new ArrayList<ReceiverBand>();
	// Max baseline
	private Length maxBaseline;
	// Compact Max baseline
	private Length compactMaxBaseline;
	// Min baseline
	private Length minBaseline;
	// Min Resolution in Arcseconds
	private Angle minResolution;
	// Max Resolution in Arcseconds
	private Angle maxResolution;
	// Min frequency for poorLo2 range
	private Frequency minPoorLo2Range;
	// Max frequency for poorLo2 range
	private Frequency maxPoorLo2Range;
	// Max number of spectral windows
	private int max_number_sw;
	// Max number of spectral windows per BB
	private int max_sw_per_bb;
	// Flag indicating if full polarization is allowed
	private boolean allow_full_pol = false;
	// Restrict full polarization mode
	private boolean restrict_pol = true;
	// Standard continuum frequencies
	private String[] continuum_frequencies;
	// Standard polarization frequencies
	private String[] polarization_frequencies;
	// Standard VLBI Frequencies
	private double[] vlbi_frequencies;
    // VLBI SPW central frequencies for Band 3
    private double[] vlbi_b3_frequencies;
    // VLBI SPW central frequencies for Band 6
    private double[] vlbi_b6_frequencies;
	// Standard Solar Frequencies
	private double[] solar_frequencies;

    /**
     * Shared instance; null until the first successful getInstance and again after
     * refreshCapabilities.
     */
    private static AlmaCapabilities sc = null;

    private String telescope = null;

    /**
     * Lazily builds the shared instance. If the file cannot be read or a required key is missing,
     * the exception is logged, null is returned and the next call tries again. A malformed number
     * in a Double.parseDouble step throws NumberFormatException, which is not caught here and
     * reaches the caller.
     */
    public static AlmaCapabilities getInstance() {
        if (sc == null) {
            try {
                sc = new AlmaCapabilities();
                Log.logger(AlmaCapabilities.class).config("Telescope = " +
                        sc.telescope);
            } catch (InvalidObsProgramParametersException e) {
                Log.logger(AlmaCapabilities.class).log(
                        Level.WARNING, e.getMessage(), e);
            }
        }
        return sc;
    }

    /**
     * Will force a refresh of AlmaCapabilities on next use
     */
    public static void refreshCapabilities() {
        // The next getInstance call rereads the Telescope system property and the file; instances
        // already handed out keep their old values.
        sc = null;
    }

	/**
	 * @param array
	 * @param receiverBand
	 * @return The number of antennas for an Array and a given receiver band,
	 *         or the nominal number when no receiver band is given
	 */
	public int getNumAntennas(Array array,ReceiverBand receiverBand)
			throws ReceiverNotFoundException {
		// A null band gives the nominal count for the array. A band with no entry in that array's
		// map throws ReceiverNotFoundException, which the other overloads catch to fall back on
		// the nominal count.
		if (array == null) {
			throw new NullPointerException(
					"Illegal argument. The argument cannot be null: array");
		}
		if (receiverBand == null) {
			return getNominalNumAntennas(array);
		}
		Integer receiverNumber = receiverBand.getNumber();
       if (bandSpecificNoOfAntennas.containsKey(array) == false) {
           throw new ReceiverNotFoundException("Unable to find the number of antennas for receiver band " + receiverNumber + " for array " + array);
       }
       Map<Integer,Integer> receiverNumToNoAntennas = bandSpecificNoOfAntennas.get(array);
		if (receiverNumToNoAntennas != null
				&& receiverNumToNoAntennas.containsKey(receiverNumber)) {
			return receiverNumToNoAntennas.get(receiverNumber);
		}
        throw new ReceiverNotFoundException("Unable to find the number of antennas for receiver band " + receiverNumber + " for array " + array);
	}

	public Angle getElLimit() {
		return this.ELEVATION_LIMIT;
	}

	public Angle getElLoWarn() {
		return this.MIN_ELEVATION_WARN;
	}
	public Angle getElLoWarnThreshold() {
		return this.MIN_ELEVATION_WARN_THRESHOLD;
	}

	public Angle getElHiWarn() {
		return this.MAX_ELEVATION_WARN;
	}

	// Reading The Properties and setting their values
	private AlmaCapabilities() throws InvalidObsProgramParametersException {
		// All list properties below are split on commas with this pattern.
		Pattern pipePattern = Pattern.compile(",");
		Properties p = readCapabilitiesFile();
		// Read the available receiver bands
		String availableReceiverBandStr = p.getProperty("AVAILABLE_RECEIVER_BANDS");
		if (availableReceiverBandStr == null) {
			throw new InvalidObsProgramParametersException("Property AVAILABLE_RECEIVER_BANDS undefined");
		}
		// Each entry is trimmed, so "3, 6" yields "3" and "6".
		AVAILABLE_RECEIVER_BANDS = pipePattern.split(availableReceiverBandStr);
		for (int i = 0; i < AVAILABLE_RECEIVER_BANDS.length; i++) {
            AVAILABLE_RECEIVER_BANDS[i] = AVAILABLE_RECEIVER_BANDS[i].trim();
        }
		// Reading the available number of receivers per array - quite complicated
		bandSpecificNoOfAntennas = new HashMap<Array, Map<Integer,Integer>>();
		for (Array a: Array.values()) {
			// %S upper-cases the enum name, so the key always holds it in capitals whatever the
			// constant's case. Every Array constant needs its own key or loading fails.
			String propertyName = String.format("BAND_SPECIFIC_NUMBER_OF_%S_ANTENNAS", a.name());
			String value = p.getProperty(propertyName);
			if (value == null) {
				throw new InvalidObsProgramParametersException(String.format("Property %s undefined",propertyName));
			}
			String[] valueTokens = pipePattern.split(value.trim());
			// An odd count means a band with no antenna number, e.g. "3,40,6". An empty value also
			// lands here, because splitting "" yields one empty token.
			if (valueTokens.length % 2 > 0) {
				throw new InvalidObsProgramParametersException(String.format("Property %s should be in the format <receiverBandNumber>, <numberOfAntennas>: there is not an even number of tokens", propertyName));
			}
			bandSpecificNoOfAntennas.put(a, new HashMap<Integer, Integer>());
			// Tokens pair up as band, count: "3,40,6,43" gives band 3 with 40 antennas and band 6
			// with 43. Tokens are not trimmed one by one, so a space next to an inner comma makes
			// Integer.valueOf fail and the constructor throw.
			for (int i = 0; i < valueTokens.length - 1; i+=2) {
                Integer receiver = null;
                Integer numberOfAntennas = null;

                try {
                    receiver = Integer.valueOf(valueTokens[i]);
                    numberOfAntennas = Integer.valueOf(valueTokens[i+1]);
                } catch (NumberFormatException e) {
                    throw new InvalidObsProgramParametersException("Unable to establish the receiver band for " + valueTokens[i] + " : " + value);
                } finally {
                    if (receiver == null) {
                        throw new InvalidObsProgramParametersException("Unknown receiver band specified when defining the number of antennas: " + valueTokens[i]);
                    }
                }

                // Each band may appear once per array; a repeat is rejected rather than
                // overwriting the earlier count.
                if (bandSpecificNoOfAntennas.get(a).containsKey(receiver)) {
                    throw new InvalidObsProgramParametersException("The number of antennas for receiver band " + receiver + " has already been specified: " + value);
                }
                bandSpecificNoOfAntennas.get(a).put(receiver,numberOfAntennas);
			}
		}
		// Read in the generic number of receivers for the different arrays
		nominalNumberOfAntennas  = new HashMap<Array, Integer>();
		for (Array a: Array.values()) {
			String propertyName = String.format("NUMBER_OF_%S_ANTENNAS", a.name());
			String value = p.getProperty(propertyName);
			if (value == null) {
				throw new InvalidObsProgramParametersException(String.format("Property %s undefined",propertyName));
			}
			try {
				nominalNumberOfAntennas.put(a, Integer.parseInt(value));
			} catch (NumberFormatException e) {
				throw new InvalidObsProgramParametersException(String.format("Property %s badly formatted (expecting an integer)",propertyName),e);
			}
		}
		// Finished reading the number of antennas for the various arrays

		modelistFileName = p.getProperty("StandardObservingModeList","StandardObservingModeList.new.txt");
        // Getting the standard holography frequencies
        String freqStr = p.getProperty("STANDARD_HOLOGRAPHY_FREQUENCIES");
        if (freqStr == null) {
            throw new InvalidObsProgramParametersException("Property STANDARD_HOLOGRAPHY_FREQUENCIES undefined");
        }
        STANDARD_HOLOGRAPHY_FREQUENCIES = pipePattern.split(freqStr);
        for (int i = 0; i < STANDARD_HOLOGRAPHY_FREQUENCIES.length; i++) {
        	STANDARD_HOLOGRAPHY_FREQUENCIES[i] = STANDARD_HOLOGRAPHY_FREQUENCIES[i].trim();
        }

		//setting the elevation limit
		String value = p.getProperty("ELEVATION_LIMIT");
		if (value == null) {
			throw new InvalidObsProgramParametersException("Property ELEVATION_LIMIT undefined");
		}
		// The number is stored as the content and the unit is then set with setUnitToDefault, so
		// the file value must already be in that default unit. The three elevation values below
		// follow the same rule.
		double eleLimit = Double.parseDouble(value);
		ELEVATION_LIMIT = Angle.createAngle();
		ELEVATION_LIMIT.setContent(eleLimit);
		ELEVATION_LIMIT.setUnitToDefault();

		value = p.getProperty("MIN_ELEVATION_WARN_THRESHOLD_DEG");
		if (value == null) {
			throw new InvalidObsProgramParametersException("Property MIN_ELEVATION_WARN_THRESHOLD_DEG undefined");
		}
		double lowWarnThreshold = Double.parseDouble(value);
		MIN_ELEVATION_WARN_THRESHOLD = Angle.createAngle();
		MIN_ELEVATION_WARN_THRESHOLD.setContent(lowWarnThreshold);
		MIN_ELEVATION_WARN_THRESHOLD.setUnitToDefault();


		
		//setting the low elevation warning
		value = p.getProperty("MIN_ELEVATION_WARN_DEG");
		if (value == null) {
			throw new InvalidObsProgramParametersException("Property MIN_ELEVATION_WARN_DEG undefined");
		}
		double low_ele_warn = Double.parseDouble(value);
		MIN_ELEVATION_WARN = Angle.createAngle();
		MIN_ELEVATION_WARN.setContent(low_ele_warn);
		MIN_ELEVATION_WARN.setUnitToDefault();
		//setting the high elevation warning
		value = p.getProperty("MAX_ELEVATION_WARN_DEG");
		if (value == null) {
			throw new InvalidObsProgramParametersException("Property MAX_ELEVATION_WARN_DEG undefined");
		}
		double high_ele_warn = Double.parseDouble(value);
		MAX_ELEVATION_WARN = Angle.createAngle();
		MAX_ELEVATION_WARN.setContent(high_ele_warn);
		MAX_ELEVATION_WARN.setUnitToDefault();
		//setting the max baseline
		value = p.getProperty("MAX_BASELINE_KM");
		if (value == null) {
			throw new InvalidObsProgramParametersException("Property MAX_BASELINE_KM undefined");
		}
		double max_baseline = Double.parseDouble(value);
		// Baselines are read in kilometres and resolutions below in arcseconds; the units are
		// fixed here, not read from the file.
		maxBaseline = Length.createLength(max_baseline,Length.UNIT_KM);
		//setting the compact max baseline
		value = p.getProperty("COMPACT_MAX_BASELINE_KM");
		if (value == null) {
			throw new InvalidObsProgramParametersException("Property COMPACT_MAX_BASELINE_KM undefined");
		}
		double cmax_baseline = Double.parseDouble(value);
		compactMaxBaseline = Length.createLength(cmax_baseline,Length.UNIT_KM);
		//setting the min baseline
		value = p.getProperty("MIN_BASELINE_KM");
		if (value == null) {
			throw new InvalidObsProgramParametersException("Property MIN_BASELINE_KM undefined");
		}
		double min_baseline = Double.parseDouble(value);
		minBaseline = Length.createLength(min_baseline,Length.UNIT_KM);
		//setting the MIN_RESOLUTION_ARCSEC
		value = p.getProperty("MIN_RESOLUTION_ARCSEC");
		if (value == null) {
			throw new InvalidObsProgramParametersException("Property MIN_RESOLUTION_ARCSEC undefined");
		}
		double min_resolution = Double.parseDouble(value);
		minResolution = Angle.createAngle(min_resolution,Angle.UNIT_ARCSEC);
		//setting the MAX_RESOLUTION_ARCSEC
		value = p.getProperty("MAX_RESOLUTION_ARCSEC");
		if (value == null) {
			throw new InvalidObsProgramParametersException("Property MAX_RESOLUTION_ARCSEC undefined");
		}
		double max_resolution = Double.parseDouble(value);
		maxResolution = Angle.createAngle(max_resolution,Angle.UNIT_ARCSEC);
		//setting the MIN_POORLO2RANGE_GHZ
		value = p.getProperty("POORLO2RANGEMINGHZ");
		if (value == null) {
			throw new InvalidObsProgramParametersException("Property POORLO2RANGEMINGHZ undefined");
		}
		double min_loRange = Double.parseDouble(value);
		// The poorLo2 range bounds are read in GHz.
		minPoorLo2Range = Frequency.createFrequency(min_loRange,Frequency.UNIT_GHZ);
		//setting the MAX_POORLO2RANGE_GHZ
		value = p.getProperty("POORLO2RANGEMAXGHZ");
		if (value == null) {
			throw new InvalidObsProgramParametersException("Property POORLO2RANGEMAXGHZ undefined");
		}
		double max_loRange = Double.parseDouble(value);
		maxPoorLo2Range = Frequency.createFrequency(max_loRange,Frequency.UNIT_GHZ);


		//setting the receiver bands available for spectral scan - they must be comma delimited
		String spectralScanProperty = "SPECTRAL_SCAN_RECEIVER_BANDS";
		String spectralScanReceivers = p.getProperty(spectralScanProperty);
		if (spectralScanReceivers == null) {
			throw new InvalidObsProgramParametersException("Property " + spectralScanProperty + " undefined");
		}
		// The whole value is trimmed, then each entry. Names become ReceiverBand objects only in
		// getSpectralScanReceiverBands, so an unknown name does not stop loading.
		SPECTRAL_SCAN_RECEIVER_BANDS = pipePattern.split(spectralScanReceivers.trim());
		for (int i = 0; i < SPECTRAL_SCAN_RECEIVER_BANDS.length; i++) {
			SPECTRAL_SCAN_RECEIVER_BANDS[i] = SPECTRAL_SCAN_RECEIVER_BANDS[i].trim();
		}

        // Set which corrconfigmode are available
        value = p.getProperty("AVAILABLE_CORRCONFIGMODE");
        // This key is optional; without it the decoder's available modes are left as they are.
        // Tokens are not trimmed, so " 2" fails to parse and is logged and dropped like any other
        // bad token.
        if (value != null) {
            String[] stringTokens = pipePattern.split(value);
            TreeSet<Integer> availableModes = new TreeSet<Integer>();
            for (int i = 0; i < stringTokens.length; i++) {
                try {
                    availableModes.add(Integer.parseInt(stringTokens[i]));
                } catch (NumberFormatException e) {
                    Log.logger(this).warning("Invalid CorrConfigMode : " + stringTokens[i]);
                }
            }
            OTConfigModeDecoder.getInstance();
            OTConfigModeDecoder.setAvailableModes(availableModes);
        }

        //setting the max_number_sw
		String max_number_sw_key = "MAX_NUMBER_SW";
		value = p.getProperty(max_number_sw_key);
		if (value == null) {
			throw new InvalidObsProgramParametersException("Property "+max_number_sw_key+" undefined");
		}
		try {
			max_number_sw = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new InvalidObsProgramParametersException(String.format("Property %s badly formatted (expecting an integer)",max_number_sw_key),e);
		}

        //setting the max sw per BB
        String max_sw_per_bb_key = "MAX_SW_PER_BB";
        // Unlike MAX_NUMBER_SW, this key is optional and defaults to 1.
        value = p.getProperty(max_sw_per_bb_key,"1");
        try {
            max_sw_per_bb = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new InvalidObsProgramParametersException(String.format("Property %s badly formatted (expecting an integer)",max_sw_per_bb_key),e);
        }

		//checking if Full polarization is allowed
		String srcProtocolKey = "ALLOW_FULL_POLARIZATION";
		value = p.getProperty(srcProtocolKey, "false");
		// Boolean.valueOf is true only for "true" in any letter case; any other text reads as
		// false.
		allow_full_pol = Boolean.valueOf(value);
		
		//checking if Full polarization mode is restricted
		srcProtocolKey = "RESTRICTED_POLARIZATION";
		value = p.getProperty(srcProtocolKey, "false");
		// The field initializer true never survives construction: a missing key sets this to
		// false.
		restrict_pol = Boolean.valueOf(value);
		
		String continuumFrequenciesKey = "STANDARD_CONTINUUM_LO1_FREQUENCIES_GHZ";
		// Without the key the list holds the single entry "233.0"; the polarization and solar
		// lists below default the same way.
		String continuumFreqs = p.getProperty(continuumFrequenciesKey,"233.0");
		continuum_frequencies = pipePattern.split(continuumFreqs);
		for (int i = 0; i < continuum_frequencies.length; i++) {
			continuum_frequencies[i] = continuum_frequencies[i].trim();
		}
		String polarizationFrequenciesKey = "STANDARD_POL_LO1_FREQUENCIES_GHZ";
		String polarizationFreqs = p.getProperty(polarizationFrequenciesKey,"233.0");
		polarization_frequencies = pipePattern.split(polarizationFreqs);
		for (int i = 0; i < polarization_frequencies.length; i++) {
			polarization_frequencies[i] = polarization_frequencies[i].trim();
		}
		
		//VLBI frequencies
		String vlbiFrequencyKey = "STANDARD_VLBI_FREQUENCIES_GHZ"; 
		String vlbiframes = p.getProperty(vlbiFrequencyKey);                
		String[] vlbiframeArray = pipePattern.split(vlbiframes);
		this.vlbi_frequencies = new double[vlbiframeArray.length];
        for (int i = 0; i < vlbiframeArray.length; i++) {
            vlbi_frequencies[i] = Double.valueOf(vlbiframeArray[i]
                    .trim());
        }		

        //VLBI SPW central B3 frequencies
        String vlbiB3FrequencyKey = "VLBI_SPW_FREQUENCIES_B3";
        String vlbiB3frames = p.getProperty(vlbiB3FrequencyKey);
        String[] vlbiB3frameArray = pipePattern.split(vlbiB3frames);
        // Exactly four central frequencies are required for each of Band 3 and Band 6; any other
        // count is reported as the property being undefined.
        if (vlbiB3frameArray.length != 4) {
            throw new InvalidObsProgramParametersException("Property VLBI_SPW_FREQUENCIES_B3 undefined");
        }
        this.vlbi_b3_frequencies = new double[vlbiB3frameArray.length];
        for (int i = 0; i < vlbiB3frameArray.length; i++) {
            vlbi_b3_frequencies[i] = Double.valueOf(vlbiB3frameArray[i].trim());
        }

        //VLBI SPW central B6 frequencies
        String vlbiB6FrequencyKey = "VLBI_SPW_FREQUENCIES_B6";
        String vlbiB6frames = p.getProperty(vlbiB6FrequencyKey);
        String[] vlbiB6frameArray = pipePattern.split(vlbiB6frames);
        if (vlbiB6frameArray.length != 4) {
            throw new InvalidObsProgramParametersException("Property VLBI_SPW_FREQUENCIES_B6 undefined");
        }
        this.vlbi_b6_frequencies = new double[vlbiB6frameArray.length];
        for (int i = 0; i < vlbiB6frameArray.length; i++) {
            vlbi_b6_frequencies[i] = Double.valueOf(vlbiB6frameArray[i].trim());
        }
                                
		//Solar frequencies
		String solarFrequencyKey = "STANDARD_SOLAR_FREQUENCIES_GHZ";
		String solarframes = p.getProperty(solarFrequencyKey, "233.0");                
		String[] solarframeArray = pipePattern.split(solarframes);
		this.solar_frequencies = new double[solarframeArray.length];
        for (int i = 0; i < solarframeArray.length; i++) {
            solar_frequencies[i] = Double.valueOf(solarframeArray[i]
                    .trim());
        }
	}
	private Properties readCapabilitiesFile() {
		final Properties props = new Properties();
        // The telescope name prefixes the file name, so by default "ESALMACapabilities.properties"
        // is read. A load failure is only logged and an empty Properties is returned, which makes
        // the constructor throw on its first required key.
        telescope = System.getProperty("Telescope", "ESALMA");
        String filename = telescope + ALMA_CAPABILITIES_PROPERTIES_NAME;
        try {
            props.load(MiscUtils.findResource(ALMA_CAPABILITIES_PROPERTIES_FOLDER,filename).openStream());
        } catch (Exception ex) {
            Log.logger(AlmaCapabilities.class).log(
                    Level.WARNING,
                    "Error accessing " + filename + " file: " + ex.getMessage(), ex);
        }
		return props;
	}
	/**
	 * Get the StandardObservingModeProperties list
	 */
	public ObservingModeProperties[] getObservingModeList(){

		// The mode list file is reread on every call. Each non-blank line not starting with # must
		// be "mode=url"; only the first two "="-separated parts are used.
		URL url = MiscUtils.findResource(null, modelistFileName);
		
		List<ObservingModeProperties> modeListArr = new ArrayList<ObservingModeProperties>();
		try {
			// open file
			InputStream in = url.openStream(); // open resource

			// read lines
			BufferedReader bis = new BufferedReader(new InputStreamReader(in));
			int count = 0;
			String line;
			while ((line = bis.readLine()) != null) {
				String end = line.trim();
				if (!end.startsWith("#") && !end.equals("")) {
					try {
						// A line without "=" fails at temp[1]; the error is logged and only that
						// line is skipped.
						String[] temp = end.split("=");
						String mode  = temp[0].trim();
						String url_str  = temp[1].trim();
						ObservingModeProperties m =  new ObservingModeProperties(mode,url_str);
						m.readObservingModeDocument();
						modeListArr.add(m);
						count++;
					} catch (Exception ex) {
						Log.logger(this).log(Level.SEVERE,
								"Problems reading standard modes - check the input file", ex);
					} 
				}
			}
			bis.close();
		} catch (Exception ex) {
			// Any failure to open or read the file, including a null URL, falls back to three
			// built-in modes. Modes already read before the failure stay in the list ahead of
			// them.
			Log.logger(this).log(Level.WARNING,
					"Failed to open standard mode list, using a dummy", ex);
			// Unlike modes from the file, these do not have readObservingModeDocument called on
			// them.
			modeListArr.add(new ObservingModeProperties("Tower Holography","config/TowerHolographyMode.xml"));
			modeListArr.add(new ObservingModeProperties("Optical Pointing","config/OpticalPointingMode.xml"));
			modeListArr.add(new ObservingModeProperties("Standard Interferometry","config/StandardInterferometryMode.xml"));
		}
		Log.logger(this).config(
				"Loaded " + modeListArr.size() + " Observing modes");
		return modeListArr.toArray(new ObservingModeProperties[modeListArr.size()]);
	}

    /**
     * Get the Frequencies that can be used for Standard Holography Modes
     */
	public String[] getStandardHolographyFrequencies() {
		return this.STANDARD_HOLOGRAPHY_FREQUENCIES;
	}

    public String[] getAvailableReceiverBands() {
        return AVAILABLE_RECEIVER_BANDS;
    }

    /**
     * Returns a list of the receiver bands that can be used as part of a spectral scan.
     */
    public List<ReceiverBand> getSpectralScanReceiverBands() {
        assert(spectralScanBands != null);
        // The list is filled once, on the first call, from the names read at load; an unknown name
        // throws. The cached list itself is returned, so changes made by a caller are seen by
        // later callers.
        if (spectralScanBands.isEmpty()) {
            for (String receiverBandName : SPECTRAL_SCAN_RECEIVER_BANDS) {
                if (ReceiverBand.getReceiverBand(receiverBandName) == null) {
                    throw new RuntimeException("Unknown receiver band specified as part of the SPECTRAL_SCAN_RECEIVER_BANDS property");
                }
                spectralScanBands.add(ReceiverBand.getReceiverBand(receiverBandName));
            }
        }
        return spectralScanBands;
    }


	/**
	 * @return The flag indicating if full polarization is allowed
	 */
	public boolean getIsFullPolarizationAllowed(){
		return allow_full_pol;
	}
	
	/**
	 * @return The flag indicating if full polarization is restricted
	 */
	public boolean getIsFullPolarizationRestricted(){
		return restrict_pol;
	}
	
	/**
	 * @return Standard continuum frequencies
	 */
	public String[] getContinuumFrequenciesGHz(){
		return continuum_frequencies;
	}
	
    /**
     * Entries are parsed on every call, so a malformed continuum frequency surfaces here rather
     * than at load. The tolerance is 1e-6 GHz, i.e. 1 kHz: 233.0000005 GHz matches "233.0".
     */
    public boolean isStandardContinuumFrequency(Frequency frequency) {
        double frequencyGHz = frequency.getContentInGHz();
        for (String continuum_frequency : continuum_frequencies) {
            if (Math.abs(frequencyGHz - Double.parseDouble(continuum_frequency)) < 0.000001) {
                return true;
            }
        }
        return false;       
    }

	/**
	 * @return Standard polarization frequencies
	 */
	public String[] getPolarizationFrequenciesGHz(){
		return polarization_frequencies;
	}
	
	/**
	 * @return VLBI frequencies
	 */
	public double[] getVLBIFrequenciesGHz(){
		return vlbi_frequencies;
	}

    /**
     * @return VLBI frequencies as strings
     */
    public String[] getVLBIFrequenciesGHzAsStrings(){
        double[] vlbi_frequencies = getVLBIFrequenciesGHz();
        String[] frequencyStrings = new String[vlbi_frequencies.length];
        for (int i = 0; i < vlbi_frequencies.length; i++) {
            // Double.toString always keeps a decimal part, e.g. 230 becomes "230.0".
            frequencyStrings[i] = Double.toString(vlbi_frequencies[i]);
        }
        return frequencyStrings;
    }

    
    /**
     * Return the Band 6 VLBI SPW central frequencies
     * @return double[]
     */
    public double[] getVLBISPWCentralFrequenciesB6() {
        return vlbi_b6_frequencies;
    }

    
    /**
     * Return the Band 3 VLBI SPW central frequencies
     * @return double[]
     */
    public double[] getVLBISPWCentralFrequenciesB3() {
        return vlbi_b3_frequencies;
    }

	/**
	 * @param array
	 * @return The nominal number of antennas for an Array
	 */
	public int getNominalNumAntennas(Array array) {
		// Every Array constant gets an entry in the constructor, so for a non-null array the
		// unboxing here never sees null.
		return nominalNumberOfAntennas.get(array);
	}

    /**
     * @param array
     * @param abstractCorrelatorConfiguration
     * @return The number of antennas for an Array and the receiver band of the correlator configuration
     */
    public int getNumAntennas(Array array,AbstractCorrelatorConfiguration abstractCorrelatorConfiguration) {
        if (array == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: array");
        }
        if (abstractCorrelatorConfiguration == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: abstractCorrelatorConfiguration");
        }

        Integer numberOfAntennas = null;
        try {
            numberOfAntennas = getNumAntennas(array, abstractCorrelatorConfiguration.getReceiverBand());
        } catch (ReceiverNotFoundException e) {
            Log.logger(AlmaCapabilities.class).warning(
                    "Unable to derive the receiver band from the correlator configuration - defaulting to nominal number of antennas: " + e.getMessage());
        }
        // Null only when the call above threw; the nominal count is then used.
        if (numberOfAntennas == null) {
            numberOfAntennas = getNominalNumAntennas(array);
        }
        Log.logger(AlmaCapabilities.class).fine("Array " + array + "antennas: " + numberOfAntennas);
        return numberOfAntennas;
    }

	/**
	 * @param array
	 * @return The number of antennas for an Array and a given receiver band
	 */
	public int getNumAntennas(Array array, SpectralSetupParameters ssp) {
        Integer receiv = null;
        if (array == null) {
			throw new NullPointerException(
					"Illegal argument. The argument cannot be null: array");
		}
		// A null ssp is logged and the nominal count is returned, whereas the
		// correlator-configuration overload throws on null.
		if (ssp != null) {
			try {
				receiv = getNumAntennas(array, ssp.getReceiverBand());
			} catch (ReceiverNotFoundException e) {
				Log
						.logger(AlmaCapabilities.class)
						.warning(
								"Unable to derive the receiver band from the ssp - defaulting to nominal number of antennas: " + e.getMessage());
			}
		} else {
			Log
					.logger(AlmaCapabilities.class)
					.warning(
							"Unable to use spectral context to get receiver band: using nominal number of antennas");
		}
        if (receiv == null) {
            receiv = getNominalNumAntennas(array);
        }
		Log.logger(AlmaCapabilities.class).finest("Array :" + array + "antennas: " + receiv);
		return receiv;
	}

    /**
     * @param array
     * @param frequencyRange
     * @return The number of antennas for an Array and a given frequency range
     */
    public int getNumAntennas(Array array, FrequencyRange frequencyRange) {
        if (array == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: array");
        }
        if (frequencyRange == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: frequencyRange");
        }
        ReceiverBand receiverBand = null;
        // If no band matches the range, receiverBand stays null and the call below returns the
        // nominal count without throwing.
        try {
            receiverBand = ReceiverBand.getReceiverBand(frequencyRange);
        } catch (ReceiverNotFoundException e) {
            Log.logger(AlmaCapabilities.class).warning(
                    "Unable to deduce receiver band for " + frequencyRange + ": " + e.getMessage());
         }
        Integer numberOfAntennas = null;
        try {
            numberOfAntennas = getNumAntennas(array, receiverBand);
        } catch (ReceiverNotFoundException e) {
            Log.logger(AlmaCapabilities.class)
                    .warning("Unable to derive the receiver band from the ssp - defaulting to nominal number of antennas : " + e.getMessage());
        }
        if (numberOfAntennas == null) {
            numberOfAntennas = getNominalNumAntennas(array);
        }
        Log.logger(AlmaCapabilities.class).fine("Array " + array + "antennas: " + numberOfAntennas);
        return numberOfAntennas;
    }

	/**
	 * @param array
	 * @param spectralSpec
	 * @return The number of antennas for an Array and a given receiver band
	 */
	public int getNumAntennas(Array array, SpectralSpec spectralSpec) {
		Integer receiv = null;
		if (array == null) {
			throw new NullPointerException(
					"Illegal argument. The argument cannot be null: array");
		}
		// A null spectralSpec or an unknown band falls back to the nominal count, as in the
		// SpectralSetupParameters overload.
		if (spectralSpec != null) {
			try {
				receiv = getNumAntennas(array, spectralSpec.getReceiverBand());
			} catch (ReceiverNotFoundException e) {
				Log
						.logger(AlmaCapabilities.class)
						.warning(
								"Unable to derive the receiver band from the spectralSpec: defaulting to nominal number of antennas : " + e.getMessage());
			}
		} else {
			Log
					.logger(AlmaCapabilities.class)
					.warning(
							"Unable to use spectral setup to determine the receiver band: defaulting to nominal number of antennas : ");
		}
        if (receiv == null) {
            receiv = getNominalNumAntennas(array);
        }
		Log.logger(AlmaCapabilities.class).fine("Array " + array + "antennas: " + receiv);
		return receiv;
	}


	/**
	 * Get the Max Baseline value
	 */
	public Length getMaxBaseline(){
		return this.maxBaseline;
	}

	/**
	 * Get the Compact Max Baseline value
	 */
	public Length getCompactMaxBaseline(){
		return this.compactMaxBaseline;
	}

	public Angle getMinResolution(){
		return this.minResolution;
	}

	public Angle getMaxResolution(){
		return this.maxResolution;
	}

	/**
	 * Get the Min Baseline value
	 */
	public Length getMinBaseline(){
		return this.minBaseline;
	}

	/**
	 * Get the Min Frequency for PoorLO2Range
	 */
	public Frequency getMinPoorLo2Range(){
		return this.minPoorLo2Range;
	}

	/**
	 * Get the max frequency for PoorLO2Range
	 */
	public Frequency getMaxPoorLo2Range(){
		return this.maxPoorLo2Range;
	}
	
	/**
	 * @return The max number of spectral windows.
	 */
	public int getMaxNumberSw(){
		return max_number_sw;
	}

    /**
     * @return The max number of spectral windows per BB
     */
    public int getMaxNumberSwPerBb(){
        return max_sw_per_bb;
    }
 
    public String getTelescope() {return telescope;}
 
	public double[] getSolarFrequenciesGHz() {
		return solar_frequencies;
	}
        
	public String[] getSolarFrequenciesGHzAsStrings() {
		double[] solar_frequencies = getSolarFrequenciesGHz();
		String[] frequencyStrings = new String[solar_frequencies.length];
		for (int i = 0; i < solar_frequencies.length; i++) {
			frequencyStrings[i] = Double.toString(solar_frequencies[i]);
		}
		return frequencyStrings;
	}

}
