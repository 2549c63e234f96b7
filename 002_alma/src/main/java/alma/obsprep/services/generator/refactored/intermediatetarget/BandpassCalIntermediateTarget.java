/*
 * Builds bandpass-calibration targets, choosing the path from the SB generation schemas. Standard
 * cycle 1 yields one calibrator-group pair, multiple tuning one science-group pair, and a spectral
 * scan one pair per tuning. Each pair goes through completeTargetConstruction, which always keeps
 * the science target with a SCIENCE spectral spec. It keeps the second, TDM target only when the
 * setup needs a TDM spec, giving it a BANDPASS spec and the science target's field source. The
 * four get*IntegrationTimes overrides map the receiver band to default integration times for 7 m
 * and 12 m arrays in TDM or FDM mode; for band 7 FDM they also use the atmospheric window of the
 * representative frequency.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralScan.SpectralScanTunings;
import alma.obsprep.bo.obsproject.SpectralScan.SpectralScanTunings.SpectralScanTuningException;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;
import alma.obsprep.services.generator.refactored.spectralspec.SpectralSpecFactory;
import alma.obsprep.services.generator.refactored.targetcreator.TargetCreator;
import alma.valuetypes.Time;
import alma.valuetypes.Velocity;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Create targets required for bandpass calibrations.
 */
public class BandpassCalIntermediateTarget extends AbstractIntermediateTarget {
	

	/**
	 * Intent for the targets in this class.
	 */
	private final ObsType intent = ObsType.BANDPASS;	

	
	/**
	 * Constructs a BandpassCalIntermediateTarget.
	 */
	public BandpassCalIntermediateTarget(
		TargetWithIntent t, 
		SpectralSetupParameters ssp, 
		RequestedArray array,
		ObservingGroupManager observingGroupManager,
		Integer observingGroupNumber,
		EnumSet<SBGenerationSchema> schemas, 
		SBGenerationContext sbContext 
		
	) {
		
		// Set first because target creation and completeTargetConstruction both read
		// this.sbContext.
		this.sbContext = sbContext;
		
		this.setObservingGroupManager(observingGroupManager);
		
		// Schemas are tested in this order and the first match wins. A set holding both
		// MULTIPLE_TUNING and SPECTRAL_SCAN takes the multiple-tuning path.
		if (schemas.contains(SBGenerationSchema.STANDARD_CYCLE1)) {
				
			// Standard cycle 1 always uses calibrator group 1, whatever observingGroupNumber is.
			Integer bpObservingGroupIndex = observingGroupManager.getObservingGroupIndex(ObservingGroupType.CALIBRATOR, 1);
				
	    	// Both targets come from the same inputs; the first is kept only if
	    	// completeTargetConstruction finds that a TDM spec is needed.
	    	Target tdmTarget = TargetCreator.createTarget(t, ssp, bpObservingGroupIndex.intValue(), sbContext);
	    	Target target = TargetCreator.createTarget(t, ssp, bpObservingGroupIndex.intValue(), sbContext);
	   			
	    	this.completeTargetConstruction(tdmTarget, target, ssp, this.sbContext);
	    		
		} 
		else if (schemas.contains(SBGenerationSchema.MULTIPLE_TUNING)) {
			this.assignMultipleVelocitySourceTargetsToObservingGroups(t, ssp, array, observingGroupManager, observingGroupNumber);
		} 
		else if (schemas.contains(SBGenerationSchema.SPECTRAL_SCAN)) {	
			try {
				SpectralScanTunings tunings = ssp.getSpectralScan().getTunings();
				int groupCtr = 1;
				// Tuning sets map to science groups 1, 2, … in list order, as groupCtr is
				// post-incremented.
				for (ArrayList ssTuningSet : tunings.getTunings()) {
					SpectralSetupParameters newSSP = SpectralScan.createSPWBasedSSPFromSpectralScanTuning(ssp, ssTuningSet);
					Integer observingGroupIndex = observingGroupManager.getObservingGroupIndex(ObservingGroupType.SCIENCE, groupCtr++);
			    	Target target = TargetCreator.createTarget(t, newSSP, observingGroupIndex.intValue(), sbContext);
					Target tdmTarget = TargetCreator.createTarget(t, newSSP, observingGroupIndex.intValue(), sbContext);
			    	this.completeTargetConstruction(tdmTarget, target, newSSP, this.sbContext);
				}
			} 
			catch (SpectralScanTuningException e) {
				Log.logger(this).log(Level.WARNING, "Failed to create a bandpass intermediate target ", e);
				// Returning here skips setTargetPriority(3) below. Tunings completed before the
				// failure keep their targets in targets and orderedTargets.
				return;
			} 
			catch (UnableToFindSolutionException e) {
				Log.logger(this).log(Level.WARNING, "Failed to create a bandpass intermediate target ", e);
				return;
			}
		} 
		else {
			// This unchecked exception leaves the constructor when no handled schema is present,
			// including for an empty set.
			throw new UnsupportedOperationException("Unknown SB schema specified " + schemas);
		}
		
		this.setTargetPriority(3);
		
	}


