/*
 * Builds the intermediate target for a focus calibration on top of StandardCalIntermediateTarget
 * with ObsType.FOCUS. Unlike the check-source and delay variants, it calls a parent constructor
 * that takes no observing group type and keeps the inherited multiple-velocity assignment. Only
 * the spectral-scan hook is emptied, and both TP integration times are fixed at 20 seconds.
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
 * Intermediate structure for a ObsType.FOCUS target
 * </p>
 */

public class FocusCalIntermediateTarget extends StandardCalIntermediateTarget{


    public FocusCalIntermediateTarget(TargetWithIntent targetWithIntent, SpectralSetupParameters sspWithIntent, RequestedArray array, ObservingGroupManager observingGroupManager, Integer observingGroupIndex, EnumSet<SBGeneratorTemplate.SBGenerationSchema> sbGenerationSchema, SBGenerationContext sbGenerationContext) {
        // No ObservingGroupType is passed, so the group type is whatever this parent constructor
        // overload chooses.
        super(targetWithIntent, sspWithIntent, array, ObsType.FOCUS, observingGroupManager, observingGroupIndex, sbGenerationSchema, sbGenerationContext);
    }

    /**
     * Empty, so spectral scans add no extra targets for a focus target.
     */
    @Override
    protected void determineAdditionalTargetsRequiredForSpectralScans(TargetWithIntent targetWithIntent, SpectralSetupParameters ssps, RequestedArray requestedArray){
        // Do nothing in that signature
    }

    @Override
    public Time getTPFDMIntegrationTimes(SpectralSetupParameters ssps) throws IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException {
        // Always 20 seconds; the declared exception is never thrown here, yet callers holding this
        // type must still handle it.
        return Time.createTimeSec(20.0);
    }

    @Override
    public Time getTPTDMIntegrationTimes(SpectralSetupParameters ssps) throws IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException {
        // Mirrors the FDM value of 20 seconds and ignores ssps.
        return Time.createTimeSec(20.0);
    }

}
