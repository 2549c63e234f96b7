/*
 * Builds the phase-calibrator intermediate target for scheduling block generation and, when the
 * observation calls for one, a check-source target beside it. The constructor passes the phase
 * type and a science-group association to the superclass and sets priority 2. Outside
 * spectral-scan schemas, it then asks isCheckSourceNeeded and lets createCheckSource add the check
 * source to the chosen science group. For spectral scans,
 * determineAdditionalTargetsRequiredForSpectralScans builds one target per tuning and may add a
 * check source to each group. createCheckSource reads and appends to the inherited targets and
 * orderedTargets lists, and copies settings from a phase calibrator already in targets for the
 * same group.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.schedblock.CheckSourceCalParameters;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.obsparams.ScienceGoalObservingParametersFactory;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.obsprep.services.generator.refactored.spectralspec.SpectralSpecFactory;
import alma.obsprep.services.generator.refactored.targetcreator.TargetCreator;
import alma.valuetypes.Angle;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

public class PhaseCalIntermediateTarget extends StandardCalIntermediateTarget
        implements IntegrationTimeResolverInterface {

    /**
     * Receiver bands 8, 9 and 10: outside TP and VLBI these always get a check source, and the
     * check source cycle time is lengthened for them.
     */
    public static final Collection<ReceiverBand> HIGHBANDS
            = ImmutableList.of(ReceiverBand.getReceiverBand(8), ReceiverBand.getReceiverBand(9), ReceiverBand.getReceiverBand(10));
    /**
     * Create targets and associate them with the science observing groups.  This is directly
     * derived from a spectral scan specification.
     *
     */
    @Override
    protected void determineAdditionalTargetsRequiredForSpectralScans( TargetWithIntent associatedTarget, SpectralSetupParameters sourceSpectralSetupParameters, RequestedArray array) {
        /*
            Phase calibrators derived from a spectral scan produce
            one target per spectral scan tuning, each in its own science group.
         */
        try {
            // Assumes the setup carries a spectral scan; each entry of the tunings list becomes
            // its own proxy setup below.
            SpectralScan.SpectralScanTunings  tunings = sourceSpectralSetupParameters.getSpectralScan().getTunings();

            // Science group numbers start at 1 and advance once per tuning, so with three tunings
            // the targets land in science groups 1, 2 and 3.
            Integer observingGroupNumberForScience = 1;

            for (List lis : tunings.getTunings()) {
                // Create a proxy spectral setup from this tuning
                SpectralSetupParameters proxySetup = SpectralScan.createSPWBasedSSPFromSpectralScanTuning(sourceSpectralSetupParameters, lis);

                // Each proxy setup is kept in the inherited list so that tuning-derived setups
                // stay available beyond this loop.
                sspsDerivedFromSpectralScanTuning.add(proxySetup);


                Integer observingGroupIndex = getObservingGroupManager().getObservingGroupIndex(ObservingGroupManager.ObservingGroupType.SCIENCE, observingGroupNumberForScience);
                Target target = TargetCreator.createTarget(associatedTarget, proxySetup, observingGroupIndex, sbContext);

                completeTargetConstruction(target, proxySetup, array);

                // Add a check source to this science group if one is required.
                if (isCheckSourceNeeded(proxySetup, array, sbContext)) {
                    // The check source gets the same group index as the target just built, which
                    // lets createCheckSource find that target and copy its phase-cal settings.
                    createCheckSource(associatedTarget, proxySetup, array, observingGroupIndex, sbContext);
                }

                observingGroupNumberForScience++;
            }
        } catch (SpectralScan.SpectralScanTunings.SpectralScanTuningException e) {
            // Either exception ends the loop at the failing tuning; targets already made for
            // earlier tunings stay, and the failure is only logged, not rethrown.
            Log.logger(this).log(Level.WARNING, "Failed to add spectral scan tunings ", e);
        } catch (UnableToFindSolutionException e) {
            Log.logger(this).log(Level.WARNING, "Failed to add spectral scan tunings  ", e);
        }
    }

    /**
     * The sbType argument is not used; the check-source decision reads the SB type from sbContext
     * instead.
     */
    public PhaseCalIntermediateTarget(TargetWithIntent associatedTarget, SpectralSetupParameters sourceSpectralSetupParameters, RequestedArray array,
                                      ObservingGroupManager observingGroupManager, Integer observingGroupNumberForCalGroup,
                                      EnumSet<SBGeneratorTemplate.SBGenerationSchema> schemas, SBGeneratorTemplate.SchedBlockType sbType, SBGenerationContext sbContext) {
        this(associatedTarget, sourceSpectralSetupParameters, array, observingGroupManager, observingGroupNumberForCalGroup, schemas, sbContext);
    }

    /**
     * The constructor needs to take into account whether there should be one or multiple fields depending on
     * the SB generation schemas.
     *
     * @param associatedTarget
     * @param sourceSpectralSetupParameters
     * @param array
     * @param observingGroupManager
     * @param observingGroupNumberForCalGroup
     * @param schemas
     * @param sbContext
     */
    public PhaseCalIntermediateTarget(TargetWithIntent associatedTarget, SpectralSetupParameters sourceSpectralSetupParameters, RequestedArray array,
                                      ObservingGroupManager observingGroupManager, Integer observingGroupNumberForCalGroup,
                                      EnumSet<SBGeneratorTemplate.SBGenerationSchema> schemas, SBGenerationContext sbContext) {
        // The phase calibrator is tied to the science group numbered
        // observingGroupNumberForCalGroup.
        super(associatedTarget, sourceSpectralSetupParameters, array, ObsType.PHASE, observingGroupManager, observingGroupNumberForCalGroup, ObservingGroupManager.ObservingGroupType.SCIENCE, schemas, sbContext);
        setTargetPriority(2);

        // Spectral-scan schemas skip this block because their check sources are added per tuning
        // instead.
        if (!schemas.contains(SBGeneratorTemplate.SBGenerationSchema.SPECTRAL_SCAN)) {
            if (isCheckSourceNeeded(sourceSpectralSetupParameters, array, sbContext)) {
                // MULTIPLE_TUNING is tested before STANDARD_CYCLE1, so when both are present the
                // check source goes to the group given by observingGroupNumberForCalGroup rather
                // than group 1.
                if (schemas.contains(SBGeneratorTemplate.SBGenerationSchema.MULTIPLE_TUNING)) {
                    Integer observingGroupIndex = observingGroupManager.getObservingGroupIndex(ObservingGroupManager.ObservingGroupType.SCIENCE, observingGroupNumberForCalGroup);
                    createCheckSource(associatedTarget, sourceSpectralSetupParameters, array, observingGroupIndex, sbContext);
                } else if (schemas.contains(SBGeneratorTemplate.SBGenerationSchema.STANDARD_CYCLE1)) {
                    // Put the check source in the first science group.
                    Integer observingGroupIndex = observingGroupManager.getObservingGroupIndex(ObservingGroupManager.ObservingGroupType.SCIENCE, 1);
                    createCheckSource( associatedTarget, sourceSpectralSetupParameters, array, observingGroupIndex, sbContext);
                } else {
                    // Reached only when a check source is needed and neither known schema is
                    // present; when none is needed, an unrecognised schema set passes without
                    // error.
                    throw new RuntimeException("Unknown SB generation schema type detected " + schemas);
                }
            }
        }


    }


    /**
     * Builds a check-source target around the associated target, copies settings from the matching
     * phase calibrator, and appends it to both targets and orderedTargets.
     */
    private void createCheckSource( TargetWithIntent associatedTarget, SpectralSetupParameters sourceSpectralSetupParameters, RequestedArray array,
                                    Integer observingGroupIndex, SBGenerationContext sbContext)  {

        QuerySource checkSourceQuerySource = QuerySource.createQuerySource(QuerySource.INTENDEDUSE_CHECKSOURCE);
        // The check source is searched for within 20 degrees of the associated target's position.
        checkSourceQuerySource.setSearchRadius(Angle.createAngle(20, Angle.UNIT_DEG));
        // The query centre is deep-copied from either the query centre or the source coordinates;
        // any other kind of target leaves the centre as the new query source has it.
        if (associatedTarget instanceof QuerySource)
            checkSourceQuerySource.setQueryCenter( ((QuerySource) associatedTarget).getQueryCenter().deepCopy());
        else if (associatedTarget instanceof CalibrationTargetParameters ) {
            checkSourceQuerySource.setQueryCenter( ((CalibrationTargetParameters) associatedTarget).getSourceCoordinates().deepCopy());
        }

        Target checkSourceTarget = TargetCreator.createTarget(checkSourceQuerySource, sourceSpectralSetupParameters, observingGroupIndex, sbContext);
        checkSourceTarget.getFieldSource().setName("Check source");

        SpectralSpecFactory spectralSpecFactory = new SpectralSpecFactory(sbContext);
        // The spectral spec is built for the phase obs type with the setup's source velocity.
        SpectralSpec spec =  spectralSpecFactory.getSpectralSpec( sourceSpectralSetupParameters, sourceSpectralSetupParameters.getSourceVelocity(), ObsType.PHASE);
        checkSourceTarget.setSpectralSpec( spec);

        // Align the check source with the phase calibrator of the same observing group
        for (Target t : this.targets) {
            // Gathers the group indices this target is intended for so membership of the check
            // source's group can be tested.
            final Set<Integer> observingGroupIndices = new HashSet<>(Arrays.asList( t.getIntendedObservingGroupList()));

            // Only the first target with phase-cal parameters in the same group is used; the break
            // below stops the search there, and with no match the check source keeps its defaults.
            if (t.hasPhaseCalParameters() && observingGroupIndices.contains(observingGroupIndex)) {
                // Only the first phase-cal parameter entry is consulted.
                PhaseCalParameters phaseCal = t.getPhaseCalParametersList()[0];
                // Make sure the check source parameters are about the same as the phase calibrator
                for (CheckSourceCalParameters csp : checkSourceTarget.getCheckSourceCalParametersList()) {
                    csp.setName("Check source parameters");
                    csp.setDataOrigin(phaseCal.getDataOrigin());

                    // The sub-scan duration is asked for from the value 60 and aligned by the
                    // observing parameters factory for this spec, target and array.
                    Time subscanDuration = new ScienceGoalObservingParametersFactory( sbContext.getGoal(), spec, associatedTarget, array, sbContext).getAlignedSubscanDuration(60.);
                    csp.setSubScanDuration( subscanDuration );

                    if (HIGHBANDS.contains( sourceSpectralSetupParameters.getReceiverBand() ) ) {
                        // double the phase cal cycle time for the high bands where the check source is present
                        Time ctime = (Time) ((Time) phaseCal.getCycleTime().plus( Time.createTimeSec( 7) ) ).plus(phaseCal.getSubScanDuration());
                        // Cycle time is (phase cycle time + 7 s + phase sub-scan duration) times
                        // 2; for example a 120 s cycle and 30 s sub-scan give (120 + 7 + 30) × 2 =
                        // 314 s.
                        csp.setCycleTime(  ((Time) (ctime.multiply( 2 )) ) );
                    }

                }
                // Make sure the field source information will be aligned with that of the phase
                // calibrator.
                checkSourceTarget.setFieldSource(t.getFieldSource());
                break;
            }
        }

        // Appended only after the search, so the new target never takes part in its own alignment.
        this.targets.add(checkSourceTarget);

        OrderedTarget ot = OrderedTarget.createOrderedTarget();
        ot.setTarget(checkSourceTarget);
        this.orderedTargets.add(ot);

    }


    /**
     * Decides in order: TP or VLBI never; bands 8 to 10 always; ACA and 7-m never; otherwise a
     * 12-m SB decides by its desired angular resolution.
     */
    private boolean isCheckSourceNeeded(SpectralSetupParameters sourceSpectralSetupParameters, RequestedArray array, SBGenerationContext sbContext) {
        /*
         * TP and VLBI don't require check source, ever.
         */
        if (RequestedArray.TP.equals(array))
            return false;

        if (sbContext.isVLBI())
            return false;

        if (HIGHBANDS.contains(sourceSpectralSetupParameters.getReceiverBand()))
            return true;

        // TP is listed again though already handled above; only 12-m arrays should get past this
        // line.
        if (EnumSet.of(RequestedArray.ACA, RequestedArray.SEVEN_M, RequestedArray.TP).contains(array))
            return false;
        // Assertions run only when enabled, so without them an unexpected array falls through to
        // the SB-type switch.
        assert (RequestedArray.TWELVE_M.equals(array));

        SBGeneratorTemplate.SchedBlockType sbType = sbContext.getSBType();
        final EnumSet<SBGeneratorTemplate.SchedBlockType> twelveMFlavours = EnumSet.of(SBGeneratorTemplate.SchedBlockType.TWELVEMCOMPACTCONFIGURATION, SBGeneratorTemplate.SchedBlockType.TWELVEMEXTENDEDCONFIGURATION);
        assert twelveMFlavours.contains(sbType) : "Should only be 12-m SBs at this point";

        // The resolution comes from the science goal's performance parameters and is compared in
        // arcseconds.
        UserAngle res = sbContext.getGoal().getPerformanceParameters().getDesiredAngularResolution();


        switch (sbType) {
            case TWELVEMCOMPACTCONFIGURATION:
                // Compact 12-m configuration: a requested resolution of 0.03 arcsec needs a check
                // source, 0.1 arcsec does not.
                if (res.getContentInUnits(Angle.UNIT_ARCSEC) < 0.05) {
                    return true;
                } else {
                    return false;
                }
            case TWELVEMEXTENDEDCONFIGURATION:
                // Extended 12-m configuration uses a wider threshold: 0.2 arcsec needs a check
                // source, 0.3 arcsec does not.
                if (res.getContentInUnits(Angle.UNIT_ARCSEC) < 0.25) {
                    return true;
                } else {
                    return false;
                }
            default:
                // Catches any other SB type when assertions are disabled.
                throw  new WizardSBGenerationException("Unable to determine whether to include check source: unknown SB type " + sbType);
        }
    }



    @Override
    public Time getTPFDMIntegrationTimes(SpectralSetupParameters sourceSpectralSetupParameters)
            throws IntegrationTimeUndeterminedException {
        // No TP FDM time is defined for phase calibration, so every call throws.
        throw new IntegrationTimeUndeterminedException("TP FDM calibration times are as yet unknown");
    }

    @Override
    public Time get7mFDMIntegrationTimes(SpectralSetupParameters ssp)
            throws IntegrationTimeUndeterminedException {
        // Stays null for any band not listed below, which turns into the exception after the
        // switch.
        Time result = null;
        if (null == ssp || null == ssp.getReceiverBand())
            throw new IntegrationTimeUndeterminedException("Unable to determine receiver band");
        int number = ssp.getReceiverBand().getNumber();
        // Bands 3, 4 and 6 give 1 min; band 7 gives 2 min in the two known windows or 1 min when
        // no window is found; bands 8 and 9 give 2 min; any other band, band 10 included, throws.
        switch (number) {
            case 3: // fall through
            case 4: // fall through
            case 6:
                result = Time.createTime(1., Time.UNIT_MIN);
                break;
            case 7:
                try {
                    // The atmospheric window is chosen from the setup's representative frequency.
                    AtmosphericWindow window = AtmosphericWindow.determineAtmosphericWindow(ssp.getRepresentativeFrequency());
                    switch (window) {
                        case GHZ365:
                            result = Time.createTime(2., Time.UNIT_MIN);
                            break;
                        case GHZ321:
                            result = Time.createTime(2., Time.UNIT_MIN);
                            break;
                        default:
                            // A window other than these two raises a RuntimeException, not
                            // IntegrationTimeUndeterminedException, so callers catching only the
                            // latter will not catch it.
                            throw new RuntimeException("Unknown atmospheric window detected " + window);
                    }
                } catch (AtmosphericWindowNotFoundException e) {
                    // A band 7 frequency outside every known window falls back to 1 min.
                    result = Time.createTime(1., Time.UNIT_MIN);
                }
                break;
            case 8: // fall through
            case 9:
                result = Time.createTime(2., Time.UNIT_MIN);
                break;
            default:

        }
        if (null == result) {
            throw new IntegrationTimeUndeterminedException("Unable to determine integration time for 7m FDM and receiver band " + number);
        }
        return result;
    }

    @Override
    public Time getTPTDMIntegrationTimes(SpectralSetupParameters sourceSpectralSetupParameters)
            throws IntegrationTimeUndeterminedException {
        // No TP TDM time is defined for phase calibration, so every call throws.
        throw new IntegrationTimeUndeterminedException("TP calibration times are as yet undetermined");
    }

    @Override
    public Time get7mTDMIntegrationTimes(SpectralSetupParameters sourceSpectralSetupParameters)
            throws IntegrationTimeUndeterminedException {
        // 7-m TDM uses the same per-band table as 7-m FDM.
        return get7mFDMIntegrationTimes( sourceSpectralSetupParameters);
    }
}
