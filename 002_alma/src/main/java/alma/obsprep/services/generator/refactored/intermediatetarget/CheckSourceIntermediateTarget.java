/*
 * Builds the intermediate target for a check-source target on top of
 * StandardCalIntermediateTarget, passing ObsType.CHECKSOURCE and the SCIENCE observing group type.
 * The parent's spectral-scan and multiple-velocity hooks are switched off, and both TP integration
 * times are fixed at 20 seconds whatever spectral setup is given.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.valuetypes.Time;

import java.util.EnumSet;

/**
 * <p>
 * Intermediate structure for a ObsType.CHECKSOURCE target
 * </p>
 */

public class CheckSourceIntermediateTarget extends StandardCalIntermediateTarget{


    public CheckSourceIntermediateTarget(TargetWithIntent targetWithIntent, SpectralSetupParameters sspWithIntent, RequestedArray array, ObservingGroupManager observingGroupManager, Integer observingGroupIndex, EnumSet<SBGeneratorTemplate.SBGenerationSchema> sbGenerationSchema, SBGenerationContext sbGenerationContext) {
        // The group type handed to the parent is SCIENCE, not CALIBRATOR, so check-source targets
        // are grouped with science targets.
        super(targetWithIntent, sspWithIntent, array, ObsType.CHECKSOURCE, observingGroupManager, observingGroupIndex, ObservingGroupManager.ObservingGroupType.SCIENCE, sbGenerationSchema, sbGenerationContext);
    }

    /**
     * Empty override, so no extra targets are derived for spectral scans from a check-source
     * target.
     */
    @Override
    protected void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent targetWithIntent, SpectralSetupParameters ssps, RequestedArray requestedArray){
        // Do nothing in that signature
    }

    /**
     * Empty override, so this call places nothing in any observing group, whatever manager or
     * index is passed.
     */
    @Override
    public void assignMultipleVelocitySourceTargetsToObservingGroups(TargetWithIntent targetWithIntent, SpectralSetupParameters ssps, RequestedArray requestedArray, ObservingGroupManager aObservingGroupManager, Integer observingGroupIndex){
        // Do nothing in that signature
    }

    @Override
    public Time getTPFDMIntegrationTimes(SpectralSetupParameters ssps){
        // The value never depends on ssps, which is not read, so even a null ssps yields 20
        // seconds.
        return Time.createTime(20.0, Time.UNIT_S);
    }

    @Override
    public Time getTPTDMIntegrationTimes(SpectralSetupParameters ssps){
        // Same 20 seconds as the FDM case, so the TP FDM and TDM times of this target are always
        // equal.
        return Time.createTime(20.0, Time.UNIT_S);
    }

}
