/*
 * Builds calibration parameter objects for each calibration intent, seeding each with
 * intent-specific values and then defaulting any time attribute still at zero.
 * getCalibratorParameters sends an intent string to one getter per intent. Each getter creates its
 * object through a static factory, sets its own values, and calls setMissingParameters last, so
 * only what it left at zero is defaulted. The spectral spec and its correlator integration
 * duration, read at construction, are shared by every getter, and subscan durations come from the
 * correlator expert. Subclasses can override single getters to adjust their results.
 */
package alma.obsprep.services.generator;

import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.AtmosphericCalParameters;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.CheckSourceCalParameters;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.FocusCalParameters;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.PointingCalParameters;
import alma.obsprep.bo.schedblock.PolarizationCalParameters;
import alma.obsprep.bo.schedblock.QuerySource;
import alma.obsprep.bo.schedblock.SidebandRatioCalParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.experts.CorrelatorExpert;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;

/**
 * This superclass is responsible for collaborating with the {@link alma.obsprep.services.experts.CorrelatorExpert} to validate the calibration subscan sub configurations.  The calibration subscans consist of one or more subscan configurations.  Each subscan configuration consists of a number of subscans which themselves
 * consist of a number of correlator cycles.
 *
 *
 */
public abstract class AbstractCalibratorParametersFactory implements CalibratorParametersFactory {

	/**
	 * Source of the correlator integration duration and, for pointing, of the rest frequency; it
	 * is fixed for the factory's lifetime.
	 */
	protected final SpectralSpec spectralSpec;

	/**
	 * Integration duration of the spec's correlator configuration. It is the fallback default
	 * integration time and the second input to every subscan calculation in this class.
	 */
	protected final Time integrationTime;

	/**
	 * Expert for the BL correlator type, used to turn integration times into subscan durations.
	 */
	protected final CorrelatorExpert correlatorExpert;

	public AbstractCalibratorParametersFactory(SpectralSpec spectralSpec) {
		super();
		this.correlatorExpert = CorrelatorExpert.getInstance(CorrelatorType.BL);
		this.spectralSpec = spectralSpec;
		// The spectral spec must be non-null and already carry a correlator configuration, since
		// both are dereferenced here.
		this.integrationTime = this.spectralSpec.getCorrelatorConfiguration().getIntegrationDuration();
	}

	/**
	 * Set to default, any time attributes that are zero.  Perform validation for subscan stuff using {@link CorrelatorExpert}.
	 * @param calibratorParameters
	 */
	protected void setMissingParameters(CalibratorParameters calibratorParameters, int subConfigCount) {

		// Integration time
		if (calibratorParameters.getDefaultIntegrationTime().getContent() == 0) {
			// Integration time is filled before the subscan check, so the subscan calculation
			// below always reads a non-zero default integration time.
			calibratorParameters.setDefaultIntegrationTime(this.integrationTime.deepCopy());
		}

		// SubScan Duration
		if (calibratorParameters.getSubScanDuration().getContent() == 0) {
			// Subscan length is derived from the object's default integration time and the
			// correlator duration, both in seconds. No cycle count is passed (null), unlike the
			// atmospheric getter, which passes 4.
			double requestedDefaultIntegrationTimeS = calibratorParameters.getDefaultIntegrationTime().getContentInUnits(Time.UNIT_S);
			double requestedIntegrationTimeS = this.integrationTime.getContentInUnits(Time.UNIT_S);
			Integer cycles = null;
			double calculatedSubScanTimeS = this.correlatorExpert.calcSubscanDuration(requestedDefaultIntegrationTimeS, requestedIntegrationTimeS, cycles);
			calibratorParameters.setSubScanDuration(Time.createTime(calculatedSubScanTimeS, Time.UNIT_S));
		}

		// Cycle time
		if (calibratorParameters.getCycleTime().getContent() == 0) {
			// A zero cycle time becomes 99999 hours, the same large value this class uses for
			// maximum elapsed times.
			calibratorParameters.setCycleTime(Time.createTime(99999, Time.UNIT_H));
		}
	}

