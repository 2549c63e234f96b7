package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;

import java.util.EnumSet;

/**
 * A class for containing the pointing calibrator derived from a calibration group.
 *
 */
public class PointingCalForCalGroupIntermediateTarget extends StandardCalIntermediateTarget {

    /**
     * Spectral scans add no per-tuning pointing targets for a calibration group.
     */
    @Override
    protected void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent associatedTarget, SpectralSetupParameters sourceSpectralSetupParameters, RequestedArray array) {
        // Nothing to do in the case of point cal for calibration groups
    }

    public PointingCalForCalGroupIntermediateTarget(TargetWithIntent associatedTarget, SpectralSetupParameters sourceSpectralSetupParameters, RequestedArray array,
                                                    ObservingGroupManager observingGroupManager, Integer observingGroupNumberForCalGroup, EnumSet<SBGeneratorTemplate.SBGenerationSchema> schemas, SBGenerationContext sbContext) {
        // Unlike the science group variant, no observing group type is passed.
        super(associatedTarget, sourceSpectralSetupParameters, array, ObsType.POINTING, observingGroupManager, observingGroupNumberForCalGroup, schemas, sbContext);
        // Pointing calibrators use priority 1; phase calibrators use 2.
        setTargetPriority(1);


        // Guarded because the superclass may create no target. Only the first target is renamed.
        if (targets.size() > 0) {
            Target target = targets.get(0);

            target.getObservingParameters(0).setName("PointingCalParameters (Cal Group)");

            target.getFieldSource().setName("Pointing Template (Cal Group)");
        }
    }

    /**
     * A pointing cal intermediate target associated with a calibration group is never
     * duplicated for multiple sources/Doppler.
     *
     * @param associatedTarget
     * @param sourceSpectralSetupParameters
     * @param array
     * @param observingGroupManager
     * @param observingGroupNumberForCalGroup
     */
    @Override
    public void assignMultipleVelocitySourceTargetsToObservingGroups(TargetWithIntent associatedTarget, SpectralSetupParameters sourceSpectralSetupParameters, RequestedArray array, ObservingGroupManager observingGroupManager, Integer observingGroupNumberForCalGroup) {
        //Nothing to do as the single association has already been made.
    }
}
