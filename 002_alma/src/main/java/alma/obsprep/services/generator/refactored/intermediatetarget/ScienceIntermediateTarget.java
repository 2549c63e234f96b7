/*
 * Turns one science target of a goal into block targets, each paired with an ordered target in the
 * same position of the inherited lists. The constructor chooses the path from the schemas. A
 * spectral scan goes through addTuningTargets, which derives one spectral setup per tuning. Every
 * other schema makes a single target from the given setup. Both paths end in addTarget. The
 * context, schemas and group manager must be set before the branch, since the branches read them
 * through sbContext and getObservingGroupManager.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralScan.SpectralScanTunings.SpectralScanTuningException;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;
import alma.obsprep.services.generator.refactored.targetcreator.TargetCreator;

import java.util.EnumSet;
import java.util.List;

/**
 * A science target of the goal, in the science group of the given number; a spectral scan gets
 * one per tuning, in science groups 1 to N.
 */
public class ScienceIntermediateTarget extends AbstractIntermediateTarget {

	private final ScienceGoal goal;

	public ScienceIntermediateTarget(ScienceGoal goal, TargetWithIntent t, SpectralSetupParameters ssp, RequestedArray array,
			ObservingGroupManager observingGroupManager, Integer observingGroupNumber,
			EnumSet<SBGenerationSchema> schemas, SBGenerationContext sbContext) {
		this.goal = goal;
		this.sbContext = sbContext;
		this.type = "SCIENCE";
		this.schemaToUseForSBGeneration = schemas;
		this.setObservingGroupManager(observingGroupManager);
		if (schemas.contains(SBGenerationSchema.SPECTRAL_SCAN)) {
			addTuningTargets(t, ssp);
		} else {
			assignMultipleVelocitySourceTargetsToObservingGroups(t, ssp, array, observingGroupManager, observingGroupNumber);
		}
	}

	/** A tuning that fails ends the generation, as the goal's science cannot be observed without it. */
	private void addTuningTargets(TargetWithIntent t, SpectralSetupParameters ssp) {
		try {
			// Group numbers follow the order of the tunings from 1: three tunings put targets in
			// science groups 1, 2 and 3.
			int groupNumber = 1;
			for (List<?> tuning : ssp.getSpectralScan().getTunings().getTunings()) {
				addTarget(t, SpectralScan.createSPWBasedSSPFromSpectralScanTuning(ssp, tuning),
						getObservingGroupManager().getObservingGroupIndex(ObservingGroupType.SCIENCE, groupNumber++));
			}
		} catch (SpectralScanTuningException | UnableToFindSolutionException e) {
			// The unchecked wrapper lets the failure leave the constructor, which declares no
			// throws.
			throw new WizardSBGenerationException(e);
		}
	}

	@Override
	public void assignMultipleVelocitySourceTargetsToObservingGroups(TargetWithIntent t, SpectralSetupParameters ssp,
			RequestedArray array, ObservingGroupManager observingGroupManager, Integer observingGroupNumber) {
		// The given number selects the science group of the single target; the standard and
		// multiple-tuning schemas both come here.
		addTarget(t, ssp, observingGroupManager.getObservingGroupIndex(ObservingGroupType.SCIENCE, observingGroupNumber));
	}

	private void addTarget(TargetWithIntent t, SpectralSetupParameters ssp, Integer observingGroupIndex) {
		Target target = TargetCreator.createTarget(goal, t, ssp, observingGroupIndex, sbContext);
		targets.add(target);
		// The ordered target is what the block assembly later matches against group indexes to
		// fill observing groups, so each target needs one.
		OrderedTarget ot = OrderedTarget.createOrderedTarget();
		ot.setTarget(target);
		orderedTargets.add(ot);
	}

	/** The first science target. */
	@Override
	public Target getRepresentativeTarget() {
		// Null when no target was made, as with a spectral scan that has no tunings.
		return targets.isEmpty() ? null : targets.get(0);
	}
}
