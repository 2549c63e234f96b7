package alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlList;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The calibration configuration file: calibration times by array configuration, receiver band and
 * spectral mode.
 */
@XmlRootElement(name = "calibrationConfigurations")
@XmlAccessorType(XmlAccessType.FIELD)
public class CalibrationConfigurations {

	/** One row of times (seconds) that holds for every listed configuration, band and mode. */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class CalibrationTimes {
		@XmlAttribute
		public String intent;
		@XmlAttribute
		public String correlator;
		/**
		 * Space-separated values in one attribute, e.g. bands="3 6 7" or spectralModes="TDM FDM".
		 */
		@XmlAttribute
		@XmlList
		public List<String> configurations = new ArrayList<String>();
		@XmlAttribute
		@XmlList
		public List<Integer> bands = new ArrayList<Integer>();
		@XmlAttribute
		@XmlList
		public List<SpectralMode> spectralModes = new ArrayList<SpectralMode>();
		/**
		 * Double rather than double, so an absent attribute reads as null instead of 0.
		 */
		@XmlAttribute
		public Double cycleTime;
		@XmlAttribute
		public Double integrationTime;
	}

	/**
	 * Each times element is one row; rows keep the order of the file.
	 */
	@XmlElement(name = "times")
	public List<CalibrationTimes> times = new ArrayList<CalibrationTimes>();
}