	/**
	 * Returns a CalibratorParameters object for a given intention.
	 *
	 * @param calIntention - one of {@link QuerySource#INTENDEDUSE_AMPLITUDE},
	 * {@link QuerySource#INTENDEDUSE_ATMOSPHERIC},
	 * {@link QuerySource#INTENDEDUSE_BANDPASS},
	 * {@link QuerySource#INTENDEDUSE_CHECKSOURCE},
	 * {@link QuerySource#INTENDEDUSE_DELAY},
	 * {@link QuerySource#INTENDEDUSE_FOCUS},
	 * {@link QuerySource#INTENDEDUSE_PHASE},
	 * {@link QuerySource#INTENDEDUSE_POINTING},
	 * {@link QuerySource#INTENDEDUSE_POLARIZATION},
	 * {@link QuerySource#INTENDEDUSE_SIDEBANDRATIO}
	 * @return a {@link CalibratorParameters} object of the correct sub-type
	 * @throws AssertionError when an invalid intention is supplied.
	 */
	public CalibratorParameters getCalibratorParameters(String calIntention, int subConfigCount) {
		// Intents are compared by calling equals on calIntention, so a null intent throws
		// NullPointerException before any branch is taken.
		if (calIntention.equals(QuerySource.INTENDEDUSE_AMPLITUDE)) {
			return getAmplitudeCalParameters(subConfigCount);
		}
		else if (calIntention.equals(QuerySource.INTENDEDUSE_ATMOSPHERIC)) {
			return getAtmosphericCalParameters(subConfigCount);
		}
		else if (calIntention.equals(QuerySource.INTENDEDUSE_BANDPASS)) {
			return getBandpassCalParameters(subConfigCount);
		}
		else if (calIntention.equals(QuerySource.INTENDEDUSE_DELAY)) {
			return getDelayCalParameters(subConfigCount);
		}
		else if (calIntention.equals(QuerySource.INTENDEDUSE_CHECKSOURCE)) {
			return getCheckSourceCalParameters(subConfigCount);
		}
		else if (calIntention.equals(QuerySource.INTENDEDUSE_FOCUS)) {
			return getFocusCalParameters(subConfigCount);
		}
		else if (calIntention.equals(QuerySource.INTENDEDUSE_PHASE)) {
			return getPhaseCalParameters(subConfigCount);
		}
		else if (calIntention.equals(QuerySource.INTENDEDUSE_POINTING)) {
			return getPointingCalParameters(subConfigCount);
		}
		else if (calIntention.equals(QuerySource.INTENDEDUSE_SIDEBANDRATIO)) {
			return getSidebandRatioCalParameters(subConfigCount);
		}
		else if (calIntention.equals(QuerySource.INTENDEDUSE_POLARIZATION)) {
			return getPolarizationCalParameters(subConfigCount);
		}
        else {
            // An unknown intent always throws. This is an explicit throw rather than an assert
            // statement, so it does not depend on assertions being enabled.
            throw new AssertionError("Unhandled calibrator intent: " + calIntention);
        }
	}

	public AmplitudeCalParameters getAmplitudeCalParameters(int subConfigCount) {
		AmplitudeCalParameters amplitudeCalParameters = AmplitudeCalParameters.createAmplitudeCalParameters();
		// Amplitude calibration repeats every 2 hours with 3-minute integrations. Both values are
		// non-zero, so setMissingParameters keeps them; it can only fill the subscan duration,
		// computing it from 180 s and the correlator duration when that duration is zero.
		amplitudeCalParameters.setCycleTime(Time.createTime(2, Time.UNIT_H));
    amplitudeCalParameters.setName("");
        //set defaultIntegrationTime
		amplitudeCalParameters.setDefaultIntegrationTime(Time.createTime(3, Time.UNIT_MIN));
		setMissingParameters(amplitudeCalParameters, subConfigCount);
		return amplitudeCalParameters;
	}

	public AtmosphericCalParameters getAtmosphericCalParameters(int subConfigCount) {
		AtmosphericCalParameters atmosphericCalParameters = AtmosphericCalParameters.createAtmosphericCalParameters();
		//defaultIntegrationTime 5s
		atmosphericCalParameters.setDefaultIntegrationTime(Time.createTime(5, Time.UNIT_S));
        atmosphericCalParameters.setUseHotLoad(true);

    	// We want 4 cycles per subscan
        int cyclesPerSubScan = 4;
		// The expert gets 5 s, matching the integration time set above, and a fixed 4 cycles.
		// Because the subscan is set explicitly here, setMissingParameters recomputes it only if
		// the result was zero.
		double calcSubscanDuration = correlatorExpert.calcSubscanDuration(5, integrationTime.getContentInUnits(Time.UNIT_S), cyclesPerSubScan);
		atmosphericCalParameters.setSubScanDuration(Time.createTime(calcSubscanDuration, Time.UNIT_S));

		setMissingParameters(atmosphericCalParameters, subConfigCount);
		return atmosphericCalParameters;
	}

