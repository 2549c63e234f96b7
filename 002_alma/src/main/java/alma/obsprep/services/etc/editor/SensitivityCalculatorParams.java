/*
 * Holds the inputs shared by the 12 m, 7 m and total-power arrays: observing frequency, bandwidth,
 * J2000 coordinates, polarization and water-vapour choice. It also holds one inner ArrayParameters
 * object per array, carrying antenna count, correlator efficiency, beam size, integration time and
 * goal sensitivity. The inner objects read the outer fields directly, and their value objects hold
 * the outer observing-frequency instance. The frequency, bandwidth and coordinate objects are
 * final, so callers change their contents rather than replace them. Each array either turns its
 * integration time into a sensitivity or its goal sensitivity into an integration time through
 * ExposureTimeCalculator, writing the result into its own value object.
 */
package alma.obsprep.services.etc.editor;

import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.ObservatorySite;
import alma.obsprep.bo.enumerations.Polarization;
import alma.obsprep.services.etc.AtmosphereTable;
import alma.obsprep.services.etc.BeamsizeNotSpecifiedException;
import alma.obsprep.services.etc.ExposureTimeCalculator;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.experts.ReceiverTemperature;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Length;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Temperature;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;

/**
 * Holds parameters to the {@link ExposureTimeCalculator}.
 * Provides encapsulation of values specified by model elements in an ETC display.
 * Programmers who use the ETC non-gui interface (eg console) can create/configure/use
 * an instance of this to get a result.
 * <p>
 * These values are in essence a model in the MVC sense and can be used with other ETC views (eg a console view).
 * <p>
 * 
 */
@SuppressWarnings("unused")
public class SensitivityCalculatorParams {
	
	// ------------- Level 1 parms (shared by all 3 arrays)---------------
	
	private final Frequency observingFrequency;  // GHz
	/**
	 * Tied to the observing frequency in the constructor. Multiplied by the polarization count, it
	 * gives the effective bandwidth used in every calculation.
	 */
	private final UserFrequency bandwidth;       // GHz

	private final SkyCoordinates raDec;          // J2000

	private Polarization polarization;
	
	/**
	 * The literal "Automatic Choice" selects automatic mode; any other value, null included, means
	 * a user override.
	 */
	private String waterVapourChoiceType;
	/**
	 * Holds a column label. In automatic mode getWvIndex rewrites it as a side effect; in override
	 * mode it holds the user's label, which getWvIndex parses back into an index.
	 */
	private String waterVapourColumnDensity;
	
	/**
	 * Read only by getObservatoryLatitude; getObservatorySite ignores it and returns the constant.
	 */
	private ObservatorySite observatorySite;
	
	
	
	// ------------- Level 2 parms (per array)---------------
	public final SensitivityCalculatorParams.ArrayParameters array12m;
	public final SensitivityCalculatorParams.ArrayParameters array7m;
	public final SensitivityCalculatorParams.ArrayParameters arrayTp;
	
	
	
	/**
	 * Order matters here: observingFrequency must be assigned before the three inner array objects
	 * are built, because their constructors read it and store it in their beam and sensitivity
	 * objects.
	 */
	public SensitivityCalculatorParams() {
		observingFrequency = Frequency.createFrequencyGHZ(345.0);
		bandwidth = UserFrequency.createUserFrequency();
		raDec = SkyCoordinates.createAbsoluteCoordinates();
		
		polarization = Polarization.DUAL;
		waterVapourChoiceType = "Automatic Choice";
		waterVapourColumnDensity = null;
		observatorySite = ObservatorySite.SITE_CHAJNANTOR;
		
		// Links the bandwidth to the same Frequency instance that the arrays will use.
		bandwidth.setObservingFrequency(observingFrequency);
		array12m = new ArrayParameters12m();
		array7m = new ArrayParameters7m();
		arrayTp = new ArrayParametersTP();
	}
	
	
	
	/**
	 * Observing freqency determines the frequencies of the intermediate frequency signals
	 * entering the correlator for each antenna.
	 * Determines things which effect calcs such as:
	 * <ul>
	 * <li> Tsys
	 * <li> beamsize
	 * <li> wv column
	 * <li> declination limit on observable sources
	 * </ul>
	 * 
	 * @return observing frequency model
	 */
	public Frequency getObservingFrequency() { return observingFrequency; }
	
	
	