	/**
	 * Bands 3, 4, 6, 7, 8 and 9 all give 10 minutes. A null setup or band, or any other band
	 * number, throws IntegrationTimeUndeterminedException.
	 */
	@Override
	public Time get7mTDMIntegrationTimes(SpectralSetupParameters rep) throws IntegrationTimeUndeterminedException {
		Time time = null;
		if ((rep != null) && (rep.getReceiverBand() != null)) {
			int band = rep.getReceiverBand().getNumber();
			switch (band) {
				case 3: case 4: case 6: 
					time = Time.createTime(10, Time.UNIT_MIN);
					break;
				case 7: case 8: case 9: 
					time = Time.createTime(10, Time.UNIT_MIN);
					break;
				default: 
					break;
			}
			// Check if time is still null. 
			if (time == null) {
				throw new IntegrationTimeUndeterminedException("Unable to determine integration time for 7m TDM and receiver band " + band);
			}
		} 
		else {
			throw new IntegrationTimeUndeterminedException("Unable to determine receiver band");
		}
		return time;
	}
		
	
	/**
	 * Same band rules as the 7 m TDM case, but every supported band gives 5 minutes.
	 */
	@Override
	public Time get12mTDMIntegrationTimes(SpectralSetupParameters rep) throws IntegrationTimeUndeterminedException {
		Time time = null;
		if ((rep != null) && (rep.getReceiverBand() != null)) {
			int band = rep.getReceiverBand().getNumber();
			switch (band) {
				case 3: case 4: case 6: 
					time = Time.createTime(5, Time.UNIT_MIN);
					break;
				case 7: case 8: case 9: 
					time = Time.createTime(5, Time.UNIT_MIN);
					break;
				default: 
					break;
			}
			// Check if time is still null. 
			if (time == null) {
				throw new IntegrationTimeUndeterminedException("Unable to determine integration time for 12m TDM and receiver band " + band);
			}
		} 
		else {
			throw new IntegrationTimeUndeterminedException("Unable to determine receiver band");
		}
		return time;
	}
	

