package alma.obsprep.services.generator.refactored.obsparams;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.capabilities.calibrationconfigurationbindings.SpectralMode;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceGoal.ScienceGoalType;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.experts.SchedBlockExpert;
import alma.obsprep.services.experts.SchedBlockExpert.RequiredConfigurations;
import alma.obsprep.services.experts.SchedBlockExpert.UnableToDetermine12mCompactConfiguration;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.intermediatetarget.PhaseCalIntermediateTarget;
import alma.obsprep.services.generator.refactored.obsparams.CalibrationTimeQueryInterface.CalibrationTimeType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SchedBlockType;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;

import java.io.FileNotFoundException;
import java.util.EnumSet;

import javax.xml.bind.JAXBException;

/**
 * 
 * This is a phase timer which uses the array configuration and the receiver band
 * to determine the calibration times.
 *
 */
class ConfigurationDrivenPhaseTimer extends BaseCalibrationTimer {
	
	/**
	 * VLBI projects use this fixed value in place of the configuration lookup. fetchTime returns a
	 * copy so callers cannot change the shared constant.
	 */
	private static final Time VLBI_DEFAULT_PHASE_INT_TIME = Time.createTimeSec(30.0D); 
	
	/**
	 * The Science Goal this instance is associated with
	 */
	protected ScienceGoal scienceGoal = null;
	
	/**
	 * An object of interest in determining times.
	 */
	private CalibrationConfigurationHelper calibrationConfigurationHelper = null;
	
	/**
	 * The constructor
	 * @param scienceGoal The science goal associated with this instance
	 * @param ss The ss this instance is associated with
	 * @param sbContext The context object associated with this timer instance
	 */
	public ConfigurationDrivenPhaseTimer(ScienceGoal scienceGoal, SpectralSpec ss,
			SBGenerationContext sbContext) {
		super(ss, sbContext);
		// The null check runs before the helper is loaded, so a missing goal fails with this
		// message rather than later.
		if (scienceGoal == null) throw new NullPointerException("Illegal argument. The argument cannot be null: scienceGoal");
		this.scienceGoal = scienceGoal;
		try {
			// The helper reads an XML file. Both read and parse failures are rethrown as
			// WizardSBGenerationException, so construction fails and no timer is ever half-built.
			this.calibrationConfigurationHelper = CalibrationConfigurationHelper.getInstance();
		} catch (FileNotFoundException e) {
            Log.logger(ConfigurationDrivenPhaseTimer.class).warning("Unable to read in the configuration specific calibration parameter XML file");
			throw new WizardSBGenerationException(e);
		} catch (JAXBException e) {
            Log.logger(ConfigurationDrivenPhaseTimer.class).warning("Unable to read in the configuration specific calibration parameter XML file");
            throw new WizardSBGenerationException(e);
		}
	}
	