	/**
	 * @return user frequency model of the bandwidth
	 */
	public UserFrequency getBandwidth() { return bandwidth; }
	
	
	
	/**
	 * J2000 RA/Dec
	 * 
	 * @return RADec model
	 */
	public SkyCoordinates getRaDec() { return raDec; }
	
	
	
	/**
	 * @return effective bandwidth - bandwidth multiplied by the polarization count
	 */
	public Frequency getEffectiveBandwidth() { 
		// For example, a 7.5 GHz bandwidth with a polarization count of 2 gives 15 GHz.
		return (Frequency) bandwidth.multiply(polarization.count);
	}
	
	
	
	public Polarization getPolarization()                  { return polarization; }
	public void setPolarization(Polarization polarization) { this.polarization = polarization; }
	
	
	public String getWaterVapourChoiceType() { return waterVapourChoiceType; }
	
	public void setWaterVapourChoiceType (String wvchoice) { 
		this.waterVapourChoiceType = wvchoice;
	}
	
	public boolean isWaterVapourAutoChoice() {
		return "Automatic Choice".equals(waterVapourChoiceType);
	}
	
	/**
	 * Returns the stored label without the automatic recalculation that
	 * getWaterVapourColumnDensity performs.
	 */
	public String gettrueWaterVapourColumnDensity() { return waterVapourColumnDensity; }
	
	/**
	 * In automatic mode getWvIndex stores the label and it is stored again here. In override mode
	 * the user's label comes back unchanged.
	 */
	public String getWaterVapourColumnDensity() { 
		if (isWaterVapourAutoChoice()) {
			waterVapourColumnDensity = WaterVaporColumns.getWVIndexLabel(getWvIndex());
		}
		return waterVapourColumnDensity; 		
	}
	
	
	public void setWaterVapourColumnDensity(String wvcol) { 
		this.waterVapourColumnDensity = wvcol;
	}
	
	

	public ObservatorySite getObservatorySite()
	{
		// Always returns the Chajnantor site, whatever the stored field holds.
		return ObservatorySite.SITE_CHAJNANTOR;
	}
	
	/**
	 * Always throws, so the site cannot be changed through this class.
	 */
	public void setObservatorySite(String sitename) {
    	String exceptionMessage = "ObservatorySite is no longer allowed to change. " + ObservatorySite.SITE_CHAJNANTOR
    	+ "is the only allowed choice.";
    	throw new RuntimeException(exceptionMessage);
	}
	
	
	private Latitude getObservatoryLatitude() 
	{
		return observatorySite.getObservatoryLatitude();
	}
	
	
	
	/**
	 * In automatic mode it picks an index from the observing frequency and the source's J2000
	 * latitude, and stores that index's label in waterVapourColumnDensity. Every calculation that
	 * calls this method therefore refreshes that field. In override mode it parses the stored
	 * label back into an index.
	 */
	protected int getWvIndex() {
		if (isWaterVapourAutoChoice()) {
			int wvindex = WaterVaporColumns.wvindexSelector(observingFrequency, raDec.getJ2000SkyCoordinates().getLatitude());
			
			String wvindexStr = WaterVaporColumns.getWVIndexLabel(wvindex);
			setWaterVapourColumnDensity(wvindexStr);
			
			return wvindex;
		}
		else { // user override of auto-choice
			return WaterVaporColumns.wvindexSelector(gettrueWaterVapourColumnDensity());
		}
	}
	
	
	public Temperature getTsys() {
		try {
			// Returns null, not an exception, when the source is never visible or the frequency is
			// invalid, so callers must handle null.
			return ExposureTimeCalculator.getTsys(raDec, getObservatoryLatitude(), observingFrequency, getWvIndex(), Double.NaN);
		} catch (SourceNeverVisibleException e) {
			// do nothing - return value of null
		} catch (InvalidFrequencyException e) {
			// do nothing - return value of null
		}
		
		return null;
	}

