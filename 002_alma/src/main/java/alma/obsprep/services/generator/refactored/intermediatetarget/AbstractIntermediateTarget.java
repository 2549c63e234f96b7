/*
 * Collects the targets and ordered targets that one intermediate target contributes to a
 * scheduling block, plus those of any nested child intermediate targets, and hands them out as
 * flat lists built fresh on each call. getTargets also snaps each of its own targets' calibrator
 * subscan durations to a multiple of the correlator integration duration, so reading the targets
 * mutates them. Integration-time lookup is fixed by the final dispatch methods: first FDM or TDM,
 * then the array kind, ending in one of six per-array hooks that subclasses override. It also
 * decides whether a spectral setup's science goal needs several tunings and obtains the goal split
 * by tuning.
 */
package alma.obsprep.services.generator.refactored.intermediatetarget;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.Reference;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.generator.refactored.MinTuningsCalculator;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.ScienceGoalSchedBlockGenerator;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public abstract class AbstractIntermediateTarget implements IntermediateTarget, IntegrationTimeResolverInterface {
    SBGenerationContext sbContext;

    /**
     * Thrown by getSplitTunings when the parent science goal cannot be found or splitting it
     * fails; in the failure case the original exception is kept as the cause. Being a non-static
     * inner class, each instance is tied to an enclosing target object.
     */
    public class UnableToGetSplitTuningsException extends Exception {

        public UnableToGetSplitTuningsException() {
            super();
        }

        public UnableToGetSplitTuningsException(String message) {
            super(message);
        }

        public UnableToGetSplitTuningsException(Throwable cause) {
            super(cause);
        }

        public UnableToGetSplitTuningsException(String s, Throwable throwable) {
            super(s, throwable);
        }
    }

    protected Log.Logger logger = Log.logger(this);

    /**
     * Not created here; it stays null until setObservingGroupManager is called.
     */
    private ObservingGroupManager observingGroupManager;

    // SB creator function to use for this IT
    protected EnumSet<SBGeneratorTemplate.SBGenerationSchema> schemaToUseForSBGeneration;

    // the following variable is retained for the @Deprecated legacy
    // SchedBlockGenerator.
    private String groupName = null;

    /**
     * Container for IntermediateTargets that are related to this instance of an
     * IntermediateTarget. Accounts for (eventual) nested IntermediateTargets and
     * covers cases where a local (this instance) ObservingParameter depends on one
     * of its parent's ObservingParameter configuration.
     */
    protected final Collection<IntermediateTarget> children = new ArrayList<IntermediateTarget>();

    // container for the targets to be added in the SB
    protected final List<Target> targets = new ArrayList<Target>();

    // container for the targets order (if > 1) to be added in the SB
    protected final List<OrderedTarget> orderedTargets = new ArrayList<OrderedTarget>();

    // priority used by SBGeneratorTemplates to order/prioritize IntermediateTargets
    protected int targetPriority = 99;

    // target priority descriptive name
    protected String type = "";

    /**
     * Concrete target types supply this; the base class gives no default, and nothing in this
     * class calls it.
     */
    public abstract void assignMultipleVelocitySourceTargetsToObservingGroups(TargetWithIntent targetWithIntent,
            SpectralSetupParameters spectralSetup, RequestedArray requestedArray,
            ObservingGroupManager groupManager, Integer index);

    @Override
    @Deprecated
    public int getGroupIndex() {
        try {
            return this.observingGroupManager.getObservingGroupIndex(this.getGroupName());
        } catch (ObservingGroupManager.ObservingGroupNotFoundException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    @Override
    public int getTargetPriority() {
        return targetPriority;
    }

    /**
     * @see alma.obsprep.services.generator.refactored.intermediatetarget.IntermediateTarget#getTargets()
     */
    @Override
    public List<Target> getTargets() {
        // get this instance's targets
        List<Target> currentTargets = new ArrayList<Target>();
        // The returned list is a new list, so callers can add or remove entries without touching
        // this.targets, although the Target objects themselves are shared.
        currentTargets.addAll(this.targets);
        // Only this instance's own targets are adjusted here; each child's targets pass through
        // whatever that child's getTargets does. Because this runs on every call, the adjustment
        // is reapplied each time the targets are read.
        for (Target target : this.targets) {
            adjustCalibratorSubscanDurations(target);
        }
        // get its children target(s)
        for (IntermediateTarget it : this.children) {
            // Recursion flattens the tree depth-first: own targets come first, then each child's
            // full list in the children collection's iteration order.
            currentTargets.addAll(it.getTargets());
        }

        return currentTargets;
    }

    @Override
    public List<OrderedTarget> getOrderedTargets() {
        // Built the same way as getTargets (own entries first, then each child's, recursively),
        // but without any subscan adjustment.
        List<OrderedTarget> currentOrderedTargets = new ArrayList<OrderedTarget>();
        currentOrderedTargets.addAll(this.orderedTargets);
        for (IntermediateTarget it : this.children) {
            currentOrderedTargets.addAll(it.getOrderedTargets());
        }
        return currentOrderedTargets;
    }

    /**
     * A target is a calibrator (this one is) so don't implement now
     */
    @Override
    public Target getRepresentativeTarget() {
        // Always null in this base class, so any caller must be ready for a missing representative
        // target unless a subclass overrides this.
        return null;
    }

    /**
     * Set the target priority, defaults to 99. The lower the number, the higher the
     * priority, e.g. P1 has higher priority than P10
     * 
     */
    protected void setTargetPriority(int intermediateTargetPriority) {
        // Lower numbers sort ahead, so a value of 1 outranks the default of 99.
        this.targetPriority = intermediateTargetPriority;
    }

    /**
     * Ensures the calibrator target's subscan Durations are integer multiples of
     * the associated spectralWindow's integration duration
     *
     * @param calibratorTarget
     */
    protected void adjustCalibratorSubscanDurations(Target calibratorTarget) {
        // Requires the target to have a spectral spec with a correlator configuration; otherwise
        // the chained calls fail before anything is adjusted.
        Time integDuration = calibratorTarget.getSpectralSpec().getAbstractCorrelatorConfiguration()
                .getIntegrationDuration();

        // Walks the parameters in order and stops at the first entry that is not
        // CalibratorParameters. For example, with [calibrator, science, calibrator] only the first
        // one is adjusted, and the reference step below is skipped entirely.
        for (ObservingParameters op : calibratorTarget.getObservingParameters()) {
            if (op instanceof CalibratorParameters) {
                CalibratorParameters cp = (CalibratorParameters) op;

                cp.setSubScanDuration(cp.getSubScanDuration().adjustToIntegerMultipleOf(integDuration));
            } else {
                return;
            }
        }

        // A field source with no references leaves nothing further to adjust; when there are
        // several, only the first reference's subscan duration is changed.
        if (calibratorTarget.getFieldSource().getReferenceCount() < 1) {
            return;
        }
        Reference ref = calibratorTarget.getFieldSource().getReference(0);
        ref.setSubScanDuration(ref.getSubScanDuration().adjustToIntegerMultipleOf(integDuration));
    }

    @Override
    @Deprecated
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    @Deprecated
    public final String getGroupName() {
        throw new RuntimeException(
                "This should not be getting called, get the group name via the Targets in the IntermediateTargets");
    }

    public ObservingGroupManager getObservingGroupManager() {
        return observingGroupManager;
    }

    public void setObservingGroupManager(ObservingGroupManager observingGroupManager) {
        this.observingGroupManager = observingGroupManager;
    }

    public Boolean isMultipleTuningScienceGoal(SpectralSetupParameters ssp)
            throws MinTuningsCalculator.UnableToCalculateMinNumberOfTunings {
        // The answer is false in three cases: a spectral scan, a setup with no parent, or a parent
        // that is not a ScienceGoal. Otherwise it is true only when the goal needs more than one
        // LO1 tuning; for example, 2 tunings give true and 1 gives false.
        Boolean result = false;
        if (ssp.isSpectralScan()) {
            return result;
        } else {
            if (ssp.getParent() == null) {
                return result;
            }
            if (ssp.getParent() instanceof ScienceGoal) {
                result = MinTuningsCalculator.getLO1Tunings((ScienceGoal) ssp.getParent()).size() > 1;
            }
        }
        return result;
    }

    protected Collection<ScienceGoal> getSplitTunings(SpectralSetupParameters spectralSetup)
            throws UnableToGetSplitTuningsException {
        // A null setup and a parent that is not a science goal are both rejected up front, because
        // splitting needs a ScienceGoal to clone.
        if (spectralSetup == null || !(spectralSetup.getParent() instanceof ScienceGoal)) {
            throw new UnableToGetSplitTuningsException("Unable to establish the science goal parent of the SSP BO");
        }
        Collection<ScienceGoal> sgClones;
        try {
            sgClones = ScienceGoalSchedBlockGenerator.splitByTuning((ScienceGoal) spectralSetup.getParent());
        } catch (IndexOutOfBoundsException | MinTuningsCalculator.UnableToCalculateMinNumberOfTunings ex) {
            // Either failure from splitting is logged as a warning and then rethrown wrapped in
            // the checked exception, so callers handle a single exception type.
            Log.logger(AbstractIntermediateTarget.class).warning("Unable to derive split tunings" + ex.getMessage());
            throw new UnableToGetSplitTuningsException(ex);
        }
        // This check runs only when assertions are enabled; otherwise a null result would be
        // returned unchanged.
        assert (sgClones != null);

        return sgClones;
    }

    @Override
    public final Time determineIntegrationTimes(Boolean isFDM, SpectralSetupParameters spectralSetup,
            RequestedArray requestedArray)
            throws IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException {
        // isFDM is a Boolean that gets unboxed here, so passing null throws a NullPointerException
        // instead of choosing TDM.
        if (isFDM) {
            return determineFDMIntegrationTimes(spectralSetup, requestedArray);
        }
        return determineTDMIntegrationTimes(spectralSetup, requestedArray);
    }

    @Override
    public final Time determineFDMIntegrationTimes(SpectralSetupParameters spectralSetup,
            RequestedArray requestedArray)
            throws IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException {
        // The zero starting value is never returned: every branch either replaces it or throws.
        Time integrationTime = Time.createTimeSec(0.0);
        switch (requestedArray.getArray()) {
            case ARRAY_12M:
                integrationTime = get12mFDMIntegrationTimes(spectralSetup);
                break;
            case ARRAY_7M:
                integrationTime = get7mFDMIntegrationTimes(spectralSetup);
                break;
            case ARRAY_TP:
                integrationTime = getTPFDMIntegrationTimes(spectralSetup);
                break;
            // Any array kind other than 12m, 7m or total power has no hook and is reported as
            // undetermined.
            default:
                throw new IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException(
                        "Unknown array detected");
        }
        return integrationTime;
    }

    @Override
    public final Time determineTDMIntegrationTimes(SpectralSetupParameters spectralSetup,
            RequestedArray requestedArray)
            throws IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException {
        // Same dispatch as the FDM version, routed to the TDM hooks; being final, the routing
        // cannot change, and subclasses only override the per-array hooks.
        Time integrationTime = Time.createTimeSec(0.0);
        switch (requestedArray.getArray()) {
            case ARRAY_12M:
                integrationTime = get12mTDMIntegrationTimes(spectralSetup);
                break;
            case ARRAY_7M:
                integrationTime = get7mTDMIntegrationTimes(spectralSetup);
                break;
            case ARRAY_TP:
                integrationTime = getTPTDMIntegrationTimes(spectralSetup);
                break;
            default:
                throw new IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException(
                        "Unknown array detected");
        }
        return integrationTime;
    }

    /**
     * By default each of the six per-array hooks throws, so an unsupported array/mode combination
     * surfaces as IntegrationTimeUndeterminedException from determineIntegrationTimes.
     */
    @Override
    public Time getTPFDMIntegrationTimes(SpectralSetupParameters spectralSetup)
            throws IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException {
        throw new IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException(
                "Not implemented for this calibration type");
    }

    @Override
    public Time get7mFDMIntegrationTimes(SpectralSetupParameters spectralSetup)
            throws IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException {
        throw new IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException(
                "Not implemented for this calibration type");
    }

    @Override
    public Time get12mFDMIntegrationTimes(SpectralSetupParameters spectralSetup)
            throws IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException {
        throw new IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException(
                "Not implemented for this calibration type");
    }

    @Override
    public Time getTPTDMIntegrationTimes(SpectralSetupParameters spectralSetup)
            throws IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException {
        throw new IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException(
                "Not implemented for this calibration type");
    }

    @Override
    public Time get7mTDMIntegrationTimes(SpectralSetupParameters spectralSetup)
            throws IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException {
        throw new IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException(
                "Not implemented for this calibration type");
    }

    /**
     * Like the other hooks, this must be overridden for 12m TDM lookups to return a time.
     */
    @Override
    public Time get12mTDMIntegrationTimes(SpectralSetupParameters spectralSetup)
            throws IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException {
        throw new IntegrationTimeResolverInterface.IntegrationTimeUndeterminedException(
                "Not implemented for this calibration type");
    }

}
