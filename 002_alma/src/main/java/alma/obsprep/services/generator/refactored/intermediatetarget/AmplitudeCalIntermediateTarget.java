/*
 * Builds the targets for an amplitude calibration on top of StandardCalIntermediateTarget, passing
 * ObsType.AMPLITUDE and giving them priority 2. For a total-power (TP) array, the constructor then
 * revisits the targets the superclass put into this.targets. A rectangle field pattern is set to
 * scan along longitude in J2000. Its subscan duration is derived from the integration duration,
 * the smallest spectral resolution and the beam at the highest window frequency, and its
 * integration time follows from that subscan duration. Each target with science parameters also
 * gets a reference position. The spectral-scan override creates one target per tuning, each in its
 * own science observing group.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.entity.xmlbinding.schedblock.types.RectanglePatternTScanningCoordinateSystemType;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralScan.SpectralScanTunings;
import alma.obsprep.bo.obsproject.SpectralScan.SpectralScanTunings.SpectralScanTuningException;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.SpectralSpec.FilteringCriteria;
import alma.obsprep.bo.schedblock.SpectralSpec.IncompleteCorrelatorSetupFoundException;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.experts.CorrelatorExpert.TPCorrelatorConfiguratorHelper;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;
import alma.obsprep.services.generator.refactored.spectralspec.SpectralSpecFactory;
import alma.obsprep.services.generator.refactored.targetcreator.TargetCreator;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;

import java.util.EnumSet;
import java.util.logging.Level;

/**
 * Creates targets required for amplitude calibrations. 
 */
public class AmplitudeCalIntermediateTarget extends StandardCalIntermediateTarget {
	

