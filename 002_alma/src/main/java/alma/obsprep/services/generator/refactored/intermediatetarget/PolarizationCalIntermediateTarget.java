/*
 * Builds the polarization-calibrator intermediate target. Both constructors pass the polarization
 * obs type to the superclass; one lets the caller choose the kind of observing group and its
 * number, the other fixes it to a science group. Neither sets a target priority, and spectral
 * scans add no extra targets.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;

import java.util.EnumSet;

/**
 * This represents an intermediate target that is scheduled for polarization calibration.
 *
 */
public class PolarizationCalIntermediateTarget extends StandardCalIntermediateTarget {

    /**
     * Note the argument order: schemas come before the group number here but after it in the other
     * constructor.
     */
    public PolarizationCalIntermediateTarget(TargetWithIntent associatedTarget, SpectralSetupParameters sourceSpectralSetupParameters, RequestedArray array,
                                             ObservingGroupManager observingGroupManager, EnumSet<SBGeneratorTemplate.SBGenerationSchema> schemas, Integer observingGroupNumberForCalibrationGroup, SBGenerationContext sbContext, ObservingGroupManager.ObservingGroupType typeOfObservingGroupForAssociation) {
        super(associatedTarget, sourceSpectralSetupParameters, array, ObsType.POLARIZATION, observingGroupManager, observingGroupNumberForCalibrationGroup, typeOfObservingGroupForAssociation, schemas, sbContext);
    }

    public PolarizationCalIntermediateTarget(TargetWithIntent associatedTarget, SpectralSetupParameters sourceSpectralSetupParameters, RequestedArray array,
                                             ObservingGroupManager observingGroupManager, Integer observingGroupNumberForScienceGroup, EnumSet<SBGeneratorTemplate.SBGenerationSchema> schemas, SBGenerationContext sbContext) {
        // Always associates the calibrator with the science group numbered
        // observingGroupNumberForScienceGroup.
        super(associatedTarget, sourceSpectralSetupParameters, array, ObsType.POLARIZATION, observingGroupManager, observingGroupNumberForScienceGroup, ObservingGroupManager.ObservingGroupType.SCIENCE, schemas, sbContext);
    }

    /**
     * Spectral scans add nothing, so only the targets made by the superclass exist.
     */
    @Override
    protected void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent associatedTarget, SpectralSetupParameters sourceSpectralSetupParameters, RequestedArray array) {
        // Polarization calibration intermediate targets don't require additional targets for spectral scan tunings

    }
}