	public BandpassCalParameters getBandpassCalParameters(int subConfigCount) {
		BandpassCalParameters bandpassCalParameters = BandpassCalParameters.createBandpassCalParameters();
		// Bandpass sets only accuracy and elapsed-time limits. Any time attribute the new object
		// holds at zero is defaulted by setMissingParameters.
		bandpassCalParameters.setDesiredPhaseAccuracy(Angle.createAngle(1.0, Angle.UNIT_ARCSEC));
		bandpassCalParameters.setMaximumElapsedTime(Time.createTime(99999, Time.UNIT_H));
		setMissingParameters(bandpassCalParameters, subConfigCount);
		return bandpassCalParameters;
	}

	public DelayCalParameters getDelayCalParameters(int subConfigCount) {
		DelayCalParameters delayCalParameters = DelayCalParameters.createDelayCalParameters();
		// Delay and check source calibration start from the same values: 2 s integrations and a
		// 4-hour cycle.
		delayCalParameters.setDefaultIntegrationTime(Time.createTime(2, Time.UNIT_S));
    delayCalParameters.setCycleTime(Time.createTime(4, Time.UNIT_H));

		setMissingParameters(delayCalParameters, subConfigCount);
		return delayCalParameters;
	}

	public CheckSourceCalParameters getCheckSourceCalParameters(int subConfigCount) {
		CheckSourceCalParameters checkSourceCalParameters = CheckSourceCalParameters.createCheckSourceCalParameters();
		checkSourceCalParameters.setDefaultIntegrationTime(Time.createTime(2, Time.UNIT_S));
    checkSourceCalParameters.setCycleTime(Time.createTime(4, Time.UNIT_H));

		setMissingParameters(checkSourceCalParameters, subConfigCount);
		return checkSourceCalParameters;
	}

	public SidebandRatioCalParameters getSidebandRatioCalParameters(int subConfigCount) {
		SidebandRatioCalParameters sidebandRatioCalParameters = SidebandRatioCalParameters.createSidebandRatioCalParameters();
		// Sideband ratio, focus and polarization parameters get no intent-specific values, so
		// their times come only from setMissingParameters, and only where they are zero.
		setMissingParameters(sidebandRatioCalParameters, subConfigCount);
		return sidebandRatioCalParameters;
	}

	public FocusCalParameters getFocusCalParameters(int subConfigCount) {
		FocusCalParameters focusCalParameters = FocusCalParameters.createFocusCalParameters();
		setMissingParameters(focusCalParameters, subConfigCount);
		return focusCalParameters;
	}

	public PhaseCalParameters getPhaseCalParameters(int subConfigCount) {
		PhaseCalParameters phaseCalParameters = PhaseCalParameters.createPhaseCalParameters();
		// Phase calibration cycles every 6 minutes with 30-second integrations;
		// setMissingParameters keeps both because they are non-zero.
		phaseCalParameters.setCycleTime(Time.createTime(6, Time.UNIT_MIN));
		phaseCalParameters.setName("");
		//setting defaultIntegrationTime
		phaseCalParameters.setDefaultIntegrationTime(Time.createTime(30, Time.UNIT_S));
		setMissingParameters(phaseCalParameters, subConfigCount);
		return phaseCalParameters;
	}

	public PointingCalParameters getPointingCalParameters(int subConfigCount) {
		PointingCalParameters pointingCalParameters = PointingCalParameters.createPointingCalParameters();
		pointingCalParameters.setDataOrigin(PointingCalParameters.DATAORIGIN_CHANNEL_AVERAGE_CROSS);
		pointingCalParameters.setMaximumElapsedTime(Time.createTime(99999, Time.UNIT_H));
		// spectral spec, frequency, 0.5 * main beam
		Frequency restFrequency = spectralSpec.getRestFrequency();
		// The excursion is half the main beam at the spec's rest frequency, then re-expressed as a
		// plain arcsecond Angle for the parameters.
		UserAngle excusion = UserAngle.createUserAngle(0.5, UserAngle.USERUNIT_FRACTION_OF_MAIN_BEAM, restFrequency);
		pointingCalParameters.setExcursion(Angle.createAngle(excusion.getContentInUnits(Angle.UNIT_ARCSEC), Angle.UNIT_ARCSEC));
		// The desired pointing accuracy is set equal to the excursion, taken from a deep copy of
		// it.
		pointingCalParameters.setDesiredAccuracy(pointingCalParameters.getExcursion().deepCopy());

		setMissingParameters(pointingCalParameters, subConfigCount);
		return pointingCalParameters;
	}

	public PolarizationCalParameters getPolarizationCalParameters(int subConfigCount) {
		PolarizationCalParameters polarizationCalParameters = PolarizationCalParameters.createPolarizationCalParameters();
		setMissingParameters(polarizationCalParameters, subConfigCount);
		return polarizationCalParameters;
	}
}
