/*
 * Builds the pointing-calibrator intermediate target tied to science groups. The constructor
 * passes the pointing type and science group association to the superclass, sets priority 1 and
 * relabels the first target it created. For spectral scans, one pointing target is made per
 * tuning, all from the first tuning's setup, placed in science groups 1, 2, 3 and on.
 * assignMultipleVelocitySourceTargetsToObservingGroups adds one more target for a group index the
 * caller has already resolved.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.obsprep.services.generator.refactored.targetcreator.TargetCreator;

import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

/**
 * A class for containing the pointing calibrator derived from a science group.
 *
 */
public class PointingCalForScienceGroupIntermediateTarget extends StandardCalIntermediateTarget {

    /**
     * Every science group reuses the setup of the first tuning, since pointing does not need to
     * follow each tuning.
     */
    @Override
    protected void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent associatedTarget, SpectralSetupParameters sourceSpectralSetupParameters, RequestedArray array) {
        try {
            SpectralScan.SpectralScanTunings tunings = sourceSpectralSetupParameters.getSpectralScan().getTunings();


            // Use the first tuning for every science group
            List lis = tunings.getTunings().get(0);

            // Create a proxy spectral setup from this tuning
            SpectralSetupParameters proxySPS = SpectralScan.createSPWBasedSSPFromSpectralScanTuning(sourceSpectralSetupParameters, lis);

            // Holds a science group number, not an index; getObservingGroupIndex converts it, so
            // four tunings give targets in science groups 1 to 4.
            Integer observingGroupIndex = 1;
            for (int i = 0; i < tunings.getNumberOfTunings(); i++) {
                Target target = TargetCreator.createTarget(associatedTarget, proxySPS, getObservingGroupManager().getObservingGroupIndex(ObservingGroupManager.ObservingGroupType.SCIENCE, observingGroupIndex), sbContext );

                completeTargetConstruction(target, proxySPS, array);

                observingGroupIndex++;
            }
        } catch (SpectralScan.SpectralScanTunings.SpectralScanTuningException e) {
            // Either exception ends the method with only a warning; targets already completed
            // before the failure stay.
            Log.logger(this).log(Level.WARNING, "Failed to create a point cal intermediate target for science group", e);
        } catch (UnableToFindSolutionException e) {
            Log.logger(this).log(Level.WARNING, "Failed to create a pointing intermediate target for science group", e);
        }
    }

    public PointingCalForScienceGroupIntermediateTarget(TargetWithIntent associatedTarget, SpectralSetupParameters sourceSpectralSetupParameters, RequestedArray array,
                                                        ObservingGroupManager observingGroupManager, Integer observingGroupNumberForCalGroup, EnumSet<SBGeneratorTemplate.SBGenerationSchema> schemas, SBGenerationContext sbContext) {
        super(associatedTarget, sourceSpectralSetupParameters, array, ObsType.POINTING, observingGroupManager, observingGroupNumberForCalGroup, ObservingGroupManager.ObservingGroupType.SCIENCE, schemas, sbContext);
        setTargetPriority(1);

        // Expects the superclass to have created at least one target; the names here apply only to
        // that first target.
        Target target = targets.get(0);
        target.getObservingParameters(0).setName("PointingCalParameters (Science Group)");
        target.getFieldSource().setName("Pointing Template (Science Group)");
    }

    /**
     * Creates a pointing target for the given observing group index and completes its construction.
     *
     * @param associatedTarget
     * @param sourceSpectralSetupParameters
     * @param array
     * @param observingGroupManager
     * @param observingGroupIndex
     * @param context
     */
    public void assignMultipleVelocitySourceTargetsToObservingGroups(TargetWithIntent associatedTarget, SpectralSetupParameters sourceSpectralSetupParameters, RequestedArray array, ObservingGroupManager observingGroupManager, Integer observingGroupIndex, SBGenerationContext context) {
        // The group index is used as given, without conversion through the observing group
        // manager, unlike the spectral-scan path.
        Target target = TargetCreator.createTarget(associatedTarget, sourceSpectralSetupParameters, observingGroupIndex, context);

        completeTargetConstruction(target, sourceSpectralSetupParameters, array);

    }
}