	/**
	 * Returns the queried parameter, which can be either the integration time or the subscan time.
	 * The parameter in question is determined by the CalibrationTimeType parameter.
	 * <br>
	 * For the high receiver bands an integration time matching 30s, 60s or 120s is replaced
	 * by the exact value before the subscan duration is derived from it.
	 * <br>
	 * The sub scan duration is determined from the integration time:
	 * it is aligned to a multiple of the integration time.
	 * @param calibrationTimeType The calibration time type with values that can only be of SUBSCANTIME or DEFAULTINTEGRATIONTIME.
	 * @return See summary.
	 */
	private Time getAdjustedTimeParameter(CalibrationTimeType calibrationTimeType) {
		Time time = null;
		Time subScanTime = null;
		if (calibrationTimeType == null) throw new NullPointerException("Illegal argument. The argument cannot be null: calibrationTimeType");
		// Only these two types are accepted. CYCLETIME is rejected here and is served by
		// getCycleTime through fetchTime.
		if (!EnumSet.of(CalibrationTimeType.SUBSCANTIME, CalibrationTimeType.DEFAULTINTEGRATIONTIME).contains(calibrationTimeType)) {
			throw new IllegalArgumentException("calibrationTimeType of " + calibrationTimeType + " is unknown: cannot process it");
		}
		// The integration time is always fetched, even when the subscan time is requested, because
		// the subscan duration is derived from it.
		time = fetchTime(CalibrationTimeType.DEFAULTINTEGRATIONTIME);
		Time fetchedIntegrationTime = time;
		// The copy is taken so that the value fetched from the helper stays untouched by the
		// high-band replacement below.
		time = time.deepCopy();
		ReceiverBand rb = sbContext.getGoal().getSpectralSetupParameters().getReceiverBand();
		// For high bands, a value within 0.001 of 30, 60 or 120 s is replaced by the exact value.
		// For example, 59.9995 s becomes 60.0 s before it is aligned.
		if (PhaseCalIntermediateTarget.HIGHBANDS.contains(rb)) {
			// Compare with a small tolerance, as the values are doubles
			if (fetchedIntegrationTime.isEqual(Time.createTimeSec(30.0D), 0.001)) {
				time = Time.createTimeSec(30.0D);
			} else if (fetchedIntegrationTime.isEqual(Time.createTimeSec(60.0D), 0.001)) {
				time = Time.createTimeSec(60.0D);
			} else if (fetchedIntegrationTime.isEqual(Time.createTimeSec(120.0D), 0.001)) {
			    time = Time.createTimeSec(120.0D);
			}
		}
		assert (time != null);
		// The subscan duration is aligned to a multiple of the possibly replaced integration time.
		subScanTime = super.getAlignedSubscanDuration(time);
		
		Time retval = null;
		switch (calibrationTimeType) {
			case DEFAULTINTEGRATIONTIME :
				// This branch returns the possibly replaced value used to align the subscan.
				retval = time;
				break;
			case SUBSCANTIME :
				retval = subScanTime;
				break;
			default :
				throw new IllegalArgumentException("calibrationTimeType of " + calibrationTimeType + " is unknown: cannot process it");
		}
		assert (retval != null);
		return retval;
	}

	/**
	 * Returns the default integration time. 
	 * This method wraps getAdjustedTimeParameter(CalibrationTimeType) method.
	 * You need to look at the wrappee to see what it is doing as regards the 
	 * time. It could be modified depending on the setup etc...
	 * @return See summary. 
	 */
	@Override
	public Time getDefaultIntegrationTime() {
		return getAdjustedTimeParameter(CalibrationTimeType.DEFAULTINTEGRATIONTIME);
	}
	