	/**
	 * Bands 3, 4 and 6 give 10 minutes, and bands 8 and 9 give 30. Band 7 gives 30 inside either
	 * atmospheric window and 20 outside, for example at 345 GHz. Other bands, or a null setup or
	 * band, throw.
	 */
	@Override
	public Time get7mFDMIntegrationTimes(SpectralSetupParameters rep) throws IntegrationTimeUndeterminedException {
		Time time = null;
		if ((rep != null) && (rep.getReceiverBand() != null)) {
			int band = rep.getReceiverBand().getNumber();
			switch (band) {
				case 3: case 4: case 6: 
					time = Time.createTime(10, Time.UNIT_MIN);
					break;
				case 9: case 8: 
					time = Time.createTime(30, Time.UNIT_MIN);
					break;
				case 7:
					AtmosphericWindow aw = null;
					try {
						// The time depends on the atmospheric window holding the representative frequency.
						aw = AtmosphericWindow.determineAtmosphericWindow(rep.getRepresentativeFrequency());
						assert aw != null;
						switch (aw) {
							case GHZ321: 
								time = Time.createTime(30, Time.UNIT_MIN);
								break;
							case GHZ365: 
								time = Time.createTime(30, Time.UNIT_MIN);
								break;
							default:
								// Reached only if AtmosphericWindow gains a constant without a
								// case here. This exception is not caught by the
								// AtmosphericWindowNotFoundException handler below.
								throw new WizardSBGenerationException("Unknown atmospheric window detected " + aw);
						}
					} 
					catch (AtmosphericWindowNotFoundException e) {
						// Outside the known windows.
						time = Time.createTime(20, Time.UNIT_MIN);
					}
					break;
				default: 
					break;
			}
			// Check if time is still null. 
			if (time == null) {
				throw new IntegrationTimeUndeterminedException("Unable to determine integration time for 7m FDM and receiver band " + band);
			}
		} 
		else {
			throw new IntegrationTimeUndeterminedException("Unable to determine receiver band");
		}
		return time;
	}

	
	/**
	 * Same structure as 7 m FDM with halved times. Bands 3, 4 and 6 give 5 minutes, bands 8 and 9
	 * give 15, and band 7 gives 15 inside a window and 10 outside.
	 */
	@Override
	public Time get12mFDMIntegrationTimes(SpectralSetupParameters rep) throws IntegrationTimeUndeterminedException {
		Time time = null;
		if ((rep != null) && (rep.getReceiverBand() != null)) {
			int band = rep.getReceiverBand().getNumber();
			switch (band) {
				case 3: case 4: case 6: 
					time = Time.createTime(5, Time.UNIT_MIN);
					break;
				case 9: case 8: 
					time = Time.createTime(15, Time.UNIT_MIN);
					break;
				case 7:
					AtmosphericWindow aw = null;
					try {
						// The time depends on the atmospheric window holding the representative frequency.
						aw = AtmosphericWindow.determineAtmosphericWindow(rep.getRepresentativeFrequency());
						switch (aw) {
							case GHZ321: 
								time = Time.createTime(15, Time.UNIT_MIN);
								break;
							case GHZ365: 
								time = Time.createTime(15, Time.UNIT_MIN);
								break;
							default:
								// In all other instances, we want to throw this exception.
								throw new RuntimeException("Unknown atmospheric window detected " + aw);
						}
					} 
					catch (AtmosphericWindowNotFoundException e) {
						// Outside the known windows.
						time = Time.createTime(10, Time.UNIT_MIN);
					}
					break;
				default: 
					break;
			}
			// Check if time is still null. 
			if (time == null) {
				throw new IntegrationTimeUndeterminedException("Unable to determine integration time for 12m FDM and receiver band " + band);
			}
		} 
		else {
			throw new IntegrationTimeUndeterminedException("Unable to determine receiver band");
		}
		return time;
	}
	

