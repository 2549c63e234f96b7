/*
 * Builds atmospheric-calibration targets entirely through the StandardCalIntermediateTarget
 * constructor with ObsType.ATMOSPHERIC. It overrides the two hooks for spectral scans and
 * multiple-velocity sources to do nothing, so neither adds further atmospheric targets from this
 * class.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;

import java.util.EnumSet;

/**
 * Create targets required for atmospheric calibrations.
 */
public class AtmosphericCalIntermediateTarget extends StandardCalIntermediateTarget {

	/**
	 * Constructs an atmospheric cal intermediate target.
	 */
	public AtmosphericCalIntermediateTarget(
		TargetWithIntent t, 
		SpectralSetupParameters ssp, 
		RequestedArray array, 
		ObservingGroupManager observingGroupManager,
		Integer observingGroupNumber,
		EnumSet<SBGenerationSchema> schemas, 
		SBGenerationContext sbContext
	) {
		// Uses the superclass constructor that takes no ObservingGroupType, unlike the amplitude
		// variant, and sets no target priority of its own.
		super(t, ssp, array, ObsType.ATMOSPHERIC, observingGroupManager, observingGroupNumber, schemas, sbContext);
	}

	/**
	 * Overridden to do nothing.
	 */
	@Override
	protected void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent t, SpectralSetupParameters ssp, RequestedArray array) {
		// Do nothing.
	}
	
	/**
	 * Overridden to do nothing.
	 */
	@Override
	public void assignMultipleVelocitySourceTargetsToObservingGroups(TargetWithIntent t, SpectralSetupParameters ssp,
                RequestedArray array, ObservingGroupManager observingGroupManager, Integer observingGroupNumber) {
		// Do nothing.
	}
}