	/**
	 * Fetches the queried parameter.
	 * The queried parameter can be one of:
	 *  <li> Cycle time
	 *  <li> Integration time
	 * @param calibrationTimeType The requested parameter.
	 * @return See summary.
	 */
	private Time fetchTime(CalibrationTimeType calibrationTimeType) {
		assert(calibrationConfigurationHelper != null);
		assert (scienceGoal != null);
		Time time = null; // as the default
		// Performance parameters are read from this goal, but the target parameters come through
		// pp.getScienceGoal().
		PerformanceParameters pp = this.scienceGoal.getPerformanceParameters();
		assert(pp != null);
		TargetParameters[] targetParams = pp.getScienceGoal().getTargetParameters();
		assert (targetParams != null);
		
		SpectralSetupParameters ssp = this.scienceGoal.getSpectralSetupParameters();
		assert(ssp != null);
		// The spectral mode is TDM only when the setup is pure TDM. Every other setup is treated
		// as FDM.
		SpectralMode specModeTDM = ssp.isPureTDM() ? SpectralMode.TDM : SpectralMode.FDM;

		Frequency repFreq = scienceGoal.getRepresentativeFrequencyInSky();
		assert(repFreq != null);
		
		// If this is a VLBI project we must always use a fixed phase calibration
		// integration time
		try {
			// The VLBI check comes before the configuration lookup, so VLBI projects never need a
			// recommended configuration. A null proposal is treated as non-VLBI.
			ObsProposal prop = scienceGoal.getObsProposal();
			if (prop != null && prop.isVLBI()) {
				return VLBI_DEFAULT_PHASE_INT_TIME.deepCopy();
			}
		} catch (UnknownEntityException e) {
			Log.logger(ConfigurationDrivenPhaseTimer.class).warning("Unable to determine if project is a VLBI project");
        	throw new WizardSBGenerationException("Unable to determine if project is a VLBI project");
		}
		
		Configuration ext = null;
		RequiredConfigurations rc = null;
		try {
			// A tuning-specific goal takes its configurations from its parent goal. The
			// representative frequency is still taken from this goal.
			if (scienceGoal.getScienceGoalType().equals(ScienceGoalType.TUNINGSPECIFIC)) {
				assert(scienceGoal.getParentScienceGoal() != null);
				rc = SchedBlockExpert.getRecommended12mConfigurations(
						scienceGoal.getParentScienceGoal(), repFreq);
			} else {
				rc = SchedBlockExpert.getRecommended12mConfigurations(
						scienceGoal, repFreq);
			}
		} catch (InvalidConfigurationParametersException e) {
			Log.logger(ConfigurationDrivenPhaseTimer.class).warning("Unable to determine 12m configurations to be used");
			throw new WizardSBGenerationException(e);
		}
		assert rc != null;
		// The extended configuration is the default. It is replaced below only for
		// compact-configuration blocks.
		ext = rc.getBest12mExtConfig();
		assert ext != null;
		SchedBlockType sbSubType = sbContext.getSBType();
		assert sbSubType != null;
		// Only 12-m compact and extended blocks are supported. Any other block type fails here,
		// after the configuration lookup.
		if (!EnumSet.of(SchedBlockType.TWELVEMCOMPACTCONFIGURATION, SchedBlockType.TWELVEMEXTENDEDCONFIGURATION).contains(sbSubType)) {
			throw new WizardSBGenerationException("A configuration-driven phase timer cannot be used with anything other than the 12-m array currently");
		}
		if (sbContext.getSBType().equals(SchedBlockType.TWELVEMCOMPACTCONFIGURATION)) {
			try {
				ext = rc.getTwelveMetreCompactConfig();
			} catch (UnableToDetermine12mCompactConfiguration e) {
				String message = "A second 12-m more compact configuration is recommended but could not be found: "+e.getMessage();
				Log.logger(ConfigurationDrivenPhaseTimer.class).warning(message);
				throw new WizardSBGenerationException(message);
			}
		}
		Time sBTime = null;
		try {
			// The lookup is keyed by configuration, phase intent, the BL correlator, the time
			// type, the band number and the spectral mode.
			sBTime = calibrationConfigurationHelper.getCalibrationTime(ext, ObsType.PHASE, CorrelatorType.BL, calibrationTimeType, 
				this.ss.getReceiverBand().getNumber(), specModeTDM);
		} catch (UnableToDetermineCalibrationTimeException e) {
			throw new WizardSBGenerationException(e);
		}
		time = sBTime;
		assert (time != null);
		// The logged frequency is the performance parameters' representative frequency, which can
		// differ from repFreq used in the lookup.
		String message = String.format("For configuration %s at freq %.4g GHz the %s time is %.4g secs", 
				ext.getName(), pp.getRepresentativeFrequency().getContentInGHz(), calibrationTimeType.toString(), time.getContentInUnits(Time.UNIT_S));
		Log.logger(ConfigurationDrivenPhaseTimer.class).fine(message);
		return time;
	}
		
	/**
	 * Returns the cycle time. This method just wraps 
	 * fetchTime(CalibrationTimeType) method which does the job well.
	 * @return See summary.
	 */
	@Override
	public Time getCycleTime() {
		return fetchTime(CalibrationTimeType.CYCLETIME);
	}

}