	public Temperature getTrx() { 
		try {
			// Returns null when the frequency is rejected.
			return ReceiverTemperature.getReceiverTemperature(observingFrequency);
		} catch (InvalidFrequencyException e) {
			// do nothing
			return null;
		}		

	}
	
	
	public AtmosphereTable.Data getAtmData() {
		// Looks up the table by frequency in GHz narrowed to float, and by the current
		// water-vapour index. In automatic mode this also refreshes the stored column label.
		return AtmosphereTable.getInstance().lookup((float) observingFrequency.getContentInGHz(), getWvIndex());				
	}
	

	

	// ---------------------------------------------------------
	// ---------------------------------------------------------
	
	public abstract class ArrayParameters {
		protected final Array array;
		
		protected int numberAntennas;
		/**
		 * This is the raw value. getCorrEfficiency scales it by 0.96, so the default 0.88 enters
		 * the calculations as 0.8448, while toString shows the raw 0.88.
		 */
		protected double corrEfficiency = 0.88;
		
		protected final UserAngle beamsize;
		
		protected final Time integrationTime;	// integration time
		protected final UserSensitivity sensitivity;	// user goal sensitivity
		
		
		
		/**
		 * Starts the antenna count at the array's nominal number and the beam at 0 arcsec. The
		 * sensitivity object gets the array type, the shared observing frequency and this beamsize
		 * object, and the temperature-unit check in the calc methods reads the beam back from it.
		 */
		ArrayParameters(Array array) {
			this.array = array;
			this.numberAntennas = array.getNominalNumberOfAntennas();
			this.beamsize = UserAngle.createUserAngle(0.0, UserAngle.UNIT_ARCSEC);
			
			integrationTime = Time.createTime();
			sensitivity = UserSensitivity.createUserSensitivity();
			
			sensitivity.setArrayType(array.type);
			sensitivity.setObservingFrequency(observingFrequency);
			sensitivity.setBeamsize(beamsize);

			beamsize.setUserUnitList(UserAngle.units_SmallAngle);
			beamsize.setObservingFrequency(observingFrequency);
		}
		

		/**
		 * Computes the sensitivity reached in integrationTime. If the goal is not in the model
		 * unit and the linked beam is not positive, the value is zeroed and the call throws. For
		 * the 7m and TP arrays, the linked beam holds whatever getBeamsize last wrote.
		 */
		public Sensitivity calcSensitivity() throws InvalidFrequencyException, SourceNeverVisibleException, BeamsizeNotSpecifiedException {

			if(!sensitivity.inModelUnit() && sensitivity.getBeamsize().getContent() <= 0.0) {
				sensitivity.setContent(0.0);
				throw new BeamsizeNotSpecifiedException("Beamsize must be greater than 0.0 to specify sensitivity in one of the Temperature units");
			}

			Sensitivity sens = ExposureTimeCalculator.pointSourceSensitivity(integrationTime, 
					observingFrequency,
					getEffectiveBandwidth(), getCorrEfficiency(),
					raDec, numberAntennas, array,
					getObservatoryLatitude(), 
					getWvIndex(), Double.NaN, 1.0);
			
			
			// The calculator answers in its own unit. The result is stored and then converted back
			// to the unit the user had chosen, so 0.002 Jy appears as 2 mJy if mJy was selected.
			String oldUnits = sensitivity.getUnit();
			
			sensitivity.setContentAndUnit(sens.getContent(), sens.getUnit());
			sensitivity.convertToUnit(oldUnits);
			
			// Returns the field object itself, so the caller sees later updates to it.
			return sensitivity;
		}
		
		
		/**
		 * Works the other way from calcSensitivity: the goal sensitivity and the same shared
		 * inputs give the time needed. On the beam-size failure, the integration time is zeroed.
		 */
		public Time calcIntegrationTime() throws InvalidFrequencyException, SourceNeverVisibleException, BeamsizeNotSpecifiedException {
			
			if(!sensitivity.inModelUnit() && sensitivity.getBeamsize().getContent() <= 0.0) {
				integrationTime.setContent(0.0);
				throw new BeamsizeNotSpecifiedException("Beamsize must be greater than 0.0 to specify sensitivity in one of the Temperature units");
			}
			
			Time time =  ExposureTimeCalculator.pointSourceExposureTime(sensitivity, 
					observingFrequency,
					getEffectiveBandwidth(), getCorrEfficiency(),                                    // effective bandwidth
					raDec, numberAntennas, array,
					getObservatoryLatitude(), 
					getWvIndex(), Double.NaN, 1.0);
			
			// Converted to a readable unit before copying, so the stored time takes that unit
			// rather than the one the user had before.
			time.convertToFriendlyUnit();
			
			integrationTime.setContentAndUnit(time.getContent(), time.getUnit());
			return integrationTime;
		}
		
		
		
		
		/**
		 * Each subclass decides whether the beam is entered by the user or derived.
		 */
		public abstract UserAngle getBeamsize();
		
		
		
