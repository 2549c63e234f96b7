package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;

/**
* Factory which returns concrete intermediate target, depending on the ObsType of the target provided as input
 */
public class IntermediateTargetFactory {

    /**
     * Factory method to get the Intermediate Target
     *
     * @param array used to resolve integration times required for that given target
     * @param observingGroupManager manager of the observing groups
     * @param observingGroupIndex index of the observing group
     */
    public static Collection<IntermediateTarget> getIntermediateTarget(final ScienceGoal se, TargetWithIntent twi, SpectralSetupParameters ssp, RequestedArray array, ObservingGroupManager observingGroupManager, Integer observingGroupIndex, SBGenerationContext sbGenerationContext) {
        // The schema is read once and handed to every constructor, so all targets from one call
        // share it. The assert only runs with assertions enabled; otherwise a null schema surfaces
        // later, for example as a NullPointerException on contains for AMPLITUDE.
        EnumSet<SBGeneratorTemplate.SBGenerationSchema> schemaToUseForSBGeneration = sbGenerationContext.getSchemaToUseForSBGeneration();
        assert (schemaToUseForSBGeneration != null);

        // Resulting collection might get 2 instances of intermediate targets sometimes for a given twi, ssp and array.
        // Example is Pointing and Polarization. We thus have to return a
        // Collection<IntermediateTarget>
        Collection<IntermediateTarget> result = new ArrayList<>();

        // Depending on current obstype, we return a different Intermediate group
        switch (twi.getObsType()) {
            // A schema that contains ACA_TP puts amplitude targets in the SCIENCE group type;
            // every other schema uses CALIBRATOR.
            case AMPLITUDE:
                // Amplitude are part of Science for ACA
                if (schemaToUseForSBGeneration.contains(SBGeneratorTemplate.SBGenerationSchema.ACA_TP)) {
                    result.add(new AmplitudeCalIntermediateTarget(twi, ssp, array, observingGroupManager, observingGroupIndex, ObservingGroupManager.ObservingGroupType.SCIENCE, schemaToUseForSBGeneration, sbGenerationContext));
                } else {
                    // Defaults to observing group type calibrator
                    result.add(new AmplitudeCalIntermediateTarget(twi, ssp, array, observingGroupManager, observingGroupIndex, ObservingGroupManager.ObservingGroupType.CALIBRATOR, schemaToUseForSBGeneration, sbGenerationContext));
                }
                break;
            // ATMOSPHERIC returns an empty collection rather than throwing, so callers must accept
            // an empty result.
            case ATMOSPHERIC:
                // Atmospheric targets produce no intermediate target
                break;
            case BANDPASS:
                result.add(new BandpassCalIntermediateTarget(twi, ssp, array, observingGroupManager, observingGroupIndex, schemaToUseForSBGeneration, sbGenerationContext));
                break;
            case DELAY:
                result.add(new DelayCalIntermediateTarget(twi, ssp, array, observingGroupManager, observingGroupIndex, schemaToUseForSBGeneration, sbGenerationContext));
                break;
            case CHECKSOURCE:
                result.add(new CheckSourceIntermediateTarget(twi, ssp, array, observingGroupManager, observingGroupIndex, schemaToUseForSBGeneration, sbGenerationContext));
                break;
            case FOCUS:
                result.add(new FocusCalIntermediateTarget(twi, ssp, array, observingGroupManager, observingGroupIndex, schemaToUseForSBGeneration, sbGenerationContext));
                break;
            case PHASE:
                result.add(new PhaseCalIntermediateTarget(twi, ssp, array, observingGroupManager, observingGroupIndex, schemaToUseForSBGeneration, sbGenerationContext));
                break;
            // POINTING yields two targets outside VLBI, one for the calibrator group and one for
            // the science group, but only the calibrator-group one in VLBI.
            case POINTING:
                // We add the PointingCal for the targetWithIntent object regardless of it being part of the Calibrator group or Other
                result.add(new PointingCalForCalGroupIntermediateTarget(twi, ssp, array, observingGroupManager, observingGroupIndex, schemaToUseForSBGeneration, sbGenerationContext));
                if(!sbGenerationContext.isVLBI()) {
                    // We add some pointing used when the targetWithIntent object is part of a science group
                    result.add(new PointingCalForScienceGroupIntermediateTarget(twi, ssp, array, observingGroupManager, observingGroupIndex, schemaToUseForSBGeneration, sbGenerationContext));
                }
                break;
            // Outside VLBI, an extra target is pinned to CALIBRATOR's nominal group (1) instead of
            // observingGroupIndex. Note this constructor takes the schema before the index. The
            // second target always uses the caller's index, so there are 2 targets here, or 1 in
            // VLBI.
            case POLARIZATION:
                if(!sbGenerationContext.isVLBI()) {
                    result.add(new PolarizationCalIntermediateTarget(twi, ssp, array, observingGroupManager, schemaToUseForSBGeneration, ObservingGroupManager.ObservingGroupType.CALIBRATOR.getNominalObservingGroup(), sbGenerationContext, ObservingGroupManager.ObservingGroupType.CALIBRATOR));
                }
                result.add(new PolarizationCalIntermediateTarget(twi, ssp, array, observingGroupManager, observingGroupIndex, schemaToUseForSBGeneration, sbGenerationContext));
                break;
            case SCIENCE:
                result.add(new ScienceIntermediateTarget(se, twi, ssp, array, observingGroupManager, observingGroupIndex, schemaToUseForSBGeneration, sbGenerationContext));
                break;
            case SIDEBANDRATIO:
                 result.add(new SidebandRatioCalIntermediateTarget(twi, ssp, array, observingGroupManager, observingGroupIndex, schemaToUseForSBGeneration, sbGenerationContext));
                 break;
            // Any ObsType not listed above throws, so a new ObsType needs its own case. A null
            // ObsType throws NullPointerException at the switch instead.
            default:
                throw new UnsupportedOperationException("Could not generate intermediate target with parameters set to target='" + twi + "', ssp='" + ssp + "', array='" + array + "'.");
        }
        // Holds 0, 1 or 2 targets and is never null.
        return result;
    }


}