	@Override
	protected void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent t, SpectralSetupParameters ssp, RequestedArray array) {
		try {
			SpectralScanTunings tunings = ssp.getSpectralScan().getTunings();
			int groupCtr = 1;
			for (int i = 0; i < tunings.getNumberOfTunings(); i++) {
				SpectralSetupParameters newSSP = SpectralScan.createSPWBasedSSPFromSpectralScanTuning(ssp, tunings.getTunings().get(i));
		    	// groupCtr is post-incremented, so tuning 0 goes to science group 1, tuning 1 to
		    	// group 2, and so on. Each tuning gets its own SPW-based setup parameters derived
		    	// from the shared ssp.
		    	Target target =	TargetCreator.createTarget(t, newSSP, this.getObservingGroupManager().getObservingGroupIndex(ObservingGroupType.SCIENCE, groupCtr++), sbContext);
		    	completeTargetConstruction(target, newSSP, array);
			}
		} 
		catch (SpectralScanTuningException e) {
			// A tuning or solution failure is logged, not rethrown. The loop stops at the failing
			// tuning, and the remaining tunings get no target.
			Log.logger(this).log(Level.WARNING, "Failed to create an amplitude intermediate target ", e);
		} 
		catch (UnableToFindSolutionException e) {
			Log.logger(this).log(Level.WARNING, "Failed to create an amplitude intermediate target ", e);
		}
	}
	
	
	/**
	 * Constructs an AmplitudeCalIntermediateTarget; for TP arrays the rectangle scanning is set up as well.
	 */
	public AmplitudeCalIntermediateTarget(
		TargetWithIntent t, 
		SpectralSetupParameters ssp, 
		RequestedArray array,
		ObservingGroupManager observingGroupManager,
		Integer observingGroupNumber,
		ObservingGroupType type,
		EnumSet<SBGenerationSchema> schemas, 
		SBGenerationContext sbContext
	) {
		super(t, ssp, array, ObsType.AMPLITUDE, observingGroupManager, observingGroupNumber, type, schemas, sbContext);
		// Amplitude targets get priority 2, while bandpass targets set 3.
		this.setTargetPriority(2);
		// Required for TP arrays.
		if (RequestedArray.TP.equals(array)) {
			// Must come after super(...), since it only rewrites targets that the superclass
			// constructor already placed in this.targets. For non-TP arrays those targets are left
			// as they are.
			this.setupTPAmplitudeCalibrations();
		}
	}
	
	
	private void setupTPAmplitudeCalibrations() {
		
		for (Target target : this.targets) {
			if (target.hasScienceParameters()) {
				for (ScienceParameters sciParams : target.getScienceParametersList()) {
					FieldPattern fp = target.getFieldSource().getFieldPattern();
					// Only rectangle patterns get scan and timing settings; any other pattern goes
					// straight to the reference-position step.
					if (fp instanceof RectanglePattern) {
						// Set up scan direction to be longitude.
						// The rows will be sampled longitude-wise (rows parallel to longitude) if we set
						// the scan direction to be longitude.
						RectanglePattern rectanglePattern = (RectanglePattern)fp;
						rectanglePattern.setScanDirection(RectanglePattern.SCANDIRECTION_LONGITUDE);
						rectanglePattern.setScanningCoordinateSystem(RectanglePatternTScanningCoordinateSystemType.J2000.toString());
						// Fraction of the map dimension.
						double fractionOfMapDim = 0.0;
						// Get the spectral spec of the target.
						SpectralSpec spec = target.getSpectralSpec();
						// Get the smallest resolution of the spectral spec.
						ValueUnitPair smallestRes = SpectralSpecFactory.getL(null, spec, ObsType.AMPLITUDE);
						// Assertions are checked only when enabled. With them off, a null here
						// would instead fail in the ratio calculation below.
						assert smallestRes != null;
						// Get the frequency of the highest spectral window.
						Frequency highestFrequency = null;
						try {
							highestFrequency = spec.getFilteredSpectralWindow(FilteringCriteria.HIGHESTFREQUENCY);
						} 
						catch (IncompleteCorrelatorSetupFoundException e) {
							// Wrapped in an unchecked exception, so it leaves the constructor and
							// aborts construction of this intermediate target.
							throw new WizardSBGenerationException(e);
						}
						// Create an angular resolution object from it.
						Angle angularRes = UserAngle.createUserAngle(1.0, UserAngle.USERUNIT_FRACTION_OF_MAIN_BEAM, highestFrequency);
						((UserAngle)angularRes).setAntenna(Antenna.ANTENNA_12M);
						double angularResolutionAsord = 1.0 * angularRes.getContentInUnits(Angle.UNIT_ARCSEC);
						Time integrationTime = target.getSpectralSpec().getAbstractCorrelatorConfiguration().getIntegrationDuration();
						// Calculate the subscan ratio.
						double preliminarySubscanRatio = integrationTime.getContentInUnits(Time.UNIT_S) * smallestRes.getContentInUnits(Angle.UNIT_ARCSEC) * 5.0/angularResolutionAsord;
						assert preliminarySubscanRatio > 0.0;
						double correctedSubscanDuration = TPCorrelatorConfiguratorHelper.calcSubscanDuration(preliminarySubscanRatio, integrationTime.getContentInUnits(Time.UNIT_S));
						assert correctedSubscanDuration > 0.0;
						sciParams.setSubScanDuration(Time.createTime(correctedSubscanDuration, Time.UNIT_S));
						// Total time = corrected subscan duration × row count × 4. For example, a
						// 10 s subscan over 8 rows gives 320 s.
						double totalIntegrationTime_s = correctedSubscanDuration * Integer.valueOf(rectanglePattern.getRowCount()) * 4.0D;
						Time t = Time.createTimeSec(totalIntegrationTime_s);
						// Updates the existing integration time object in place rather than
						// assigning a new one.
						sciParams.getIntegrationTime().setContentAndUnit(t);
					}
					// Runs for each science parameters entry of every target that has them,
					// whether or not the pattern was a rectangle.
					TPReferencePositionWorker.setupReferencePosition(target);
				}
			}
		}	
	}
}