	/**
	 * Complete target construction of the science target and, if needed, the TDM target.
	 * @param tdmTarget
	 * @param target
	 * @param spectralSetupParameters
	 * @param sbGenerationContext
	 */
	private void completeTargetConstruction(Target tdmTarget, Target target, SpectralSetupParameters spectralSetupParameters, SBGenerationContext sbGenerationContext) {
		
		List<Target> completedTargets = new ArrayList<Target>();
		 
		// Deep-copied so the science spectral spec gets its own velocity; the TDM spec below takes
		// a separate copy.
		Velocity v = spectralSetupParameters.getSourceVelocity().deepCopy();
		
		// Construct science target.
		SpectralSpecFactory ssf = new SpectralSpecFactory(sbGenerationContext);
		// The science target gets a SCIENCE spectral spec; only the TDM target below is built with
		// the BANDPASS intent.
		SpectralSpec sss = ssf.getSpectralSpec(spectralSetupParameters, v, ObsType.SCIENCE);
		target.setSpectralSpec(sss);
		// The science target is always kept and recorded first, so its ordered target precedes the
		// TDM one.
		this.targets.add(target);
		completedTargets.add(target);
		// Set integration time and name of the science target's bandpass parameters.
		BandpassCalParameters[] scienceBandpassCals = target.getBandpassCalParametersList();
		for (BandpassCalParameters bandpassCalParameters : scienceBandpassCals) {
			Time t = null;
			try {
				// The flag is false for a pure-TDM setup, matching what the TDM target below
				// passes, and true otherwise.
				t = this.determineIntegrationTimes(!spectralSetupParameters.isPureTDM(), spectralSetupParameters, sbGenerationContext.getArray());
			} 
			catch (IntegrationTimeUndeterminedException e) {
				// On failure t stays null, and this science calibration keeps its existing default
				// integration time. The TDM branch instead falls back to 1 minute.
				this.logger.warning("Unable to determine integration time for science bandpass calibration " + e.getMessage() + " reverting to default");
			}	
			if (t != null) {
				bandpassCalParameters.setDefaultIntegrationTime(t);
			}
			bandpassCalParameters.setName("BandpassCalParameters (" + target.getSpectralSpec().getName() + ")");
		}

		// Construct a TDM target
		if (spectralSetupParameters.needsTDMSpec(sbGenerationContext.getArray())) {	
			tdmTarget.setSpectralSpec(ssf.getSpectralSpec(spectralSetupParameters, spectralSetupParameters.getSourceVelocity().deepCopy(), this.intent));
			// Assign TDM cal parameters
			BandpassCalParameters[] tdmBandPassCals = tdmTarget.getBandpassCalParametersList();
			for (BandpassCalParameters bpCalParams : tdmBandPassCals) {
				bpCalParams.setName("BandpassCalParameters (" + tdmTarget.getSpectralSpec().getName() + ")");
				Time t = null;
				try {
					t = this.determineIntegrationTimes(false, spectralSetupParameters, sbGenerationContext.getArray());
				} 
				catch (IntegrationTimeUndeterminedException e) {
					this.logger.warning("Unable to determine integration time for science bandpass calibration " + e.getMessage() + " reverting to default");
				}	
				if (t != null) {
					bpCalParams.setDefaultIntegrationTime(t);
				} 
				else {
					bpCalParams.setDefaultIntegrationTime(Time.createTime(1.0, Time.UNIT_MIN));
				}
			}
			// Set name of each bandpass cal of the science target to its spectral spec name.
			BandpassCalParameters[] bandpassCalParameters = target.getBandpassCalParametersList();
			for (BandpassCalParameters bcp : bandpassCalParameters) {
				bcp.setName("BandpassCalParameters (" + target.getSpectralSpec().getName() + ")");
			}
			// The TDM target shares the science target's field source object, so both observe the
			// same source.
			tdmTarget.setFieldSource(target.getFieldSource());
			this.targets.add(tdmTarget);
			completedTargets.add(tdmTarget);
		}
		// Populate each ordered target placeholder with correct target.
		Iterator<Target> iter = completedTargets.iterator();
		while (iter.hasNext()) {
			Target t = iter.next();
			OrderedTarget ot = OrderedTarget.createOrderedTarget();
			ot.setTarget(t);
			this.orderedTargets.add(ot);
		}	
	}


	/**
	 * Public override that the constructor also calls for the MULTIPLE_TUNING schema. It builds
	 * one science/TDM pair in the science group given by observingGroupNumber.
	 */
	@Override
	public void assignMultipleVelocitySourceTargetsToObservingGroups(TargetWithIntent t, SpectralSetupParameters spectralSetupParameters, 
			RequestedArray array, ObservingGroupManager observingGroupManager, Integer observingGroupNumber) {
		
		Integer bpObservingGroupIndex = observingGroupManager.getObservingGroupIndex(ObservingGroupType.SCIENCE, observingGroupNumber);
			
    	Target target = TargetCreator.createTarget(t, spectralSetupParameters, bpObservingGroupIndex.intValue(), this.sbContext);
    	Target tdmTarget = TargetCreator.createTarget(t, spectralSetupParameters, bpObservingGroupIndex.intValue(), this.sbContext);
   			
    	this.completeTargetConstruction(tdmTarget, target, spectralSetupParameters, this.sbContext);
	}
	
}
