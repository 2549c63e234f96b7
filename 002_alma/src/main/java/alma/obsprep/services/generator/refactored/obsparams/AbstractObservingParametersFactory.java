/*
 * Turns an observation type into a newly built set of observing parameters. getObservingParameters
 * dispatches science to the abstract getScienceParameters and each calibration to its own getter.
 * Each getter names the object, sets that type's defaults, then lets setMissingParameters fill any
 * time still zero. Subclasses change one kind of calibration by overriding its getter, typically
 * calling super and then replacing the times with applyTimer. integrationTime and correlatorExpert
 * are taken from the spectral spec at construction, so every default and alignment in one factory
 * uses that spec's correlator integration duration.
 */
package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.AtmosphericCalParameters;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.CheckSourceCalParameters;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.FocusCalParameters;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.PointingCalParameters;
import alma.obsprep.bo.schedblock.PolarizationCalParameters;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SidebandRatioCalParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.experts.CorrelatorExpert;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Angle;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;

/**
 * Builds the observing parameters of each observation type with the standard defaults. Times left
 * at zero are filled in by {@link #setMissingParameters(CalibratorParameters)}. The index tells
 * which field source of the block the parameters are for (subclasses treat 2 as the goal's target).
 */
public abstract class AbstractObservingParametersFactory implements ObservingParametersFactory {

	protected final SpectralSpec ss;

	protected final TargetWithIntent obsTarget;

	protected final RequestedArray requestedArray;

	protected final SBGenerationContext sbContext;

	/** The correlator's integration duration of the spectral spec. */
	protected final Time integrationTime;

	protected final CorrelatorExpert correlatorExpert;

	public AbstractObservingParametersFactory(SpectralSpec ss, TargetWithIntent obsTarget,
			RequestedArray requestedArray, SBGenerationContext sbContext) {
		this.ss = ss;
		this.obsTarget = obsTarget;
		this.requestedArray = requestedArray;
		this.sbContext = sbContext;
		// Every zero integration time and every subscan alignment in this factory is derived from
		// this value.
		this.integrationTime = ss.getAbstractCorrelatorConfiguration().getIntegrationDuration();
		// ACA spectral specs select the ACA correlator expert, and all others the baseline (BL)
		// one.
		this.correlatorExpert = CorrelatorExpert.getInstance((ss.isACASpectralSpec() ? CorrelatorType.ACA : CorrelatorType.BL).name());
	}

	public abstract ScienceParameters getScienceParameters(SpectralSetupParameters ssp);

	@Override
	public ObservingParameters getObservingParameters(ObsType nextScanType, int requestedArrayFieldSourceId,
			SpectralSetupParameters ssp, SpectralSpec ss, SBGenerationContext sbContext) {
		// The base getters each create a new parameters object on every call, so changing a result
		// does not affect later calls.
		switch (nextScanType) {
			case SCIENCE:
				return getScienceParameters(ssp);
			case AMPLITUDE:
				return getAmplitudeCalParameters(requestedArrayFieldSourceId);
			case ATMOSPHERIC:
				return getAtmosphericCalParameters(requestedArrayFieldSourceId);
			case BANDPASS:
				return getBandpassCalParameters(requestedArrayFieldSourceId);
			case CHECKSOURCE:
				return getCheckSourceCalParameters(requestedArrayFieldSourceId);
			case DELAY:
				return getDelayCalParameters(requestedArrayFieldSourceId);
			case FOCUS:
				return getFocusCalParameters(requestedArrayFieldSourceId);
			case PHASE:
				return getPhaseCalParameters(requestedArrayFieldSourceId);
			case POINTING:
				return getPointingCalParameters(requestedArrayFieldSourceId);
			case POLARIZATION:
				return getPolarizationCalParameters(requestedArrayFieldSourceId);
			case SIDEBANDRATIO:
				return getSidebandRatioCalParameters(requestedArrayFieldSourceId);
			default:
				// Any ObsType value without a case ends here instead of returning null.
				throw new IllegalArgumentException("Unhandled observation type " + nextScanType);
		}
	}

	/**
	 * Zero times get defaults: the integration time becomes one correlator integration, the
	 * subscan the integration time made a whole number of correlator integrations, and the cycle
	 * time 99999 h (never repeated).
	 */
	protected void setMissingParameters(CalibratorParameters params) {
		// The order matters: the subscan default below is aligned from the integration time, so
		// that time must be filled first.
		if (params.getDefaultIntegrationTime().isZero()) {
			params.setDefaultIntegrationTime(integrationTime.deepCopy());
		}
		if (params.getSubScanDuration().isZero()) {
			// Example: a 2 s integration with a 1 s correlator integration gives a 2 s subscan.
			params.setSubScanDuration(getAlignedSubscanDuration(params.getDefaultIntegrationTime()));
		}
		if (params.getCycleTime().isZero()) {
			// A cycle time already set by the getter is kept; only a zero one becomes the
			// never-repeat value.
			params.setCycleTime(Time.createTime(99999, Time.UNIT_H));
		}
	}

	protected Time getAlignedSubscanDuration(Time requested) {
		// Delegates the rounding to Time.adjustToIntegerMultipleOf, using the correlator
		// integration duration as the step.
		return requested.adjustToIntegerMultipleOf(integrationTime);
	}

