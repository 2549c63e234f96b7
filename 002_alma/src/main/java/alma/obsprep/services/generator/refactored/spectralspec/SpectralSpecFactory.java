/*
 * Builds the spectral spec for one observing intent during scheduling block generation. A public
 * getSpectralSpec call picks an ACA or BL SpectralSpecWorker for the context's array and has it
 * build a group of specs keyed by name. The factory then picks one spec from that group by
 * ObsType, array and whether a TDM spec is needed. It writes dump, channel average and integration
 * durations into that spec's correlator configuration, and applies further settings for Total
 * Power. The durations come from the nested constant table at the end of the class.
 */
package alma.obsprep.services.generator.refactored.spectralspec;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.hla.runtime.obsprep.util.Log;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.ACACorrelatorConfiguration;
import alma.obsprep.bo.schedblock.ACAPhaseSwitchingConfiguration;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.BLCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.FrequencySetup;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.CorrelatorExpert;
import alma.obsprep.services.experts.SchedBlockExpert;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.SchedBlockWorker;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.Angle;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;
import alma.valuetypes.Velocity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SpectralSpecFactory {

	/**
	 * Keys of the spectral specs in a spectral spec group
	 */
	private static final String DELAY = "DELAY";
	/**
	 * These keys must match the names the worker uses when it fills the group. getCalSpec also
	 * reads a "TDMPhase" entry, whose key is a literal there rather than a constant.
	 */
	private static final String TDMATM = "TDMATM";
	private static final String FOCUS = "FOCUS";
	private static final String SCIENCE = "SCIENCE";
	private static final String POINTING = "POINTING";
	 
	/**
	 * Only the constructor sets this, and it is never null afterwards. Each method reads the
	 * requested array and the configuration from it at call time, so one factory serves one
	 * generation context.
	 */
	private SBGenerationContext sbContext = null;

	/**
	 * Rejects a null context here so that later calls can use sbContext without checking it.
	 */
	public SpectralSpecFactory(SBGenerationContext sbContext) {
		if (sbContext == null)
			throw new NullPointerException("Illegal argument. The argument cannot be null: sbContext");
			
		this.sbContext = sbContext;
	}


	/**
	 * Reads the ObsType from the target and then takes the same path as the ObsType overload. A
	 * new worker, and so a new spec group, is built on every call.
	 */
	public SpectralSpec getSpectralSpec(SpectralSetupParameters param, Velocity scienceVelocity, TargetWithIntent targetWithIntent) {
		
		ObsType obsType = targetWithIntent.getObsType();
		Map<String, SpectralSpec> spectralSpecGroup = getSpectralSpecWorker(param, scienceVelocity).getSpectralSpecGroup(obsType);
		return getSpectralSpecFromMap(spectralSpecGroup, obsType, param);

	}
	
	/**
	 * Builds a fresh spec group with a worker chosen by array type, then selects and configures
	 * one spec from it for obsType.
	 */
	public SpectralSpec getSpectralSpec(SpectralSetupParameters param, Velocity scienceVelocity, ObsType obsType) {
			
		Map<String, SpectralSpec> spectralSpecGroup = getSpectralSpecWorker(param, scienceVelocity).getSpectralSpecGroup(obsType);
		return getSpectralSpecFromMap(spectralSpecGroup, obsType, param);
	}
	
	/**
	 * A single-continuum setup always takes the TDM-only selection. Otherwise the parameters
	 * decide whether calibrations need a TDM spec for this array.
	 */
	private SpectralSpec getSpectralSpecFromMap(Map<String, SpectralSpec> spectralSpecGroup, ObsType obsType, SpectralSetupParameters spectralSetupParameters) {
		
		RequestedArray requestedArray = sbContext.getArray();
		if (requestedArray == null)
			throw new NullPointerException("Illegal argument. The argument cannot be null: array");

		boolean needsTDMSpec = false;
		SpectralSpec spectralSpec = null;
		if (!spectralSetupParameters.isSingleContinuum()) {
			needsTDMSpec = spectralSetupParameters.needsTDMSpec(requestedArray);
			// Total Power amplitude calibrations never use the TDM spec. This makes getCalSpec
			// take the SCIENCE entry and the FDM duration path, next to its topocentric
			// conversion.
			if (RequestedArray.TP.equals(requestedArray) && ObsType.AMPLITUDE.equals(obsType)) {
				needsTDMSpec = false;
			}
			spectralSpec = getSpectralSpec(spectralSpecGroup, obsType, needsTDMSpec, spectralSetupParameters);
		} else {
			spectralSpec = getTDMSpectralSpec(spectralSpecGroup, obsType, requestedArray, spectralSetupParameters);
		}

		return spectralSpec;
	}

	/**
	 * Selects the spec for obsType from the group and sets its durations. Calibration intents go
	 * through getCalSpec, science uses the FDM timings, and the other intents use the TDM timings.
	 * On a Total Power array the TP-specific settings are applied last, so they override the
	 * generic durations for the intents that configureTPSpectralSpec handles.
	 */
	private SpectralSpec getSpectralSpec(Map<String, SpectralSpec> group, ObsType obsType, boolean needsTDMSpec, SpectralSetupParameters spectralSetupParameters) {
		
		RequestedArray requestedArray = sbContext.getArray();
		if (requestedArray == null)
			throw new NullPointerException("Illegal argument. The argument cannot be null: array");


		SpectralSpec ss = null;
		
		// DELAY only has its own spec on Total Power. On other arrays DELAY reaches the default
		// branch and is treated as science.
		if (ObsType.DELAY.equals(obsType) && RequestedArray.TP.equals(requestedArray)) {
			ss = group.get(DELAY);
			calculateTDMTimeAndDurations(ss);
		} else {
			switch (obsType) {
			case AMPLITUDE:
			case PHASE:
			case BANDPASS:
				ss = getCalSpec(group, needsTDMSpec, obsType, requestedArray);
				break;
			case ATMOSPHERIC:
				ss = group.get(TDMATM);
				calculateTDMTimeAndDurations(ss);
				break;
			case POINTING:
				ss = group.get(POINTING);
				calculateTDMTimeAndDurations(ss);
				break;
			case FOCUS:
				// Only Total Power has a FOCUS entry. Other arrays reuse the POINTING spec for
				// focus.
				if (requestedArray.equals(RequestedArray.TP)) {
					ss = group.get(FOCUS);
				} else {
					ss = group.get(POINTING);
				}
				calculateTDMTimeAndDurations(ss);
				break;
			// Any ObsType without its own case, including DELAY on a non-TP array, ends up here.
			default: //SCIENCE
				ss = group.get(SCIENCE);
				calculateFDMTimeAndDurations(ss);
			break;			
			}
		}
		if(RequestedArray.TP.equals(requestedArray))
				configureTPSpectralSpec(ss,obsType, spectralSetupParameters);
		
		return ss;
	}

	/**
	 * For long baseline configurations of the 12-m array, calculates the data rate for the specified spectral spec.
	 * If this data rate is less than the warning data rate, the integration time is increased.
	 * If the data rate then exceeds the warning data rate, a longer integration time is tried once more.
	 */
		
	private void optimiseIntegrationTimeForLongBaselineSpectralSpecs(SpectralSpec ss) {
		if (ss == null)
			throw new NullPointerException("Illegal argument. The argument cannot be null: ss");
		
		if (!RequestedArray.TWELVE_M.equals(sbContext.getArray()))
			return;
		
		Configuration configIn = sbContext.getConfiguration();
		if (configIn == null) {
			String msg = "A valid configuration should be specified for the 12-m array";
			Log.logger(SpectralSpecFactory.class).warning(msg);
			throw new WizardSBGenerationException(msg);
		}

		
		if (Configuration.getLongBaseLineConfigurations().contains(configIn)) {
			AbstractCorrelatorConfiguration config = ss.getCorrelatorConfiguration();
			// The data rate is recomputed from the current durations first, so the comparison
			// below uses the values that calculateTimeAndDurations has just set.
			config.getDataRateCalculator().updateDataRateForConfig(config, sbContext.getArray().getControlBlockArray());
			DataRate datarate = ss.getInstantaneousDataRate();
			
			if (datarate == null)
				throw new NullPointerException("Illegal argument. The argument cannot be null: instantaneousDataRate");
			
			double warningDataRateInMB_S = AlmaPolicies.getInstance().getWarningDataRateMBPS();
			DataRate warningDataRate = DataRate.createDataRate(warningDataRateInMB_S, DataRate.UNIT_MB_S);
			assert datarate.isGreaterThan(DataRate.createDataRate());
			assert warningDataRateInMB_S > 0;
			
			// Only a rate below the warning rate leads to a change. At or above it, the durations
			// set earlier stay as they are.
			if (datarate.isLessThan(warningDataRate)){
				if (!(config instanceof BLCorrelatorConfiguration))
					throw new WizardSBGenerationException("Expected a BL correlator configuration when optimising the integration duration");
				
				BLCorrelatorConfiguration blconfig = (BLCorrelatorConfiguration)config;
				double chanAverageInSecs = blconfig.getChannelAverageDuration().getContentInUnits(Time.UNIT_S);
				CorrelatorExpert correlatorExpert = CorrelatorExpert.getInstance(config.getCorrelatorType());

				//first attempt - bump up the integration time
				double integrationTimeInSecs = correlatorExpert.calcIntegrationDurationInsecs(
						2.016, chanAverageInSecs);
				blconfig.setIntegrationDuration(Time.createTime(integrationTimeInSecs, Time.UNIT_S));
				config.getDataRateCalculator().updateDataRateForConfig(config, sbContext.getArray().getControlBlockArray());
				
				//still not there...		
				if (ss.getInstantaneousDataRate().isGreaterThan(warningDataRate)) {
					//second attempt - use a longer integration time
					integrationTimeInSecs = correlatorExpert.calcIntegrationDurationInsecs(
							3.024, chanAverageInSecs);
					// This second value is set without a further data rate update. The
					// instantaneous rate stored on the spec still reflects the 2.016 attempt.
					blconfig.setIntegrationDuration(Time.createTime(integrationTimeInSecs, Time.UNIT_S));
				}
			}
		}
	}

	
	/**
	 * Create the TP specific spectral spec parameters that are need if the spectral spec is TP.
	 * this works off the assumption that the spectral spec passed in is already a TP spectral spec and it does not
	 * need to be checked.
	 * @param ss SpectralSpec 
	 * @param obsType ObsType
	 */
	private void configureTPSpectralSpec(SpectralSpec ss, ObsType obsType,SpectralSetupParameters spectralSetupParameters){
		// retrieve the target parameters of the Science Goal
	        ScienceGoal sg = null;
	        if(spectralSetupParameters.getParent() instanceof ScienceGoal)
	        	sg = (ScienceGoal)spectralSetupParameters.getParent();
	        if(sg == null)
	        	throw new WizardSBGenerationException("Science goal is null when configuring spectral spec");
	        
		// Only SCIENCE, AMPLITUDE, FOCUS and DELAY are changed here. POINTING, PHASE, BANDPASS and
		// ATMOSPHERIC specs keep the durations already set.
		AbstractCorrelatorConfiguration config = ss.getAbstractCorrelatorConfiguration();

		switch (obsType){
			case SCIENCE:
			case AMPLITUDE:
				configureTPScienceSpectralSpecs(ss, config, obsType,spectralSetupParameters);
				break;
			case FOCUS:
			case DELAY:
				configureTPDelayAndFocusSpectralSpec(ss, config);
				break;
		default:
			break;
		}
	}

	/**
	 * Determines the bounding rectangle of the first target of the science goal and sets the TP integration
	 * duration and channel average duration derived from it. If the rectangle cannot be determined, an exception is thrown.
	 * 
	 * @param ss SpectralSpec
	 * @param obsType ObsType
	 * @param spectralSetupParameters SpectralSetupParameters
	 * @param config AbstractCorrelatorConfiguration -- the correlator configuration that is to be configured
	 */
	private void configureTPScienceSBScienceSpectralSpec(SpectralSpec ss,ObsType obsType,SpectralSetupParameters spectralSetupParameters,
			AbstractCorrelatorConfiguration config){
		Frequency spectralWindow;
		try {
			// The highest-frequency window is used for the dump and channel average calculations,
			// while getL uses the lowest frequency for its beam size.
			spectralWindow = ss.getFilteredSpectralWindow(SpectralSpec.FilteringCriteria.HIGHESTFREQUENCY);
		} catch (SpectralSpec.IncompleteCorrelatorSetupFoundException e) {
			throw new WizardSBGenerationException(e);
		}
		// retrieve the target parameters and bounding rectangle
		TargetParameters tp1 = spectralSetupParameters.getScienceGoal().getTargetParameters()[0];
		assert (tp1 != null);
		Rectangle r = null;
		// For the rectangle pattern the rectangle is taken as it is, without the TP array scaling
		// used for pointing patterns below.
		if (tp1.isRectanglePattern())
			r = tp1.getSingleRectangle();
		else if (tp1.isPointingPattern()) {
			// check for more than one pointing
			if (!tp1.isMosaic() &&
					tp1.getPointingPattern().getPhaseCenterCoordinates().length > 1) {
				String msg = "Multiple pointings that require Total Power must go into separate Field Sources (" + tp1.getSourceName() + ") if not mosaic";
				Log.logger(SpectralSpecFactory.class).warning(msg);
				throw new WizardSBGenerationException(msg);
			} else {
					if (tp1.getPointingPattern().getPhaseCenterCoordinates().length < 1) {
						Log.logger(SpectralSpecFactory.class).warning("At least one pointing should be specified - " + tp1.getSourceName());
						throw new WizardSBGenerationException("At least one pointing should be specified - " + tp1.getSourceName());
					}
					
					boolean mosaicPointingsOverlap = false;
					try {
						mosaicPointingsOverlap = SchedBlockWorker.isMosaicPointingsOverlapping(tp1);
					} catch (SchedBlockWorker.InfiniteBandwithException e1) {
						String msg = "The bandwidth cannot be calculated - unable to do mosaic spacing checks for target " + tp1.getSourceName();
						Log.logger(SpectralSpecFactory.class).warning(msg);
						throw new WizardSBGenerationException(msg);
					} catch (SchedBlockWorker.NotAMosaicException e){
						// The branch above has already passed the mosaic or single-pointing test,
						// so this exception is unexpected and is raised as a RuntimeException
						// instead of a generation error.
						throw new RuntimeException("Logic error in determining if target parameters " + tp1.getSourceName() + " is a mosaic");
					}
					
					if (!mosaicPointingsOverlap)
						throw new WizardSBGenerationException("Pointings in mosaic for target " + tp1.getSourceName() + " do not overlap");
					
					try {
						r = SchedBlockExpert.getBoundingRectangle(tp1).getTPArrayRectangle(ss);
						Log.logger(SpectralSpecFactory.class).info("TP bounding rectangle dimensions (arcsec) are : " + 
								r.getLongitudeLength().getContentInUnits(Angle.UNIT_ARCSEC)+ " " +
								r.getLatitudeLength().getContentInUnits(Angle.UNIT_ARCSEC));
					} catch (IllegalArgumentException e) {
						Log.logger(SpectralSpecFactory.class).warning("Unable to determine minimum bounding box around pointings: " + e.getMessage());
						throw new WizardSBGenerationException(e);
					}
			}
		}

		// L grows with the longer side of the rectangle. It is combined with the receiver band
		// number and the window to derive both durations.
		ValueUnitPair l = getL(r, ss, obsType);
		Integer rx = ss.getReceiverBand().getNumber();
		double maxDumpDuration = CorrelatorExpert.TPCorrelatorConfiguratorHelper.calcIntegrationDurationInSecs(l,rx,spectralWindow,obsType);
		double chanAvg = CorrelatorExpert.TPCorrelatorConfiguratorHelper.calculateChannelAverageDurationInMsecs(l, rx, spectralWindow, obsType);
		
		// The helper gives the integration time in seconds but the channel average in
		// milliseconds, so each value is created with its own unit.
		config.setIntegrationDuration(Time.createTime(maxDumpDuration, Time.UNIT_S));
		config.setChannelAverageDuration(Time.createTime(chanAvg, Time.UNIT_MS));
	}

	/**
	 * The following method customises sets the science goal TP parameters
	 * @param ss SpectralSpec-- the correlator configuration that is to be configured 
	 * @param config AbstractCorrelatorConfiguration
	 * @param obsType ObsType
	 */
	private void configureTPScienceSpectralSpecs(SpectralSpec ss,AbstractCorrelatorConfiguration config,ObsType obsType,
			SpectralSetupParameters spectralSetupParameters){
		config.setLOOffsettingMode(AbstractCorrelatorConfiguration.LOOFFSETTINGMODE_TWO_LOS);
		config.setEnable180DegreeWalshFunction(false);
		config.setEnable90DegreeWalshFunction(false);
		config.setCAM(AbstractCorrelatorConfiguration.CAM_FAST);
		if (config instanceof ACACorrelatorConfiguration){
			ACACorrelatorConfiguration acaConfig = (ACACorrelatorConfiguration) config;
			ACAPhaseSwitchingConfiguration acaPS = ACAPhaseSwitchingConfiguration.createACAPhaseSwitchingConfiguration();
			acaPS.setDoD180demodulation(false);
			acaPS.setDoD180modulation(false);
			acaConfig.setACAPhaseSwitchingConfiguration(acaPS);
		}
		setDataProduct(ss, AbstractBaseBandConfig.DATAPRODUCTS_AUTO_ONLY);
		// Science durations depend on the target geometry. Amplitude calibrations use a fixed 144
		// ms for both integration and channel average, which replaces the values getCalSpec set
		// before.
		if (ObsType.SCIENCE.equals(obsType)){
			configureTPScienceSBScienceSpectralSpec(ss, obsType, spectralSetupParameters, config);
		} else if (ObsType.AMPLITUDE.equals(obsType)){
			config.setIntegrationDuration(Time.createTime(144.0, Time.UNIT_MS));
			config.setChannelAverageDuration(Time.createTime(144.0, Time.UNIT_MS));
		}
	}

	/**
	 * Configure the specific parameters for a delay and focus Total Power ScienceGoal
	 * @param ss SpectralSpec -- the TP spectral spec that is to be configured 
	 * @param config AbstractCorrelatorConfiguration
	 */
	private void configureTPDelayAndFocusSpectralSpec(SpectralSpec ss, AbstractCorrelatorConfiguration config){
		config.setChannelAverageDuration(Time.createTime(1.008, Time.UNIT_S));
		config.setIntegrationDuration(Time.createTime(10.08, Time.UNIT_S));
		setDataProduct(ss, AbstractBaseBandConfig.DATAPRODUCTS_CROSS_AND_AUTO);
		config.setCAM(AbstractCorrelatorConfiguration.CAM_NORMAL);
		config.setLOOffsettingMode(AbstractCorrelatorConfiguration.LOOFFSETTINGMODE_TWO_LOS);
		config.setEnable180DegreeWalshFunction(false);
		config.setEnable90DegreeWalshFunction(false);
		if (config instanceof ACACorrelatorConfiguration){
			ACACorrelatorConfiguration acaConfig = (ACACorrelatorConfiguration) config;
			ACAPhaseSwitchingConfiguration acaPS = ACAPhaseSwitchingConfiguration.createACAPhaseSwitchingConfiguration();
			acaPS.setDoD180demodulation(false);
			acaPS.setDoD180modulation(false);
			acaConfig.setACAPhaseSwitchingConfiguration(acaPS);
		}
	}



	/**
	 * The following method makes a deep copy of a source referenced spectral spec
	 * and converts it to a TOPO referenced spectral spec.
	 * @param ss SpectralSpec --- Input Source Reference Spectral spec
	 * @return SpectralSpec --- Output Topo reference Spectral Spec
	 */
	static SpectralSpec convertToTopo(SpectralSpec ss) {
		SpectralSpec ssTopo = ss.deepCopy();
		ssTopo.setSourceVelocity(ss.getSourceVelocity().deepCopy());
		// The velocity is read from the original spec, which holds the same value as the copy.
		// Each baseband centre frequency of the copy is shifted by it.
		Velocity sourceVelocity = ss.getSourceVelocity();
		for (AbstractBaseBandConfig nextBB : ssTopo.getBaseBandConfig()) {
			nextBB.setCenterFrequency(sourceVelocity.dopplerShift(nextBB.getCenterFrequency()));
		}

		ssTopo.getFrequencySetup().setDopplerReference(FrequencySetup.DOPPLERREFERENCE_TOPO);
		ssTopo.setName(ssTopo.getName() + " (topo)");

		// The correlator setup is recalculated with the velocity from Velocity.createVelocity(),
		// and the sideband is updated after it, because the shifted centre frequencies are now
		// topocentric.
		ssTopo.calculateCorrelatorSetup(Velocity.createVelocity());
		ssTopo.getCorrelatorConfiguration().updateSideband();

		return ssTopo;
	}

	/**
	 * Calculate the correlator specific integration duration, channel average duration and dump duration for TDM spectral specs.
	 * @param ss SpectralSpec to be configured
	 * @throws WizardSBGenerationException
	 */
	private void calculateTDMTimeAndDurations(SpectralSpec ss) throws WizardSBGenerationException {
		if (ss.isBLSpectralSpec())
			calculateTimeAndDurations(ss, desiredCorrelatorParameterTimes.get(CorrelatorType.BL).get(
					SpectralMode.TDM).get(TimeTypes.DUMPDURATION), desiredCorrelatorParameterTimes.get(CorrelatorType.BL)
					.get(SpectralMode.TDM).get(TimeTypes.CHANNELAVG), desiredCorrelatorParameterTimes.get(
					CorrelatorType.BL).get(SpectralMode.TDM).get(TimeTypes.INTEGRATIONTIME));
		else
			// ACA
			calculateTimeAndDurations(ss, desiredCorrelatorParameterTimes.get(CorrelatorType.ACA).get(
					SpectralMode.TDM).get(TimeTypes.DUMPDURATION), desiredCorrelatorParameterTimes.get(
					CorrelatorType.ACA).get(SpectralMode.TDM).get(TimeTypes.CHANNELAVG),
					desiredCorrelatorParameterTimes.get(CorrelatorType.ACA).get(SpectralMode.TDM).get(
							TimeTypes.INTEGRATIONTIME));
	}

	/**
	 * Calculate the correlator specific integration duration, channel average duration and dump duration for FDM spectral specs.
	 * @param ss SpectralSpec to be configured
	 * @throws WizardSBGenerationException
	 */
	private void calculateFDMTimeAndDurations(SpectralSpec ss) throws WizardSBGenerationException {
		if (ss.isBLSpectralSpec()) {

			if (ss.isPureTDM()) {
				calculateTDMTimeAndDurations(ss);
			} else {
				calculateTimeAndDurations(ss, desiredCorrelatorParameterTimes.get(CorrelatorType.BL).get(
						SpectralMode.FDM).get(TimeTypes.DUMPDURATION), desiredCorrelatorParameterTimes.get(CorrelatorType.BL)
						.get(SpectralMode.FDM).get(TimeTypes.CHANNELAVG), desiredCorrelatorParameterTimes.get(
						CorrelatorType.BL).get(SpectralMode.FDM).get(TimeTypes.INTEGRATIONTIME));

				optimiseIntegrationTimeForLongBaselineSpectralSpecs(ss);
			}

		} else { // ACA
			calculateTimeAndDurations(ss, desiredCorrelatorParameterTimes.get(CorrelatorType.ACA).get(
					SpectralMode.FDM).get(TimeTypes.DUMPDURATION), desiredCorrelatorParameterTimes.get(
					CorrelatorType.ACA).get(SpectralMode.FDM).get(TimeTypes.CHANNELAVG),
					desiredCorrelatorParameterTimes.get(CorrelatorType.ACA).get(SpectralMode.FDM).get(
							TimeTypes.INTEGRATIONTIME));
		}
	}

	/**
	 * Amplitude, phase and bandpass share this path. The choice between the TDM entry and the
	 * SCIENCE entry follows needsTDMSpec.
	 */
	private SpectralSpec getCalSpec(Map<String, SpectralSpec> group, boolean needsTDMSpec, ObsType obsType, RequestedArray requestedArray) {
		SpectralSpec ss;
		ss = (needsTDMSpec) ? group.get("TDMPhase") : group.get(SCIENCE);  // switch to a TDM spectral spec if required.
		// For Total Power amplitude the spec first gets a 1000 ms dump with 0.1 channel average
		// and 0.1 integration, and is then replaced by a topocentric copy. The copy then goes
		// through the FDM or TDM calculation below, and configureTPSpectralSpec sets its final
		// durations.
		if (RequestedArray.TP.equals(requestedArray) && ObsType.AMPLITUDE.equals(obsType)) {
			calculateTimeAndDurations(ss, 1000, 0.1, 0.1);
			ss = convertToTopo(ss);
		}
		if (needsTDMSpec) {
			calculateTDMTimeAndDurations(ss);
		} else {
			calculateFDMTimeAndDurations(ss);
		}
		return ss;
	}


	/**
	 * Used for single-continuum setups. The spec is chosen by intent as in the general path, but
	 * every intent, calibrations included, gets the TDM timings, and there is no separate
	 * calibration spec or long-baseline check. Total Power specs are then configured as usual.
	 */
	private SpectralSpec getTDMSpectralSpec(Map<String, SpectralSpec> group, ObsType obsType, RequestedArray requestedArray, SpectralSetupParameters spectralSetupParameters) {
		SpectralSpec spectralSpec = null;
		switch (obsType) {
		case POINTING:
			spectralSpec = group.get(POINTING);
			break;
		case FOCUS:
			if (RequestedArray.TP.equals(requestedArray)) {
				spectralSpec = group.get(FOCUS);
			} else {
				spectralSpec = group.get(POINTING);
			}
			break;
		default:
			// DELAY has its own spec only on Total Power. Every other intent, and DELAY elsewhere,
			// uses the SCIENCE spec.
			if (obsType.equals(ObsType.DELAY) && RequestedArray.TP.equals(requestedArray))
				spectralSpec = group.get(DELAY);
			else
				spectralSpec = group.get(SCIENCE);
		}

		calculateTDMTimeAndDurations(spectralSpec);
		
		if(RequestedArray.TP.equals(requestedArray))
			configureTPSpectralSpec(spectralSpec, obsType, spectralSetupParameters);
		
		return spectralSpec;
	}

	// convenience
	private void setDataProduct(SpectralSpec ss, String dataProducts) {
	    for(int i = 0; i < ss.getBaseBandConfigCount(); i++)
	        ss.getBaseBandConfig(i).setDataProducts(dataProducts);	    
	}

	/**
	 * The following method creates and returns the appropriate SpectralSpecWorker instance based on the requested array
	 * and the UseBLCorrForAca system property.
	 * If UseBLCorrForAca is not "false" - ACA, TP and 7-m arrays use a BL correlator for their spectral spec
	 * otherwise - ACA, TP and 7-m arrays use the ACA correlator for their spectral spec
	 * @param spectralSetupParameters SpectralSetupParameters -- the SpectralSetupParameters Object
	 * @param scienceVelocity Velocity -- the scienceVelocity for the project
	 * @return SpectralSpecWorker -- the appropriate SpectralSpecWorker instance for creating the spectral spec set
	 */
	private SpectralSpecWorker getSpectralSpecWorker(SpectralSetupParameters spectralSetupParameters, Velocity scienceVelocity) {
		
		RequestedArray requestedArray = sbContext.getArray();
		if (requestedArray == null) {
			throw new NullPointerException("Illegal argument. The argument cannot be null: requestedArray");
		}
		SpectralSpecWorker spectralSpecWorker = null;
		switch (requestedArray) {
		case ACA:
			if (System.getProperty("UseBLCorrForAca", "false").equalsIgnoreCase("false"))
				spectralSpecWorker = new ACASpectralSpecWorker(spectralSetupParameters, scienceVelocity, sbContext);
			else
				spectralSpecWorker = new BLSpectralSpecWorker(spectralSetupParameters, scienceVelocity, sbContext);
			break;
		case TP:
				
			if (System.getProperty("UseBLCorrForAca", "false").equalsIgnoreCase("false"))
				spectralSpecWorker = new ACASpectralSpecWorker(spectralSetupParameters, scienceVelocity, sbContext);
			else
				spectralSpecWorker = new BLSpectralSpecWorker(spectralSetupParameters, scienceVelocity, sbContext);
			break;
		case SEVEN_M:
			if (System.getProperty("UseBLCorrForAca", "false").equalsIgnoreCase("false"))
				spectralSpecWorker = new ACASpectralSpecWorker(spectralSetupParameters, scienceVelocity, sbContext);
			else
				spectralSpecWorker = new BLSpectralSpecWorker(spectralSetupParameters, scienceVelocity, sbContext);
			break;
		default:
			spectralSpecWorker = new BLSpectralSpecWorker(spectralSetupParameters, scienceVelocity, sbContext);
		}
		return spectralSpecWorker;
	}

	/**
	 * Calculate the correlator specific dump duration, channel average duration and
	 * integration duration from the desired values and set them into the correlator configuration of the spectral spec.
	 * @param ss SpectralSpec to be configured
	 * @param dumpDuration double -- desired dump duration in msecs
	 * @param chanAvg double -- desired channel average duration
	 * @param integration double -- desired integration duration
	 * @throws WizardSBGenerationException
	 */
	private void calculateTimeAndDurations(SpectralSpec ss, double dumpDuration, double chanAvg, double integration) 
		throws WizardSBGenerationException {
		AbstractCorrelatorConfiguration config = ss.getCorrelatorConfiguration();
		CorrelatorExpert expert = CorrelatorExpert.getInstance(
				config.getCorrelatorType()
				);
		double dumpDurInSec = expert.calcDumpDurationInmsecs(dumpDuration)/1000;
		// Only BL configurations store a dump duration. For ACA the computed dump is still used to
		// derive the channel average.
		if(config instanceof BLCorrelatorConfiguration)
			((BLCorrelatorConfiguration)config).setDumpDuration(Time.createTimeSec(dumpDurInSec));
		
		double channelAverageDurationInSecs = expert.calcChannelAverageDurationInsecs(chanAvg, dumpDurInSec);
		config.setChannelAverageDuration(Time.createTimeSec(channelAverageDurationInSecs));
		config.setIntegrationDuration(Time.createTime(
				expert.calcIntegrationDurationInsecs(integration, channelAverageDurationInSecs), Time.UNIT_S
				));
	}
	
	
	
	
	/**
	 * Computes the length L used by the TP duration helpers, from the lowest-frequency window of
	 * the spec. Amplitude uses six 12-m main beams. Science uses the longer side of the rectangle
	 * plus one 7-m main beam, and equal sides take the latitude length. Any other ObsType throws
	 * IllegalArgumentException.
	 */
	public static ValueUnitPair getL(Rectangle targetedRectangle, SpectralSpec ss, ObsType obsType) {
		if (ss == null)
			throw new NullPointerException("Illegal argument. The argument cannot be null: ss");
		if (obsType == null)
			throw new NullPointerException("Illegal argument. The argument cannot be null: obsType");

		ValueUnitPair baseLine = null;
		Frequency frequency;
		try {
			frequency = ss.getFilteredSpectralWindow(SpectralSpec.FilteringCriteria.LOWESTFREQUENCY);
		} catch (SpectralSpec.IncompleteCorrelatorSetupFoundException e) {
			throw new WizardSBGenerationException(e);
		}
		assert (frequency != null);
		if (ObsType.AMPLITUDE.equals(obsType)) {
			// The rectangle argument is not used for amplitude calibrations, so it may be null
			// there.
			UserAngle calBaseLine = UserAngle.createUserAngle(6.0, UserAngle.USERUNIT_FRACTION_OF_MAIN_BEAM, frequency);
			calBaseLine.setAntenna(Antenna.ANTENNA_12M);
			baseLine = calBaseLine;

		} else if (ObsType.SCIENCE.equals(obsType)) {
			if (targetedRectangle == null)
				throw new NullPointerException("Illegal argument. The argument cannot be null: rectangle");
			ValueUnitPair bestRectangleDimesion = null;
			if (targetedRectangle.getLongitudeLength().isGreaterThan(targetedRectangle.getLatitudeLength())) {
				bestRectangleDimesion = targetedRectangle.getLongitudeLength();
			} else {
				bestRectangleDimesion = targetedRectangle.getLatitudeLength();
			}
			UserAngle sciBaseLine = UserAngle.createUserAngle(1.0, UserAngle.USERUNIT_FRACTION_OF_MAIN_BEAM, frequency);
			sciBaseLine.setAntenna(Antenna.ANTENNA_7M);
			baseLine = bestRectangleDimesion.plus(sciBaseLine);

		} else {
			throw new IllegalArgumentException("Cannot calculate L for this type of obstype " + obsType);
		}
		return baseLine;
	}


	//////////////////// constants //////////////////////////
	private enum TimeTypes {DUMPDURATION,CHANNELAVG,INTEGRATIONTIME};
	private enum SpectralMode {FDM,TDM};
	    /**
	     * Read-only table of desired times per correlator type, spectral mode and time type. The
	     * duration methods only look up BL and ACA with TDM or FDM, and each such entry is filled
	     * in the static block below.
	     */
	    private static final Map<CorrelatorType, Map<SpectralMode,Map<TimeTypes, Double>>> desiredCorrelatorParameterTimes;

	    static {
	    	
	        // Each level is wrapped in Collections.unmodifiableMap once it is filled, so the table
	        // cannot be changed after class initialisation.
	        final Map<CorrelatorType, Map<SpectralMode,Map<TimeTypes, Double>>> correlatorSBConstants = new HashMap<CorrelatorType, Map<SpectralMode,Map<TimeTypes, Double>>>();
	        
	        /**
	         * BL Correlator constants
	         */
	        {
	            final Map<SpectralMode,Map<TimeTypes, Double>> correlatorSBConstantsMap = new HashMap<SpectralMode, Map<TimeTypes,Double>>();
	        
	            /**
	             * BL Correlator constants for TDM mode
	             */
	            {
	                final Map<TimeTypes,Double> modeSBConstantsMap = new HashMap<TimeTypes, Double>();
	                modeSBConstantsMap.put(TimeTypes.DUMPDURATION, 1000.0);
	                modeSBConstantsMap.put(TimeTypes.CHANNELAVG, 1.0);
	                modeSBConstantsMap.put(TimeTypes.INTEGRATIONTIME, 2.0);
	                correlatorSBConstantsMap.put(SpectralMode.TDM, Collections.unmodifiableMap(modeSBConstantsMap));
	            }

	            /**
	             * BL Correlator constants for FDM mode
	             */
	            {
	                final Map<TimeTypes,Double> modeSBConstantsMap = new HashMap<TimeTypes, Double>();
	                modeSBConstantsMap.put(TimeTypes.DUMPDURATION,  1000.0);
	                modeSBConstantsMap.put(TimeTypes.CHANNELAVG,  1.0);
	                modeSBConstantsMap.put(TimeTypes.INTEGRATIONTIME, 6.048);
	                correlatorSBConstantsMap.put(SpectralMode.FDM,Collections.unmodifiableMap(modeSBConstantsMap));
	            }        
	            correlatorSBConstants.put(CorrelatorType.BL, Collections.unmodifiableMap(correlatorSBConstantsMap));
	        }
	        /**
	         * ACA Correlator constants
	         */
	        {
	            final Map<SpectralMode, Map<TimeTypes, Double>> correlatorSBConstantsMap = new HashMap<SpectralMode, Map<TimeTypes,Double>>();
	        
	            /**
	             * ACA Correlator constants for TDM mode
	             */
	            {
	                final Map<TimeTypes,Double> modeSBConstantsMap = new HashMap<TimeTypes, Double>();
	                modeSBConstantsMap.put(TimeTypes.DUMPDURATION, 1000.0);
	                modeSBConstantsMap.put(TimeTypes.CHANNELAVG, 1.0);
	                modeSBConstantsMap.put(TimeTypes.INTEGRATIONTIME, 1.0);
	                correlatorSBConstantsMap.put(SpectralMode.TDM, Collections.unmodifiableMap(modeSBConstantsMap));

	            }
	            /**
	             * ACA Correlator constants for FDM mode
	             */
	            {
	                final Map<TimeTypes,Double> modeSBConstantsMap = new HashMap<TimeTypes, Double>();
	                modeSBConstantsMap.put(TimeTypes.DUMPDURATION, 1000.0);
	                modeSBConstantsMap.put(TimeTypes.CHANNELAVG, 1.0);
	                modeSBConstantsMap.put(TimeTypes.INTEGRATIONTIME, 10.0);
	                correlatorSBConstantsMap.put(SpectralMode.FDM, Collections.unmodifiableMap(modeSBConstantsMap));
	            }
	            
	            correlatorSBConstants.put(CorrelatorType.ACA, Collections.unmodifiableMap(correlatorSBConstantsMap));
	        }
	       
	        // The desired values differ only in integration time. BL uses 2.0 for TDM and 6.048
	        // for FDM, and ACA uses 1.0 for TDM and 10.0 for FDM.
	        desiredCorrelatorParameterTimes = Collections.unmodifiableMap(correlatorSBConstants);
	    }
	/////////////////////////////////////////////////////////

}