		public int getNAntennas() { return numberAntennas; }
		public void setNAntennas(int n) { this.numberAntennas = n; }
		
		public double getCorrEfficiency()  { return corrEfficiency * 0.96; }
		public void setCorrEfficiency(double e) { this.corrEfficiency = e; }
		
		
		public Time getIntegrationTime()         { return integrationTime; }	
		public UserSensitivity getSensitivity()  { return sensitivity; }
		
		
		public String toString() {
			StringBuilder sb = new StringBuilder();
			
			sb.append("type="   + array).append(", ");
			sb.append("nAnt="   + numberAntennas).append(", ");
			sb.append("corrEff="  + corrEfficiency).append(", ");
			sb.append("beam="     + beamsize).append(", ");
			sb.append("time="     + integrationTime).append(", ");
			sb.append("goal="     + sensitivity);
			
			return sb.toString();
		}		
	}
	
	
	public class ArrayParameters12m extends ArrayParameters {
		ArrayParameters12m() {
			super(Array.ARRAY_12M);
		}
		
		/**
		 * Returns the user-entered beam unchanged; it stays at 0 arcsec until set.
		 */
		public UserAngle getBeamsize() {
			return beamsize;
		}
	}

	public class ArrayParameters7m extends ArrayParameters {
		ArrayParameters7m() {
			super(Array.ARRAY_7M);
		}
		
		/**
		 * On each call, recomputes the synthesized beam from the observing frequency and a fixed
		 * 30 m maximum baseline, and overwrites the stored beam with it, so any value set by a
		 * caller is replaced.
		 */
		public UserAngle getBeamsize() {
			// evaluate beamsize on the fly, beamsize is syntbeam at obsFreq
			// for now maxBaseline is 'standard' maxBaseline=30m
			Length maxBaseline = Length.createLength(30.0, Length.UNIT_M);
			Angle tempBeamsize = Array.syntheticBeamsize(observingFrequency, maxBaseline);
			
			// copy into the UserAngle for unit display
			tempBeamsize.convertToUnit(Angle.UNIT_ARCSEC);
			beamsize.setContentAndUnit(tempBeamsize);
			
			return beamsize;
		}
	}
	

	public class ArrayParametersTP extends ArrayParameters {
		ArrayParametersTP() {
			super(Array.ARRAY_TP);
		}
		
		/**
		 * On each call, overwrites the stored beam with the single-antenna beam at the observing
		 * frequency.
		 */
		public UserAngle getBeamsize() {
			// get antenna beamsize at the observing frequency
			Angle tmpBeamsize = array.antenna.getBeamSize(observingFrequency);
			
			// copy into the UserAngle for unit display
			beamsize.setContentAndUnit(tmpBeamsize);
			
			return beamsize;
		}
	}
	





	
	
	// ---------------------------------------------------------
	// ---------------------------------------------------------
	public String toString() {
		// Prints waterVapourColumnDensity as stored, without the refresh its getter performs.
		StringBuilder sb = new StringBuilder();
		
		sb.append("f="      + observingFrequency).append(", ");
		sb.append("w="      + bandwidth).append(", ");
		sb.append("coords=" + raDec).append(", ");		
		sb.append("poln="   + polarization).append(", ");
		sb.append("wvchoice=" + waterVapourChoiceType).append(", ");
		sb.append("wv="     + waterVapourColumnDensity).append(", ");
		sb.append("site="   + observatorySite).append("\n");
		
		sb.append(array12m.toString()).append("\n");
		sb.append(array7m.toString()).append("\n");
		sb.append(arrayTp.toString());
		
		return sb.toString();
	}
	
}