	/** Sets the three times of the given timer. */
	protected <P extends CalibratorParameters> P applyTimer(P params, CalibrationTimeQueryInterface timer) {
		// Called after the getter's defaults and setMissingParameters, so the timer's values
		// replace all three times; the subscan is taken straight from the timer and is not aligned
		// again here.
		params.setCycleTime(timer.getCycleTime().deepCopy());
		params.setDefaultIntegrationTime(timer.getDefaultIntegrationTime().deepCopy());
		params.setSubScanDuration(timer.getSubscanDuration());
		return params;
	}

	protected AmplitudeCalParameters getAmplitudeCalParameters(int index) {
		AmplitudeCalParameters params = AmplitudeCalParameters.createAmplitudeCalParameters();
		params.setName("AmplitudeCalParameters");
		// Amplitude: 3 min once every 2 h. The subscan is not set here, so if it is zero
		// setMissingParameters aligns it from the 3 min.
		params.setCycleTime(Time.createTime(2, Time.UNIT_H));
		params.setDefaultIntegrationTime(Time.createTime(3, Time.UNIT_MIN));
		setMissingParameters(params);
		return params;
	}

	protected AtmosphericCalParameters getAtmosphericCalParameters(int index) {
		AtmosphericCalParameters params = AtmosphericCalParameters.createAtmosphericCalParameters();
		params.setName("AtmosphericCalParameters");
		// Atmospheric scans use the hot load and 5 s integrations; the cycle time is not set here,
		// so a zero one gets the default.
		params.setUseHotLoad(true);
		params.setDefaultIntegrationTime(Time.createTimeSec(5));
		setMissingParameters(params);
		return params;
	}

	protected BandpassCalParameters getBandpassCalParameters(int index) {
		BandpassCalParameters params = BandpassCalParameters.createBandpassCalParameters();
		params.setName("BandpassCalParameters");
		// Bandpass: 1 degree phase accuracy and 5 min integration, with the same 99999 h maximum
		// elapsed time as pointing.
		params.setDesiredPhaseAccuracy(Angle.createAngle(1.0, Angle.UNIT_DEG));
		params.setMaximumElapsedTime(Time.createTime(99999, Time.UNIT_H));
		params.setDefaultIntegrationTime(Time.createTime(5, Time.UNIT_MIN));
		setMissingParameters(params);
		return params;
	}

	protected CheckSourceCalParameters getCheckSourceCalParameters(int index) {
		CheckSourceCalParameters params = CheckSourceCalParameters.createCheckSourceCalParameters();
		params.setName("CheckSourceCalParameters");
		// Check source and delay share the same defaults: 2 s integrations every 4 h.
		params.setDefaultIntegrationTime(Time.createTimeSec(2));
		params.setCycleTime(Time.createTime(4, Time.UNIT_H));
		setMissingParameters(params);
		return params;
	}

	protected DelayCalParameters getDelayCalParameters(int index) {
		DelayCalParameters params = DelayCalParameters.createDelayCalParameters();
		params.setName("DelayCalParameters");
		params.setDefaultIntegrationTime(Time.createTimeSec(2));
		params.setCycleTime(Time.createTime(4, Time.UNIT_H));
		setMissingParameters(params);
		return params;
	}

	protected FocusCalParameters getFocusCalParameters(int index) {
		FocusCalParameters params = FocusCalParameters.createFocusCalParameters();
		params.setName("FocusCalParameters");
		// No times are set for focus, so each zero one gets the default from setMissingParameters.
		setMissingParameters(params);
		return params;
	}

	protected PhaseCalParameters getPhaseCalParameters(int index) {
		PhaseCalParameters params = PhaseCalParameters.createPhaseCalParameters();
		params.setName("PhaseCalParameters");
		// Phase: 30 s integrations every 6 min.
		params.setCycleTime(Time.createTime(6, Time.UNIT_MIN));
		params.setDefaultIntegrationTime(Time.createTimeSec(30));
		setMissingParameters(params);
		return params;
	}

	/** Cross-correlated pointing with an excursion, and accuracy, of half the main beam. */
	protected PointingCalParameters getPointingCalParameters(int index) {
		PointingCalParameters params = PointingCalParameters.createPointingCalParameters();
		params.setName("PointingCalParameters");
		params.setDataOrigin(PointingCalParameters.DATAORIGIN_CHANNEL_AVERAGE_CROSS);
		params.setMaximumElapsedTime(Time.createTime(99999, Time.UNIT_H));
		// Half the main beam at the spec's rest frequency, converted to arcsec; the accuracy is
		// set to a deepCopy of the same excursion.
		UserAngle halfBeam = UserAngle.createUserAngle(0.5, UserAngle.USERUNIT_FRACTION_OF_MAIN_BEAM, ss.getRestFrequency());
		params.setExcursion(Angle.createAngle(halfBeam.getContentInUnits(Angle.UNIT_ARCSEC), Angle.UNIT_ARCSEC));
		params.setDesiredAccuracy(params.getExcursion().deepCopy());
		setMissingParameters(params);
		return params;
	}

	protected PolarizationCalParameters getPolarizationCalParameters(int index) {
		PolarizationCalParameters params = PolarizationCalParameters.createPolarizationCalParameters();
		params.setName("PolarizationCalParameters");
		// As for focus, all times come from setMissingParameters where they are zero.
		setMissingParameters(params);
		return params;
	}

	protected SidebandRatioCalParameters getSidebandRatioCalParameters(int index) {
		SidebandRatioCalParameters params = SidebandRatioCalParameters.createSidebandRatioCalParameters();
		params.setName("SidebandRatioCalParameters");
		// As for focus, all times come from setMissingParameters where they are zero.
		setMissingParameters(params);
		return params;
	}
}
