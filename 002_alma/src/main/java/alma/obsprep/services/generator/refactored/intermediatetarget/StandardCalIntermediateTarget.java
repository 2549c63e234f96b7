package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager.ObservingGroupType;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SBGenerationSchema;
import alma.obsprep.services.generator.refactored.targetcreator.TargetCreator;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * A calibration of one intent. The schema decides where its targets go: the standard schema
 * makes one target in the given group of the given type (calibrators by default), multiple
 * tunings put one in the science group of the given number, and spectral scans leave it to
 * {@link #determineAdditionalTargetsRequiredForSpectralScans}.
 */
public abstract class StandardCalIntermediateTarget extends AbstractIntermediateTarget {

	protected final ObsType obsType;

	protected final ObservingGroupType observingGroupType;

	/** The spectral setups made from the tunings of a spectral scan. */
	protected final List<SpectralSetupParameters> sspsDerivedFromSpectralScanTuning = new ArrayList<SpectralSetupParameters>();

	public StandardCalIntermediateTarget(TargetWithIntent t, SpectralSetupParameters ssp, RequestedArray array,
			ObsType obsType, ObservingGroupManager observingGroupManager, Integer observingGroupNumber,
			EnumSet<SBGenerationSchema> schemas, SBGenerationContext sbContext) {
		// Without a group type, the target goes into the calibrator groups.
		this(t, ssp, array, obsType, observingGroupManager, observingGroupNumber, ObservingGroupType.CALIBRATOR, schemas, sbContext);
	}

	public StandardCalIntermediateTarget(TargetWithIntent t, SpectralSetupParameters ssp, RequestedArray array,
			ObsType obsType, ObservingGroupManager observingGroupManager, Integer observingGroupNumber,
			ObservingGroupType observingGroupType, EnumSet<SBGenerationSchema> schemas, SBGenerationContext sbContext) {
		// The list of derived setups is a field initializer, so it already exists when a
		// subclass's spectral scan method runs from this constructor; fields the subclass declares
		// itself are not set yet.
		this.sbContext = sbContext;
		this.obsType = obsType;
		this.observingGroupType = observingGroupType;
		this.type = obsType.name();
		this.schemaToUseForSBGeneration = schemas;
		this.setObservingGroupManager(observingGroupManager);
		// The checks run in this order, so when several schemas are present the standard one wins,
		// then multiple tuning.
		if (schemas.contains(SBGenerationSchema.STANDARD_CYCLE1)) {
			Integer index = observingGroupManager.getObservingGroupIndex(observingGroupType, observingGroupNumber);
			completeTargetConstruction(TargetCreator.createTarget(t, ssp, index, sbContext), ssp, array);
		} else if (schemas.contains(SBGenerationSchema.MULTIPLE_TUNING)) {
			assignMultipleVelocitySourceTargetsToObservingGroups(t, ssp, array, observingGroupManager, observingGroupNumber);
		} else if (schemas.contains(SBGenerationSchema.SPECTRAL_SCAN)) {
			determineAdditionalTargetsRequiredForSpectralScans(t, ssp, array);
		} else {
			// An empty schema set also ends up here.
			throw new UnsupportedOperationException("Unknown SB schema specified " + schemas);
		}
	}

	/** Adds the targets that the tunings of a spectral scan need. */
	protected abstract void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent t,
			SpectralSetupParameters ssp, RequestedArray array);

	/** One target in the science group of the given number. */
	@Override
	public void assignMultipleVelocitySourceTargetsToObservingGroups(TargetWithIntent t, SpectralSetupParameters ssp,
			RequestedArray array, ObservingGroupManager observingGroupManager, Integer observingGroupNumber) {
		// Always a science group, whatever the observing group type of this target.
		Integer index = observingGroupManager.getObservingGroupIndex(ObservingGroupType.SCIENCE, observingGroupNumber);
		completeTargetConstruction(TargetCreator.createTarget(t, ssp, index, sbContext), ssp, array);
	}

	/**
	 * Gives the calibrator parameters the integration time of this intent for the array, where
	 * one is known, and adds the target in order.
	 */
	protected void completeTargetConstruction(Target target, SpectralSetupParameters ssp, RequestedArray array) {
		// Only calibrator parameters get the intent's time; science parameters are left as they
		// are.
		for (ObservingParameters op : target.getObservingParameters()) {
			if (op instanceof CalibratorParameters) {
				// The first argument is true for any setup that is not pure TDM.
				try {
					((CalibratorParameters) op).setDefaultIntegrationTime(determineIntegrationTimes(!ssp.isPureTDM(), ssp, array));
				} catch (IntegrationTimeUndeterminedException e) {
					// An undetermined time is not an error: the factory default stays.
					logger.fine("Keeping the default " + obsType + " integration time: " + e.getMessage());
				}
			}
		}
		// The target is added whether or not a time was found.
		targets.add(target);
		OrderedTarget ot = OrderedTarget.createOrderedTarget();
		ot.setTarget(target);
		orderedTargets.add(ot);
	}
}
