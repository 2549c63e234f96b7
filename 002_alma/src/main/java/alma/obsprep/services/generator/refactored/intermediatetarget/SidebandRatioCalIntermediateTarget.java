/*
 * Builds sideband ratio calibration targets at priority 3 in the ordering of intermediate targets.
 * The superclass constructor picks the path by schema. Only the spectral scan path is overridden
 * here, so the standard and multiple-tuning schemas keep the inherited placement. Each setup
 * derived from a tuning is kept in sspsDerivedFromSpectralScanTuning, next to the target made from
 * it.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralScan.SpectralScanTunings.SpectralScanTuningException;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;
import alma.obsprep.services.generator.refactored.targetcreator.TargetCreator;

import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

/**
 * Creates targets required for sideband ratio calibrations, in the calibrator group.
 */
public class SidebandRatioCalIntermediateTarget extends StandardCalIntermediateTarget {

	public SidebandRatioCalIntermediateTarget(TargetWithIntent t, SpectralSetupParameters ssp, RequestedArray array,
			ObservingGroupManager observingGroupManager, Integer observingGroupNumber,
			EnumSet<SBGenerationSchema> schemas, SBGenerationContext sbContext) {
		super(t, ssp, array, ObsType.SIDEBANDRATIO, observingGroupManager, observingGroupNumber, schemas, sbContext);
		// Set after super, once the targets exist; intermediate targets are sorted by ascending
		// priority, so lower values come first in the block.
		this.setTargetPriority(3);
	}

	/**
	 * The sidebands move with each tuning, so every tuning gets a target in its own science group,
	 * numbered from 1 in tuning order. A failing tuning stops the loop with a warning.
	 */
	@Override
	protected void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent t, SpectralSetupParameters ssp, RequestedArray array) {
		try {
			int groupNumber = 1;
			for (List<?> tuning : ssp.getSpectralScan().getTunings().getTunings()) {
				SpectralSetupParameters tuningSSP = SpectralScan.createSPWBasedSSPFromSpectralScanTuning(ssp, tuning);
				sspsDerivedFromSpectralScanTuning.add(tuningSSP);
				Integer index = getObservingGroupManager().getObservingGroupIndex(ObservingGroupType.SCIENCE, groupNumber++);
				// Passing the tuning's own setup means its integration time depends on whether
				// that tuning is pure TDM.
				completeTargetConstruction(TargetCreator.createTarget(t, tuningSSP, index, sbContext), tuningSSP, array);
			}
		} catch (SpectralScanTuningException | UnableToFindSolutionException e) {
			// Targets of earlier tunings are kept, so this target can cover fewer tunings than the
			// scan has. A failing science tuning instead ends generation.
			logger.log(Level.WARNING, "Failed to create a sideband ratio intermediate target ", e);
		}
	}
}
