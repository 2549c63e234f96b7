package alma.obsprep.services.etc;

import alma.entity.xmlbinding.obsproject.types.PerformanceParametersTTimingConstraintsTypeType;
import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.CheckSourceCalParameters;
import alma.obsprep.bo.schedblock.CorrConfigMode;
import alma.obsprep.bo.schedblock.DataRateCalculation;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.PolarizationCalParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.calibration.AmplitudeCalObs;
import alma.obsprep.services.calibration.AtmosphericCalObs;
import alma.obsprep.services.calibration.BandpassCalObs;
import alma.obsprep.services.calibration.CalObs;
import alma.obsprep.services.calibration.CalObsProperties;
import alma.obsprep.services.calibration.CalType;
import alma.obsprep.services.calibration.CheckSourceCalObs;
import alma.obsprep.services.calibration.DelayCalObs;
import alma.obsprep.services.calibration.PhaseCalObs;
import alma.obsprep.services.calibration.PointingCalObs;
import alma.obsprep.services.calibration.PolarizationCalObs;
import alma.obsprep.services.calibration.SBTimeEstimateHelper;
import alma.obsprep.services.calibration.SidebandRatioCalObs;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.experts.SchedBlockExpert;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.SchedBlockWorker;
import alma.obsprep.services.generator.refactored.ScienceGoalSchedBlockGenerator;
import alma.obsprep.services.generator.refactored.intermediatetarget.ObservingGroupManager;
import alma.obsprep.services.generator.refactored.obsparams.AtmosphericTimer;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Time;
import alma.valuetypes.UserSensitivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.jcs.JCS;
import org.apache.commons.jcs.access.CacheAccess;
import org.apache.commons.lang.StringUtils;

/**
 * Calculates the time estimates (on-source time, calibration times and
 * overheads) for a <code>ScienceGoal</code> from the SchedBlocks generated
 * for it.
 */
public class ObservingTimeCalculator extends ETCTimeCalculator implements ObservingTimeCalculatorInterface {

    public class UnableToDetermineCorrelatorIntegrationTimeException extends Exception {

        public UnableToDetermineCorrelatorIntegrationTimeException(String msg) {
            super(msg);
        }
    }
    /**
     * Cache the SB generation for a scienceGoal
     */
    private static CacheAccess<String, ObsUnitSet> sbOutputCache = JCS.getInstance("obsUnitSetCache");
    /**
     * A set of atm calibrations and some more info for a SB
     */
    private class ScienceAtmCalsForSB {

        /**
         * One atm cal count per science target of the SB, for a single execution; the execution
         * count scales them afterwards.
         */
        final List<Long> atmCals = new ArrayList<Long>();
        int sbExecutionCount = 0;

        final void setSbExecutionCount(int sbExecutionCount) {
            this.sbExecutionCount = sbExecutionCount;
        }

        public void add(long l) {
            atmCals.add(l);
        }

        /**
         * Get the total number of atm cals, taking SB execution count into
         * account.
         */
        public long getTotalNumberOfAtmCals() {
            // A zero count means setSbExecutionCount was never reached or the SB has no
            // executions. The method refuses that case rather than reporting zero atm cals.
            if (sbExecutionCount == 0) {
                throw new IllegalArgumentException("Illegal argument: sbExecutionCount  (" + sbExecutionCount + ") "
                        + "did not pass the test: sbExecutionCount  == 0");
            }
            // Example: per-target counts 4 and 2 with 3 SB executions give (4 + 2) * 3 = 18.
            long totalNumber = 0;
            for (Long nAtmCals : atmCals) {
                totalNumber += nAtmCals;
            }
            totalNumber *= sbExecutionCount;
            Log.logger(ScienceAtmCalList.class).fine("Total number of atm cals for science targets is: " + totalNumber);
            return totalNumber;
        }

        /**
         * Get the total time it takes to do the number of atm phase corrections 
         * for the SB. 
         */
        public Time getTotalAmountOfAtmCalTime() {
            if (sbExecutionCount == 0) {
                throw new IllegalArgumentException("Illegal argument: sbExecutionCount  (" + sbExecutionCount + ") "
                        + "did not pass the test: sbExecutionCount  == 0");
            }
            Time result = Time.createTimeSec(0);
            // The time is the atm cal count times the fixed ATM_CAL_TIME, so 18 atm cals take 18 *
            // ATM_CAL_TIME.
            Time totalAtmCalsTime = (Time) ATM_CAL_TIME.multiply(getTotalNumberOfAtmCals());
            result.aggregate(totalAtmCalsTime);
            Log.logger(ScienceAtmCalList.class).fine("Total amount of atm cal time for science targets: " + result);
            return result;
        }
    }

    /**
     * List of the atm cal list for all SBs.
     */
    private static class ScienceAtmCalList extends ArrayList<ScienceAtmCalsForSB> {

        /**
         * Get the total number of atm cals, taking SB execution count into
         * account.
         */
        public long getTotalNumberOfAtmCals() {
            // Every entry must have a non-zero execution count, or the per-SB call throws.
            long totalNumber = 0;
            for (ScienceAtmCalsForSB scAtmCalsForSB : this) {
                totalNumber += scAtmCalsForSB.getTotalNumberOfAtmCals();
            }
            return totalNumber;
        }

        /**
         * Get total time needed for science targets.
         */
        public Time getTotalAmountOfTimeForScienceAmpCals() {
            Time result = Time.createTimeSec(0);
            for (ScienceAtmCalsForSB o : this) {
                result.aggregate(o.getTotalAmountOfAtmCalTime());
            }
            return result;
        }
    }

    public static enum Overheads {

        /**
         * Each flag adds one part to the overhead total of getOverheadTimes.
         */
        CALIBRATIONEXECTIMES,
        ONSOURCEOVERHEADS,
        CALIBRATIONOVERHEADS,
        CALIBRATIONSLEWTIME
    }

    /**
     * An exception to handle the case that a @link {Time} measure cannot be
     * determined for a science goal
     */
    public class UnableToCalculateTimeEstimateException extends Exception {

        public UnableToCalculateTimeEstimateException(String msg) {
            super(msg);
        }

        public UnableToCalculateTimeEstimateException(Exception e) {
            super(e);
        }
    }
    /**
     * If true, no generation of SBs will take place
     */
    private boolean noSBGeneration = false;
    /**
     * Time required to execute observing group one
     */
    private Time timeToExecuteObservingGroupOne = Time.createTimeSec(0);
    /**
     * Oneway motion time between targets.
     */
    private static final Time ONEWAY_MOTION_TIME = Time.createTime(3, Time.UNIT_S);
    /**
     * Subscan latency overhead
     */
    private static final Time SUBSCAN_LATENCY = Time.createTimeSec(1.5);
    /**
     * Intrascan latency overhead
     */
    private static final Time SCAN_LATENCY = Time.createTimeSec(10.0);
    /**
     * Latency overhead associated with loading a new scan and preparing it for
     * execution
     */
    private static final Time RETUNE_LATENCY = Time.createTimeSec(8);
    /**
     * Overhead needed for the SB to startup and shutdown
     */
    private static Time SB_EXEC_OVERHEAD = Time.createTimeSec(300.0);
    /**
     * Scan latency overheads of the calibrations
     */
    private Time overheadTimeCalObs = Time.createTimeSec(0.0);
    /**
     * Given a calibrator type, provide the number of execution and the total
     * calculated execution time.
     */
    private final Map<CalType, TimeSummary> calibrationSummaryTimeEstimates = new LinkedHashMap<CalType, TimeSummary>();
    /**
     * Total amount of time needed for the calibration slews.
     */
    private Time totalCalibrationSlewTimes = Time.createTime();
    /**
     * Beamsize FWHM factor
     */
    private final static double FWHM = 2 * Math.sqrt(2 * Math.log(2));
    /**
     * Read once when the class loads and shared by every calculator; the per-SB estimates below
     * add it to each calibrator scan.
     */
    private static final Time ATM_CAL_TIME = CalObsProperties.getInstance().getAtmosphericCalTime();

    /**
     * Initialize the time calculator for a science goal using the default beamsize factor.
     * @param scienceGoal science goal
     */
    public ObservingTimeCalculator(ScienceGoal scienceGoal) {

        // Keeps the default beamsize factor and selects the first target parameters as key.
        this(scienceGoal, Antenna.BEAMSIZE_FACTOR);
        try {
            // A goal without target parameters has no first entry, which is acceptable here.
            scienceGoal.setKeyTargetParameters(0);
        } catch (IndexOutOfBoundsException ex) {
            // ignored
        }
    }

    /**
     * Summary of the time to be spent on a calibrator type.
     */
    public static class TimeSummary {

        /**
         * Number of times it will be executed
         */
        private Long numExec = 0L;
        /**
         * Calibration type
         */
        private final CalType type;
        /**
         * Total amount of time in seconds to be spent
         */
        private Time time = Time.createTimeSec(0.0);
        /**
         * Contains an atm cal
         */
        private boolean atmCalIncluded = false;

        public TimeSummary(CalType type) {
            this.type = type;
        }

        public void addTime(Time t) {
            time.aggregate(t);
        }

        /**
         * A copy is returned, so callers cannot change the stored sum.
         */
        public Time getTotalTime() {
            return time.deepCopy();
        }

        public CalType getType() {
            return type;
        }

        public void addNumExec(Long _numExec) {
            numExec += _numExec;
        }

        public Long getNumExec() {
            return numExec;
        }

        public void setAtmCalIncluded() {
            this.atmCalIncluded = true;
        }

        public boolean isAtmCalIncluded() {
            return atmCalIncluded;
        }

        @Override
        public String toString() {
            return "Caltype =  " + getType() + "Time to execute " + time + " Num of execs = " + numExec;
        }
    }

    /**
     * Container class that stores the on source data for a SB
     */
    private static class TimeOnSourceData {

        private SchedBlock schedBlock;
        private Integer noOfSBExecutions;
        private HashMap<String, Time> onSourceTimePerObservingGroup = new HashMap<String, Time>();

        public TimeOnSourceData(SchedBlock schedBlock, Integer noOfExecutions) {
            this.schedBlock = schedBlock;
            setNoOfSBExecutions(noOfExecutions);
        }

        public void addTimeOnSourceForObservingGroup(String observingGroupId, Time onSourceTime) {
            // A repeated group name replaces the earlier time.
            this.onSourceTimePerObservingGroup.put(observingGroupId, onSourceTime);
        }

        /**
         * A group that was never recorded is an error rather than zero time.
         */
        public Time getTimeOnSourceForObservingGroup(String observingGroupId) throws SBTimeEstimateHelper.UnknownObservingGroupTypeException {
            if (!onSourceTimePerObservingGroup.containsKey(observingGroupId)) {
                throw new SBTimeEstimateHelper.UnknownObservingGroupTypeException("Unknown OG " + observingGroupId + " found ");
            }
            return onSourceTimePerObservingGroup.get(observingGroupId);
        }

        public SchedBlock getSchedBlock() {
            return schedBlock;
        }

        /**
         * This is the on-source time of one execution, summed over all groups.
         */
        public Time getTimeOnSourcePerSBExecution() {
            Time totaltimeOnSource = Time.createTimeSec(0);
            for (Time perObservingGroup : onSourceTimePerObservingGroup.values()) {
                totaltimeOnSource.aggregate(perObservingGroup);
            }
            return totaltimeOnSource;
        }

        public Integer getNoOfSBExecutions() {
            return noOfSBExecutions;
        }

        @Override
        public String toString() {
            return new String("Time on source per SB exec is " + getTimeOnSourcePerSBExecution() + " no of SB execs is " + getNoOfSBExecutions());
        }

        public void setNoOfSBExecutions(Integer _noOfSBExecutions) {
            noOfSBExecutions = _noOfSBExecutions;
        }
    }

    /**
     * Needed since the builder pattern is used
     */
    public ObservingTimeCalculator(Builder builder) {
        this.scienceGoal = builder.scienceGoal;
        this.obsUnitSet = builder.obsUnitSet;
        this.noSBGeneration = builder.noSBGeneration;
        // Without generation there is nothing to time unless a set is supplied.
        if (noSBGeneration && obsUnitSet == null) {
            throw new NullPointerException("obsUnitSet must not be null if no SB generation is requested");
        }
        // A factor of zero means none was given, so the default is used.
        if (builder.beamsize_factor != 0) {
            this.beamsizeFactor = builder.beamsize_factor;
        } else {
            this.beamsizeFactor = Antenna.BEAMSIZE_FACTOR;
        }
        // FWHM = 2 * sqrt(2 * ln 2), about 2.355, turns the beamsize factor into a Gaussian sigma.
        this.sigma = beamsizeFactor / FWHM;
    }

    /**
     * Builder for the calculator.
     */
    public static class Builder {

        private ScienceGoal scienceGoal;
        private double beamsize_factor = 0;
        private ObsUnitSet obsUnitSet;
        private boolean noSBGeneration = false;

        public Builder scienceGoal(ScienceGoal val) {
            this.scienceGoal = val;
            return this;
        }

        public Builder noSBGeneration(boolean val) {
            this.noSBGeneration = val;
            return this;
        }

        public Builder beamsize_factor(double factor) {
            this.beamsize_factor = factor;
            return this;
        }

        public Builder obsUnitSet(ObsUnitSet obsUnitSet) {
            this.obsUnitSet = obsUnitSet;
            return this;
        }

        public ObservingTimeCalculator build() {
            return new ObservingTimeCalculator(this);
        }
    }

    /**
     * @param scienceGoal
     * @param beamsizeFactor
     */
    ObservingTimeCalculator(ScienceGoal scienceGoal, double beamsizeFactor) {
        super();
        this.obsUnitSet = null;
        this.scienceGoal = scienceGoal;
        this.beamsizeFactor = beamsizeFactor;
        this.sigma = beamsizeFactor / FWHM;
    }

    /**
     * Get the number of antenna configurations that need to be observed to meet the performance
     * set out in the science goal.
     * @param array Indicator of the array type
     * @return number of antenna configurations
     * @throws InvalidObsProgramParametersException when there is a problem retrieving required information
     */
    public int getNumberOfAntennaConfigurations(RequestedArray array) throws InvalidObsProgramParametersException {
        // Only the 12-m array can add a compact configuration, so the result is 1 or 2.
        int numAC = 1; // there is always at least 1
        if (RequestedArray.SEVEN_M.equals(array)) {
            return 1;
        }

        Frequency skyFrequency = scienceGoal.getRepresentativeFrequencyInSky().deepCopy();
        SchedBlockExpert.RequiredConfigurations configurations;
        try {
            configurations = SchedBlockExpert.getRecommended12mConfigurations(scienceGoal, skyFrequency);
        } catch (InvalidConfigurationParametersException ex) {
            throw new InvalidObsProgramParametersException(ex);
        }
        if (configurations.has12mCompactConfiguration()) {
            numAC += 1;
        }
        return numAC;
    }

    /**
     * Get the time required for the second compact array based on the given time
     *
     * @param timeOver Time to base the calculations over
     * @param applyMinimum apply any timing minima if necessary
     * @return Time for the compact array
     * @throws InvalidObsProgramParametersException In case a time cannot be determined (due to an issue with
     *                                              the science goal preferences
     */
    @Override
    public Time getTimeForSecond12mCompactArray(Time timeOver, boolean applyMinimum) throws InvalidObsProgramParametersException {
        return this.getTimeForSecond12mCompactArray(timeOver, applyMinimum, true);
    }

    /**
     * Get the time required for the second compact array based on the given time
     *
     * @param timeOver               Time to base the calculations over
     * @param applyMinimum           apply any timing minima if necessary
     * @param skipConstraintMultiple if set the multiple of a time constraint (i.e. for a "multiple Visit" constraint)
     *                               is not applied
     * @return Time for the compact array
     * @throws InvalidObsProgramParametersException In case a time cannot be determined (due to an issue with
     *                                              the science goal preferences
     */
    @Override
    public Time getTimeForSecond12mCompactArray(Time timeOver, boolean applyMinimum, boolean skipConstraintMultiple) throws InvalidObsProgramParametersException {
        try {
            if (scienceGoal.getObsProposal().isVLBI()) {
                return Time.createTime();
            }
        } catch (UnknownEntityException exception) {
            throw new InvalidObsProgramParametersException(exception);
        }

        double mult = 0;
        // The result is replaced further down, but when no time override is set the call refreshes
        // timeToExecuteObservingGroupOne through the calibration statistics. The floor check below
        // reads that value.
        Time timeToBeObserved = getTotalRequestedTime(Array.ARRAY_12M);

        mult = Configuration.getArrayTimeMultiplier(Configuration.MultiplierEnumType.COMPACT12M, scienceGoal);
        // A zero compact multiplier means no second compact configuration is scheduled, so it
        // needs no time.
        if (mult == 0) {
            return Time.createTimeSec(0);
        }

        PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();
        boolean timeOverride = performanceParameters.getNeedsMoreTime();
        // An override without a desired time cannot be scaled, so it is rejected.
        if (timeOverride && (performanceParameters.getDesiredTime() == null)) {
            throw new InvalidObsProgramParametersException("Time override time has not been defined but requested");
        }
        Time timeToUse = (timeOverride ? performanceParameters.getDesiredTime() : timeOver);
        // Example: 2 h with a compact multiplier of 0.5 gives 1 h.
        timeToBeObserved = (Time) timeToUse.multiply(mult);

        // check on minimum allowed SB length
        if (timeToBeObserved.isLessThan(timeToExecuteObservingGroupOne) && !timeOverride) {
            // The scaled time is shorter than one run of the group-one calibrations, so that run
            // length is used as the floor. The floor is skipped when the user overrides the time.
            // It is zero until the calibration statistics have run.
            if (applyMinimum) {
                return (skipConstraintMultiple ? adjustForFullPolarization(timeToExecuteObservingGroupOne)
                        : factorInTimeConstrainedObserving(adjustForFullPolarization(timeToExecuteObservingGroupOne), Array.ARRAY_12M));
            }
            return (skipConstraintMultiple ? timeToExecuteObservingGroupOne : factorInTimeConstrainedObserving(timeToExecuteObservingGroupOne, Array.ARRAY_12M));
        }

        if (applyMinimum) {
            return (skipConstraintMultiple ? adjustForFullPolarization(timeToBeObserved)
                    : factorInTimeConstrainedObserving(adjustForFullPolarization(timeToBeObserved), Array.ARRAY_12M));
        }
        return (skipConstraintMultiple ? timeToBeObserved : factorInTimeConstrainedObserving(timeToBeObserved, Array.ARRAY_12M));
    }

    @Override
    public Time getRequestedTimeForAllConfigurations(Array array, boolean addAllOverheads) throws InvalidObsProgramParametersException {
        PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();
        if (array.equals(Array.ARRAY_12M)) {
            Time totalSecondCompactTime = Time.createTimeSec(0);
            Time tot12mTime;
            if (performanceParameters.getNeedsMoreTime()) {
                tot12mTime = performanceParameters.getDesiredTime().deepCopy();
            } else {
                tot12mTime = getTotalRequestedTime(Array.ARRAY_12M, true, false, addAllOverheads);
            }
            // The compact time is computed without the visit multiple, because the time
            // constraints are applied once to the sum below.
            totalSecondCompactTime = getTimeForSecond12mCompactArray(tot12mTime, true, true);
            // Each configuration gets the polarisation minimum separately before the two are
            // added. Example: if the minimum were 60 min, 40 min plus 20 min would become 120 min.
            return factorInTimeConstrainedObserving((Time) adjustForFullPolarization(tot12mTime).plus(adjustForFullPolarization(totalSecondCompactTime)), array);
        }
        return factorInTimeConstrainedObserving(getTotalRequestedTime(array, true, false, addAllOverheads), array);
    }

    /**
     * Apply a minimum time constraint for the total time for a science goal
     * (defined in the policy objects) if the preference for full polarization has been selected.
     *
     * @param timeToObserve original time to observe (i.e. without the min time adjustment)
     * @return the adjusted time (if necessary) otherwise the original time
     */
    @Override
    public Time adjustForFullPolarization(Time timeToObserve) {
        // The minimum comes from policy and is read on every call.
        Time minTimeForPolarization = Time.createTime(AlmaPolicies.getInstance().getMinTimeForPolarisationSBMins(), Time.UNIT_MIN);
        // Adjust, if necessary, for full polarization observations
        if (timeToObserve.isGreaterThan(Time.createTimeSec(0)) && scienceGoal.getSpectralSetupParameters().isFullPolarisation() && timeToObserve.isLessThan(minTimeForPolarization)) {
            // Example: if the policy minimum were 60 min, 20 min becomes 60 min, while 0 and 90
            // min are returned unchanged.
            return minTimeForPolarization;
        }
        return timeToObserve;
    }

    @Override
    public Time getOnTheoreticalOnSourceTimeForArray(Array array) throws InvalidObsProgramParametersException {
        PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();
        Time totalSecondCompactTime = Time.createTimeSec(0);
        Time totTOS;
        if (performanceParameters.getNeedsMoreTime()) {
            totTOS = performanceParameters.getDesiredTime().deepCopy();
        } else {
            totTOS = getTotalOnSourceTime(array, true);
        }
        return factorInTimeConstrainedObserving(totTOS, array);
    }

    /**
     * Apply the total time (factoring in the number of visits or the length of the visit)
     *
     * @param currentTot original time to segment i.e. multiple visits
     * @return the tot. time to observe as determined by the time constraints a science goal may have
     */
    private Time factorInTimeConstrainedObserving(Time currentTot, Array array) {
        PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();
        // With no time constraint, or an unrecognised constraint type, the time is returned
        // unchanged.
        Integer visits = 1;
        Integer monitoringWindows = 0;
        Time timeConstrainedVisits = Time.createTimeSec(0);
        if (performanceParameters.getIsTimeConstrained()) {
            if ((performanceParameters.getTimingConstraintsType() != null)) {
                if (performanceParameters.getTimingConstraintsType().equals(PerformanceParametersTTimingConstraintsTypeType.MULTIPLEVISITS.toString())) {
                    visits = performanceParameters.getVisitConstraintCount();
                } else if (performanceParameters.getTimingConstraintsType().equals(PerformanceParametersTTimingConstraintsTypeType.CONTINUOUSMONITORING.toString())) {
                    MonitoringConstraint[] constraints = performanceParameters.getMonitoringConstraint();
                    for (MonitoringConstraint constraint : constraints) {
                        // Every monitoring window is raised to the polarisation minimum on its own
                        // before the windows are summed.
                        timeConstrainedVisits.aggregate(adjustForFullPolarization(constraint.getMonitoringLength()));
                    }
                    monitoringWindows = performanceParameters.getMonitoringConstraint().length;
                }
            }
        }
        // Multiple visits multiply the time. Example: 1 h with 3 visits gives 3 h.
        if (visits > 1) {
            currentTot = (Time) currentTot.multiply(visits);
        } else if (monitoringWindows > 0) {
            // Continuous monitoring replaces the time with the sum of the window lengths, whatever
            // the time was. Example: windows of 30 min and 45 min give 75 min.
            currentTot = timeConstrainedVisits;
        }
        return currentTot;
    }

    @Override
    ObsUnitSet generateSBs(final ScienceGoal scienceGoal) throws InvalidObsProgramParametersException {

        // The key is the full XML of the goal, so any change to the goal misses the cache. Because
        // the cache is static, equal goals get the very same ObsUnitSet object across all
        // calculator instances.
        String key = scienceGoal.toXml();
        // if the calculator should not attempt to generate the objects return the created object
        if (noSBGeneration) {
            if (obsUnitSet == null) {
                throw new NullPointerException("Illegal argument. The argument cannot be null: obsUnitSet");
            }
            return obsUnitSet;
        }
        // attempt to retrieved a cached obsunitset
        obsUnitSet = sbOutputCache.get(key);
        if (obsUnitSet != null) {
            logger.fine("Using cached SBs");
            return obsUnitSet;
        } else {
            logger.fine("Cache miss - generating SBs");
        }

        logger.fine("Generating SBs for " + System.identityHashCode(this));
        obsUnitSet = ObsUnitSet.createObsUnitSet();
        ScienceGoalSchedBlockGenerator generator = new ScienceGoalSchedBlockGenerator(scienceGoal, obsUnitSet);
        try {
            // A generation failure throws before the put below, so failures are never cached and
            // the next call tries again.
            generator.generate();
        } catch (WizardSBGenerationException ex) {
            logger.warning("Unable to create SBs in OTC: " + ex.getMessage());
            throw new InvalidObsProgramParametersException(ex);
        }
        // The block below only logs. An entity lookup error inside it is dropped so that it cannot
        // fail the generation.
        if (logger.fine()) {
            try {
                int count = 0;
                logger.fine("SBs generated for " + System.identityHashCode(this));
                logger.fine("No of sched-blocks created : " + obsUnitSet.findSchedBlocks().size());
                for (SchedBlock sb : obsUnitSet.findSchedBlocks()) {
                    if (sb.is12mExtendedArraySB()) {
                        count++;
                        logger.fine("12m schedblock executed : " + sb.getSchedBlockControl().getExecutionCount() + " times");
                    }
                }
                logger.fine("Total number of 12m sched blocks : " + count + "\n---------------------");
            } catch (UnknownEntityException ex) {

            }
        }
        // Only successfully generated sets are stored.
        sbOutputCache.put(key, obsUnitSet);
        return obsUnitSet;
    }

    /**
     * Return the time call for on source overheads i.e. subscan overheads
     *         sb execution overheads.
     *
     * @param firstBlocksOnly for the first obsunitset/sched block combo
     * @param array           the array to be considered
     *
     * @return time required for all on source overheads
     *
     * @throws InvalidObsProgramParametersException if there is a problem
     *                                              retrieving information
     *                                              required in the calculations
     */
    @Override
    public Time getOnSourceOverheadsTime(Boolean firstBlocksOnly, Array array) throws InvalidObsProgramParametersException {

        Integer totalNumberOfSubscans = 0;
        Integer totalNumberOfSBexecs = 0;
        ObsUnitSet ous = generateSBs(scienceGoal);
        Time totalOnSourceTime = Time.createTimeSec(0);
        try {
            for (SchedBlock sb : ous.findSchedBlocks()) {

                // select the SBs of the requested array
                switch (array) {
                    case ARRAY_12M:
                        if (!sb.is12mExtendedArraySB()) {
                            continue;
                        }
                        break;
                    case ARRAY_7M:
                        if (!sb.isACA7mArraySB()) {
                            continue;
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("Can only deal with the ACA 7-m and the 12-m array types");
                }

                // Each SB execution pays SB_EXEC_OVERHEAD once, so 2 executions add 600 s.
                totalNumberOfSBexecs += sb.getSchedBlockControl().getExecutionCount();
                for (ObservingGroup og : sb.getObservingGroup()) {
                    SBTimeEstimateHelper.GroupType type;
                    try {
                        type = SBTimeEstimateHelper.getGroupType(og.getName());
                    } catch (SBTimeEstimateHelper.UnknownObservingGroupTypeException ex) {
                        throw new InvalidObsProgramParametersException(ex);
                    }
                    if (type.equals(SBTimeEstimateHelper.GroupType.SCIENCE)) {
                        for (OrderedTarget ot : og.getOrderedTarget()) {
                            for (ScienceParameters sParams : ot.getTarget().getScienceParametersList()) {
                                Double length = sParams.getSubScanDuration().getContentInDefaultUnits();
                                // Integration time is total integration, needs to be divided by
                                // sub-scan duration, need execution count
                                Integer numExecs = sb.getSchedBlockControl().getExecutionCount();
                                // The subscan count covers all executions together and rounds up
                                // once. Example: 600 s of integration, 2 executions and 30 s
                                // subscans give ceil(1200 / 30) = 40 subscans.
                                Integer noOfSubscans = (int) Math.ceil(((IntTimeSource) sParams.getIntegrationTime().multiply(numExecs)).divide(length).getContent());
                                totalNumberOfSubscans += noOfSubscans;
                                // In the case where many executions of the SB are requested we need to use the specified integration
                                // time multiplied by the number of requested SB executions.
                                IntTimeSource adjustedIntegrationTime = (IntTimeSource) sParams.getIntegrationTime().multiply(numExecs);
                                totalOnSourceTime.aggregate(adjustedIntegrationTime.getTime());
                            }
                        }
                    }
                }
                // If only the time for the first SB is requested, stop here.
                if (firstBlocksOnly) {
                    break;
                }
            }
        } catch (UnknownEntityException ex) {
            throw new InvalidObsProgramParametersException(ex);
        }
        logger.fine("Total subscan latency overhead time : " + SUBSCAN_LATENCY.multiply(totalNumberOfSubscans));
        logger.fine("Total SB exec overheads : " + SB_EXEC_OVERHEAD.multiply(totalNumberOfSBexecs));
        logger.fine("Total onsource overheads : " + SUBSCAN_LATENCY.multiply(totalNumberOfSubscans).plus(SB_EXEC_OVERHEAD.multiply(totalNumberOfSBexecs)));
        logger.fine("Total on source time is : " + totalOnSourceTime);
        // Example: 40 subscans and 2 executions give 40 * 1.5 s + 2 * 300 s = 660 s. Integration
        // time itself is not part of the result.
        return (Time) SUBSCAN_LATENCY.multiply(totalNumberOfSubscans).plus(SB_EXEC_OVERHEAD.multiply(totalNumberOfSBexecs));
    }

    /**
     * Return the time on source for a given array.
     *
     * @param array        the array to be considered
     * @param tp           the target parameters object to be used for the calculations
     * @param applyMinimum if set then apply the minimum allowable length for a SB
     *
     * @return total on source time for PerformanceParameters
     *
     * @throws NullPointerException if <code>tp == null</code> or
     *                              <code>array == null</code>
     * @throws InvalidObsProgramParametersException if there is a problem
     *                                              retrieving information
     *                                              required in the
     *                                              calculations
     */
    private Time getTotalOnSourceTimeForTarget(Array array, TargetParameters tp, boolean applyMinimum) throws InvalidObsProgramParametersException {

        // null check
        if (array == null) {
            throw new NullPointerException("array has not been defined");
        }
        if (tp == null) {
            throw new NullPointerException("tp has not been defined");
        }

        // Pointings are counted for the 12-m layout only on the 12-m array. Every other array,
        // including total power, uses the 7-m layout.
        Integer noOfPointingsRequired = tp.getNumberOfPointings((array.equals(Array.ARRAY_12M) ? array : Array.ARRAY_7M));
        Time singlePointTime = getSinglePointOnSourceTime(array, tp, applyMinimum);
        // Example: 120 s per pointing and 7 pointings give 840 s for the target.
        Time totalTime = (Time) singlePointTime.multiply(noOfPointingsRequired);
        return totalTime;
    }

    /**
     * Get the total science integration time by summing up the integration time
     * of each SB generated
     * @param firstVisitOnly Whether the total should be returned for the first visit only or all visits
     * @param array Which array the calculations are to be done on
     * @return Total science integration time over all SB executions
     * @throws InvalidObsProgramParametersException in the event of errors as part of retrieving information to base the
     * calculations off
     * @throws UnknownEntityException There was an error retrieving the required information to base the
     * calculations off
     */
    public Time getTotalArraySBScienceIntegrationTime(Boolean firstVisitOnly, Array array) throws InvalidObsProgramParametersException, UnknownEntityException {
        Time totalTOS = Time.createTime(0, Time.UNIT_MIN);
        ObsUnitSet ousConsidered;
        generateSBs(scienceGoal);
        ousConsidered = obsUnitSet;
        // The first visit is taken as the first child of the first child of the generated set.
        // Only the top level is checked for a child here.
        if (firstVisitOnly) { // need to pick out just the details of the first block to be executed
            if (obsUnitSet.getObsUnitSetCount() == 0) {
                throw new InvalidObsProgramParametersException("Unable to locate the OUS containing the first visit");
            }
            ousConsidered = obsUnitSet.getObsUnitSet(0).getObsUnitSet(0);
        }
        logger.fine("Number of sched-blocks found in OUS : " + ousConsidered.findSchedBlocks().size());
        for (SchedBlock sb : ousConsidered.findSchedBlocks()) {

            switch (array) {
                case ARRAY_12M:
                    if (!sb.is12mExtendedArraySB()) {
                        continue;
                    }
                    break;
                case ARRAY_7M:
                    if (!sb.isACA7mArraySB()) {
                        continue;
                    }
                    break;
                default:
                    throw new IllegalArgumentException("Can only deal with the ACA 7-m and the 12-m array types");
            }

            for (ObservingGroup og : sb.getObservingGroup()) {
                for (OrderedTarget ot : og.getOrderedTarget()) {
                    Target target = ot.getTarget();
                    if (target.hasScienceParameters()) {
                        // Only the first science parameters of each target count, multiplied by
                        // the SB execution count. Example: 900 s per execution with 4 executions
                        // gives 3600 s.
                        Time timeOnSourcePerExecution = target.getScienceParametersList()[0].getIntegrationTime().getTime();
                        Time timeOnSourcePerSBExecutionCount = (Time) timeOnSourcePerExecution.multiply(sb.getSchedBlockControl().getExecutionCount());
                        totalTOS.aggregate(timeOnSourcePerSBExecutionCount);
                    }
                }
            }
        }
        return totalTOS;
    }

    /**
     * Retrieve the total amount of on-source time conceptualized for a science
     * goal.
     * <p/>
     * If there are multiple targets, multiple frequency setups, then the time
     * is an accumulation of this time.
     * <p/>
     * The total on source time is a summation of the time TOS for each target
     * multiplied by the number of pointings required.
     *
     * @param array        the array to be considered in the calculations
     * @param applyMinimum if set then apply the minimum allowable length for a SB
     *
     * @return total on source time for a given array for the goal.
     *
     * @throws InvalidObsProgramParametersException if there was a problem
     *                                              retrieving information
     *                                              required in the
     *                                              calculations
     */
    @Override
    public Time getTotalOnSourceTime(Array array, boolean applyMinimum) throws InvalidObsProgramParametersException {

        // null check
        if (array == null) {
            throw new NullPointerException("array is set to null");
        }
        Time totalTime = Time.createTime();
        // Targets add up; each contributes its single-pointing time times its number of pointings.
        for (TargetParameters tp : scienceGoal.getTargetParameters()) {
            Time tosForTarget = getTotalOnSourceTimeForTarget(array, tp, applyMinimum);
            totalTime.aggregate(tosForTarget);
        }
        // need to multiple by number of tunings specified in choice of spectral scan parameters
        // if configured.
        SpectralSetupParameters ssp = scienceGoal.getSpectralSetupParameters();
        if (ssp.isSpectralScan()) {
            SpectralScan.SpectralScanTunings tunings;
            try {
                tunings = ssp.getSpectralScan().getTunings();
            } catch (UnableToFindSolutionException ex) {
                throw new InvalidObsProgramParametersException("Cannot determine spectral scan solution", ex);
            }
            // A spectral scan repeats the whole target time for every tuning. Example: 1400 s with
            // 3 tunings gives 4200 s.
            totalTime = (Time) totalTime.multiply(tunings.getNumberOfTunings());
        }

        // minimum length verified
        Time minTime = Time.createTime(AlmaPolicies.getInstance().getMinTimeOnSourcePerSBSecs(), Time.UNIT_S);
        // The policy minimum is applied after the tuning multiple, so it bounds the final total
        // rather than each target.
        if (applyMinimum && totalTime.isLessThan(minTime)) {
            totalTime = minTime.convertToFriendlyUnit();
        }

        return totalTime;
    }

    /**
     * Retrieve the requested total time.
     *
     * @param array the array to be considered in the calculations
     *
     * @return the total requested time for a science goal
     *
     * @throws InvalidObsProgramParametersException if there is a problem
     *                                              retrieving information
     *                                              required in the
     *                                              calculations
     */
    @Override
    public Time getTotalRequestedTime(Array array) throws InvalidObsProgramParametersException {
        try {

            boolean solarScienceGoal = scienceGoal.isSolarScienceGoal();
            // VLBI and solar goals skip the sensitivity check; every other goal needs a desired
            // sensitivity above 0 Jy for the chosen array.
            if (!scienceGoal.getObsProposal().isVLBI() && !solarScienceGoal) {
                // determine if a valid sensitivity has been requested as the project target sensitivity should always be
                // positive. if not then an exception should be thrown
                UserSensitivity minSensitivity = UserSensitivity.createUserSensitivity(0, UserSensitivity.UNIT_JY);
                PerformanceParameters params = scienceGoal.getPerformanceParameters();
                switch (array) {
                    case ARRAY_12M:
                        if (params.getDesiredSensitivity().isLessThanOrEqualTo(minSensitivity)) {
                            throw new InvalidObsProgramParametersException("Desired sensitivity for the science goal must be a positive value");
                        }
                        break;
                    case ARRAY_TP:
                        if (params.getDesiredTPSensitivity().isLessThanOrEqualTo(minSensitivity)) {
                            throw new InvalidObsProgramParametersException("Desired sensitivity for the science goal must be a positive value");
                        }
                        break;
                    case ARRAY_7M:
                        if (params.getDesiredACASensitivity().isLessThanOrEqualTo(minSensitivity)) {
                            throw new InvalidObsProgramParametersException("Desired sensitivity for the science goal must be a positive value");
                        }
                        break;
                    // Arrays outside these three are not checked.
                    default:
                }
            }
        } catch (UnknownEntityException | NullPointerException exception) {
            // A null anywhere in the checks above also lands here, so the message mentions VLBI
            // even when the missing value is a sensitivity.
            Log.logger(ObservingTimeCalculator.class).warning("Unable to check that project is a VLBI project ");
            throw new InvalidObsProgramParametersException("Unable to check that project is a VLBI project ");
        }

        return getTotalRequestedTime(array, false, false, true);
    }

    @Override
    public Time getOverheadTimes(Boolean firstBlocksOnly, EnumSet<Overheads> overheadFlags, Array array, TargetParameters targetParameters) throws InvalidObsProgramParametersException {

        // With no flags the calibration statistics are not run, so the overhead and slew fields
        // keep their previous values.
        if (overheadFlags.isEmpty()) {
            return Time.createTimeSec(0);
        }

        Array arrayToPass = getArrayTypeForTimeEstimate(array, scienceGoal);

        Time calibrationsExecutionTimes = Time.createTime(0, Time.UNIT_MIN);
        Time onSourceOverheadsTime = Time.createTime(0, Time.UNIT_MIN);
        Time calObsOverheads = Time.createTime(0, Time.UNIT_MIN);
        Time calObsSlewTime = Time.createTime(0, Time.UNIT_MIN);

        if (overheadFlags.contains(Overheads.CALIBRATIONEXECTIMES)) {
            try {
                // The statistics run before the flags below are read, because the calibration
                // overheads and slew times are filled by this call.
                calibrationsExecutionTimes = getCalibrationExecutionTimeStats(firstBlocksOnly, arrayToPass, targetParameters, false);
            } catch (SourceNeverVisibleException e) {
                // ignore at the moment
            }
        } else {
            // still run the calculation, as it updates the calibration overheads and slew times
            try {
                getCalibrationExecutionTimeStats(firstBlocksOnly, arrayToPass, targetParameters, false);
            } catch (SourceNeverVisibleException e) {
                // ignore for the moment
            }
        }

        if (overheadFlags.contains(Overheads.ONSOURCEOVERHEADS)) {
            // On-source overheads are subscan latencies and SB start-up overheads, not integration
            // time.
            onSourceOverheadsTime = getOnSourceOverheadsTime(firstBlocksOnly, arrayToPass);
        }

        if (overheadFlags.contains(Overheads.CALIBRATIONOVERHEADS)) {
            calObsOverheads = getOverheadTimeForCalObs();
        }

        if (overheadFlags.contains(Overheads.CALIBRATIONSLEWTIME)) {
            calObsSlewTime = getCalibrationSlewTimes();
        }

        Time totalOverheads = Time.createTime(0, Time.UNIT_MIN);
        totalOverheads = (Time) totalOverheads.plus(onSourceOverheadsTime);
        totalOverheads = (Time) totalOverheads.plus(calibrationsExecutionTimes);
        totalOverheads = (Time) totalOverheads.plus(calObsOverheads);
        totalOverheads = (Time) totalOverheads.plus(calObsSlewTime);
        return totalOverheads;
    }

    private Time getCalibrationSlewTimes() {
        return totalCalibrationSlewTimes;
    }

    /**
     * Get the total requested time for a science goal over a given array or
     * time constraint.
     *
     * @param array                   the array to be considered in the calculations
     * @param firstVisitOnly          if set then only calculate the requested
     *                                time for the first visit
     * @param twelveMCompactOnly      if set then calculate the requested time
     *                                for the second 12-m compact array
     * @param addAllOverheadsAndSlews want to add in all overheads when considering a single or not
     *
     * @return the total requested time for a science goal
     *
     * @throws InvalidObsProgramParametersException if there was a problem
     *                                              retrieving information
     *                                              required in the
     *                                              calculations
     * @throws IllegalArgumentException if <code>twelveMCompactOnly == true</code> and <code>array != 12m</code>.
     */
    @Override
    public Time getTotalRequestedTime(Array array, boolean firstVisitOnly, boolean twelveMCompactOnly, boolean addAllOverheadsAndSlews) throws InvalidObsProgramParametersException {

        // The compact-only flag only makes sense for the 12-m array, where the second compact
        // configuration lives.
        if (!array.equals(Array.ARRAY_12M) && twelveMCompactOnly) {
            throw new IllegalArgumentException("Cannot request the 12-m compact time if the array is not set to 12-m");
        }
        PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();
        // ensure a non-null value is safe
        if (performanceParameters == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: performanceParameters");
        }
        boolean timeOverride = performanceParameters.getNeedsMoreTime();
        Time timeOverrideTime = null;
        if (timeOverride) {
            timeOverrideTime = performanceParameters.getDesiredTime();
            // check for null desired time
            if (timeOverrideTime == null) {
                throw new InvalidObsProgramParametersException("Override time is not specified when expected");
            }
        }
        Time totalTime = null;
        boolean isACAStandAloneProject = scienceGoal.isStandAloneACA();
        /**
         * If the array is the ACA 7m array and the science goal is not for the
         * stand alone ACA then the calculation is considered to be a multiple
         * of the 12m.
         */
        if (Array.ARRAY_7M == array && !isACAStandAloneProject) {
            // if the flag to use the ACA is set
            if (performanceParameters.getUseACA()) {
                totalTime = null;
                if (timeOverride) {
                    totalTime = timeOverrideTime.deepCopy();
                } else {
                    // The recursion passes the same flags, so first-visit and overhead choices
                    // carry over to the 12-m base time.
                    totalTime = getTotalRequestedTime(Array.ARRAY_12M, firstVisitOnly, twelveMCompactOnly, addAllOverheadsAndSlews);
                }
                assert totalTime != null;
                return (Time) totalTime.multiply(Configuration.getArrayTimeMultiplier(Configuration.MultiplierEnumType.ACA7M, scienceGoal));
            } else {
                return Time.createTime();
            }
        } else if (Array.ARRAY_TP == array && !isACAStandAloneProject) {
            // No need to consider the total power array if either the ACA is not turned on or TP is not required
            if (!performanceParameters.getUseACA() || !performanceParameters.getUseTP()) {
                return Time.createTime();
            }
            totalTime = null;
            if (timeOverride) {
                totalTime = timeOverrideTime.deepCopy();
            } else {
                totalTime = getTotalRequestedTime(Array.ARRAY_12M, firstVisitOnly, twelveMCompactOnly, addAllOverheadsAndSlews);
            }
            assert totalTime != null;
            return (Time) totalTime.multiply(Configuration.getArrayTimeMultiplier(Configuration.MultiplierEnumType.ACATP, scienceGoal));
        }
        // Arrays reaching this point are the 12-m array or the arrays of a stand-alone ACA goal.
        Array arrayToPass = getArrayTypeForTimeEstimate(array, scienceGoal);

        totalTime = null;
        //short-circuit if the array is ACA/TP and the scienceGoal is stand-alone - return if the TP array is not required
        if (isACAStandAloneProject && array.equals(Array.ARRAY_TP)) {
            // A stand-alone goal that does not use total power needs no total power time.
            if (!performanceParameters.getUseTP()) {
                return Time.createTime();
            }
        }
        // An override bypasses SB generation and every overhead. The desired time is used as it
        // stands.
        if (!timeOverride) {
            try {
                totalTime = getTotalArraySBScienceIntegrationTime(firstVisitOnly, arrayToPass);	// gets current TOS
                logger.fine("Total time on source from OTC is " + getTotalOnSourceTime(arrayToPass, true) + " - Total time on source from SB generator is " + totalTime);
            } catch (UnknownEntityException ex) {
                logger.warning("Unable to established the TOS for the " + arrayToPass + " array");
            }
            EnumSet<Overheads> flags = EnumSet.of(Overheads.CALIBRATIONEXECTIMES, Overheads.CALIBRATIONOVERHEADS, Overheads.ONSOURCEOVERHEADS, Overheads.CALIBRATIONSLEWTIME);
            // Without all overheads only the calibration execution time is added.
            // getAverageDataRate uses this to get the data-taking time.
            if (!addAllOverheadsAndSlews) {
                flags = EnumSet.of(Overheads.CALIBRATIONEXECTIMES);
            }
            Time overhead = getOverheadTimes(firstVisitOnly, flags, arrayToPass, scienceGoal.getSoleTargetParameters());
            totalTime = (Time) totalTime.plus(overhead);
        } else {
            assert timeOverrideTime != null;
            totalTime = timeOverrideTime.deepCopy();
        }

        // time for the second 12m compact array
        if (twelveMCompactOnly) {
            // The compact time is derived from the time just computed, without the visit multiple.
            totalTime = getTimeForSecond12mCompactArray(totalTime, true, true);
        }

        assert totalTime != null;
        Time adjustedTotalTime = adjustForFullPolarization(totalTime);

        //multiply up if the array is the TP/ACA and we wish to make sure that the correlator time requested is adequate when the scienceGoal is stand-alone
        if (isACAStandAloneProject && array.equals(Array.ARRAY_TP)) {
            // For a stand-alone goal the total power multiplier is applied after the polarisation
            // minimum.
            adjustedTotalTime = (Time) adjustedTotalTime.multiply(Configuration.getArrayTimeMultiplier(Configuration.MultiplierEnumType.ACATP, scienceGoal));
        }
        return adjustedTotalTime;
    }

    public Map<CalType, TimeSummary> getTimeSummary() {
        return Collections.unmodifiableMap(calibrationSummaryTimeEstimates);
    }

    /**
     * Set by the last run of getCalibrationExecutionTimeStats.
     */
    public int getNumRetunings() {
        return numRetunings;
    }

    @Override
    public Time getOverheadTimeForCalObs() {
        // This is the live field, not a copy. It is zeroed and refilled by every run of
        // getCalibrationExecutionTimeStats.
        return overheadTimeCalObs;
    }

    List<SBTimeEstimateHelper> getSBBasedCalObsListForArray(boolean firstBlocksOnly, final Array array) throws InvalidObsProgramParametersException {

        // Calibration lists are built only for interferometric SBs; total power is rejected.
        if (!EnumSet.of(Array.ARRAY_7M, Array.ARRAY_12M).contains(array)) {
            throw new IllegalArgumentException("array can only be for the 12-m and the ACA 7-m");
        }
        List<SBTimeEstimateHelper> listOfCalObsPerSBAndOG = new ArrayList<SBTimeEstimateHelper>();
        int numberOfSBsProcessed = 0;
        Integer numberOfTunings = getNoOfTunings();
        // Generate SBs
        ObsUnitSet ous = generateSBs(scienceGoal);
        try {
            logger.fine("Number of sched-blocks : " + ous.findSchedBlocks().size());
            for (SchedBlock sb : ous.findSchedBlocks()) {
                // select the SBs of the requested array
                switch (array) {
                    case ARRAY_12M:
                        // skip the SB if this is not a 12-m  SB.
                        if (!sb.is12mExtendedArraySB()) {
                            continue;
                        }
                        break;
                    case ARRAY_7M:
                        // skip the SB when the array indicator is the 7-m and this SB is not a ACA SB
                        if (!sb.isACA7mArraySB()) {
                            continue;
                        }
                        break;
                    default:
                        throw new IllegalArgumentException("Can only deal with the ACA 7-m and the 12-m array types");
                }
                numberOfSBsProcessed++;
                // A list of calibrations will be attached as observing groups are processed
                SBTimeEstimateHelper sbEstHelper = new SBTimeEstimateHelper(sb);
                listOfCalObsPerSBAndOG.add(sbEstHelper);
                // Create calobservations for each observing group if a science group
                // and a calibration for every calibration specified (i.e all types)
                for (ObservingGroup og : sb.getObservingGroup()) {
                    String observingGroupName = og.getName();
                    logger.fine("Group > " + observingGroupName);
                    SBTimeEstimateHelper.GroupType groupType;
                    try {
                        groupType = SBTimeEstimateHelper.getGroupType(observingGroupName);
                    } catch (SBTimeEstimateHelper.UnknownObservingGroupTypeException ex) {
                        logger.warning("Unable to determine the OG type for " + observingGroupName);
                        throw new InvalidObsProgramParametersException(ex);
                    }
                    // The number of sideband ratio calibrations to add for this group: zero or
                    // one.
                    Integer numSRespCalRequired = 0;
                    switch (groupType) {
                        case SCIENCE:
                            // two pointing calibrations per science group, a third one together with a
                            // sideband ratio calibration for spectral scans or multiple tunings
                            PointingCalObs pointCal = new PointingCalObs(scienceGoal);
                            // The same pointing object is added two or three times; each entry is
                            // timed as a separate calibration.
                            pointCal.setExecutedRepeatedly(false);
                            sbEstHelper.addCalibrationToGroup(observingGroupName, pointCal);
                            sbEstHelper.addCalibrationToGroup(observingGroupName, pointCal);
                            boolean isSpectralScan = scienceGoal.isSpectralScan();
                            // A spectral scan or more than one tuning moves the sideband ratio
                            // calibration from the calibrator group into each science group.
                            if (isSpectralScan || numberOfTunings > 1) {
                                sbEstHelper.addCalibrationToGroup(observingGroupName, pointCal);

                                numSRespCalRequired = 1;
                            }
                            break;
                        case CALIBRATORS:
                            // a pointing and a sideband ratio calibration only for a single tuning without a spectral scan
                            isSpectralScan = scienceGoal.isSpectralScan();
                            if (!isSpectralScan && numberOfTunings == 1) {
                                pointCal = new PointingCalObs(scienceGoal);
                                pointCal.setExecutedRepeatedly(false);
                                sbEstHelper.addCalibrationToGroup(observingGroupName, pointCal);
                                numSRespCalRequired = 1;
                            }
                            break;
                        default:
                    }
                    for (int loop = 0; loop < numSRespCalRequired; loop++) {
                        SidebandRatioCalObs srCal = new SidebandRatioCalObs(scienceGoal);
                        srCal.setExecutedRepeatedly(false);
                        sbEstHelper.addCalibrationToGroup(observingGroupName, srCal);
                    }

                    for (OrderedTarget ot : og.getOrderedTarget()) {
                        Target target = ot.getTarget();
                        logger.fine("Target > " + target.briefDescription());
                        // only the first calibration of each type on a target is recorded
                        for (ObsType ot_type : ObsType.ALL_TYPES) {
                            switch (ot_type) {
                                case AMPLITUDE:
                                    AmplitudeCalParameters[] ampParams = target.getAmplitudeCalParametersList();
                                    if (ampParams.length > 0) {
                                        // Repeating calibrations are phase, delay and check
                                        // source. Amplitude, bandpass and polarisation run once
                                        // per SB execution, like pointing and sideband ratio.
                                        recordCalibration(observingGroupName, false, sbEstHelper, new AmplitudeCalObs(scienceGoal), ampParams[0]);
                                    }
                                    break;
                                case PHASE:
                                    PhaseCalParameters[] phaseParams = target.getPhaseCalParametersList();
                                    if (phaseParams.length > 0) {
                                        recordCalibration(observingGroupName, true, sbEstHelper, new PhaseCalObs(scienceGoal), phaseParams[0]);
                                    }
                                    break;
                                case BANDPASS:
                                    BandpassCalParameters[] bandpassParams = target.getBandpassCalParametersList();
                                    if (bandpassParams.length > 0) {
                                        recordCalibration(observingGroupName, false, sbEstHelper, new BandpassCalObs(scienceGoal), bandpassParams[0]);
                                    }
                                    break;
                                case DELAY:
                                    DelayCalParameters[] delayParams = target.getDelayCalParametersList();
                                    if (delayParams.length > 0) {
                                        recordCalibration(observingGroupName, true, sbEstHelper, new DelayCalObs(scienceGoal), delayParams[0]);
                                    }
                                    break;
                                case POLARIZATION:
                                    PolarizationCalParameters[] polarizationParams = target.getPolarizationCalParametersList();
                                    if (polarizationParams.length > 0) {
                                        recordCalibration(observingGroupName, false, sbEstHelper, new PolarizationCalObs(scienceGoal), polarizationParams[0]);
                                    }
                                    break;
                                case CHECKSOURCE:
                                    CheckSourceCalParameters[] checkSourceParams = target.getCheckSourceCalParametersList();
                                    if (checkSourceParams.length > 0) {
                                        recordCalibration(observingGroupName, true, sbEstHelper, new CheckSourceCalObs(scienceGoal), checkSourceParams[0]);
                                    }
                                    break;
                                default:
                                    // skip 
                            }
                        }
                    }
                }
                // If only the time for the first SB is requested, stop here.
                if (firstBlocksOnly) {
                    break;
                }
            }
        } catch (UnknownEntityException ex) {
            throw new InvalidObsProgramParametersException(ex);
        }
        logger.fine("No of 12m extended SBs processed : " + numberOfSBsProcessed);
        logger.finer("Size of generated SB calibs " + listOfCalObsPerSBAndOG.size());
        return listOfCalObsPerSBAndOG;
    }

    private void recordCalibration(String observingGroupName, Boolean executedRepeatedly, SBTimeEstimateHelper sbEstHelper, CalObs calObs,
            CalibratorParameters calibratorParameters) {
        // The SB values are deep copied, so changes made to the calibration afterwards do not
        // reach the SB parameters.
        calObs.setExecutedRepeatedly(executedRepeatedly);
        calObs.setSBSuggestedDefaultIntegrationTime(calibratorParameters.getDefaultIntegrationTime().deepCopy());
        calObs.setSBSuggestedCycleTime(calibratorParameters.getCycleTime().deepCopy());
        sbEstHelper.addCalibrationToGroup(observingGroupName, calObs);
    }

    /**
     * Determines the time needed for the calibrations of the generated
     * Scheduling Blocks, which is computed by running <code>calTime()</code>
     * for each calibration and multiplying it by the number of executions
     * of the calibration.
     *
     * @param firstBlocksOnly      for the first obsunitset/sched block combo
     * @param array                the array to complete the calculations on
     * @param targetParameterToUse the object that will be used for the source
     *                             coordinates
     * @param singleExecution use results based on the assumption that estimates are based on the first execution
     *
     * @return the time required to execute all the calibration derived from the
     *         science goal requirements in seconds
     *
     * @throws InvalidObsProgramParametersException On OT related errors
     * @throws SourceNeverVisibleException if the source is never visible at the site
     */
    @Override
    public Time getCalibrationExecutionTimeStats(Boolean firstBlocksOnly, final Array array, TargetParameters targetParameterToUse, boolean singleExecution) throws InvalidObsProgramParametersException, SourceNeverVisibleException {

        // A single-execution estimate has no repeated executions to share group one across, so the
        // session adjustment at the end of the SB loop is always off in that case.
        boolean usingSessions = (singleExecution ? false : isSBToBeExecutedUsingSessions());
        Time totalCalculatedCalibrationTime = Time.createTime();
        // A list of SB based entities that help time the proposed ETC from the generated SBs
        List<TimeOnSourceData> calculatedSBData = getSBOnSourceData();
        // Determine the number of tunings requested
        numRetunings = getNoOfTunings();
        // Clear down existing calculated time estimates
        calibrationSummaryTimeEstimates.clear();		// List of time estimate summaries per OT calibration type
        // These totals are zeroed in place rather than replaced. getOverheadTimeForCalObs and
        // getCalibrationSlewTimes return these same objects, and each run must start from zero so
        // that repeated calls do not keep adding to earlier results.
        overheadTimeCalObs.setContent(0.0);
        totalCalibrationSlewTimes.setContent(0.0);
        timeToExecuteObservingGroupOne.setContent(0.0);
        Time grandTotalAmpCalTimesForSBs = Time.createTimeSec(0);
        long grandTotalAmpCalExecutionsForSBs = 0;
        // Now determine calculation times and number of executions etc.
        List<SBTimeEstimateHelper> listOfSBObsGroupCalLists = getSBBasedCalObsListForArray(firstBlocksOnly, array);
        // Loop through each SB and determine the time to do all the calibrations
        for (SBTimeEstimateHelper sbEstHelper : listOfSBObsGroupCalLists) {
            // Now the scan times and other timing info, run the calibration time calculations
            // with the appropriate pointing

            long sbExecutionCount = 1;
            TimeOnSourceData sbOnSourceData = null;
            Time groupOneCalTimeForSB = Time.createTimeSec(0);
            // The SB is matched to its on-source data by entity ID. With no match the SB counts as
            // one execution and sbOnSourceData stays null. A repeating calibration with a short
            // cycle time then ends the whole calculation with zero further down.
            for (TimeOnSourceData calcedSBData : calculatedSBData) {
                if (calcedSBData.getSchedBlock().getEntityID().equals(sbEstHelper.getSchedBlock().getEntityID())) {
                    sbOnSourceData = calcedSBData;
                    sbExecutionCount = calcedSBData.getNoOfSBExecutions();
                    break;
                }
            }
            logger.fine("No of SB execs (adjusted) " + sbExecutionCount + " for object " + System.identityHashCode(this));
            // Now loop through the calibrations for each OG and record the scan time
            // as provided by calTime()
            for (String observingGroupId : sbEstHelper.getObservingGroupNames()) {
                SBTimeEstimateHelper.GroupType groupType;
                CalObs[] observingGroupCalibrationTimesList;
                try {
                    groupType = SBTimeEstimateHelper.getGroupType(observingGroupId);

                    // Now time the estimates according to the OG
                    observingGroupCalibrationTimesList = sbEstHelper.getCalibrationsForGroup(observingGroupId);
                } catch (SBTimeEstimateHelper.UnknownObservingGroupTypeException unfe) {
                    throw new InvalidObsProgramParametersException(unfe);
                }


                for (CalObs calObs : observingGroupCalibrationTimesList) {
                    if (calObs == null) {
                        continue;
                    }
                    // slew to and from the calibrator
                    Time slewLatency = (Time) calObs.onewayMotionTime().multiply(2);
                    calObs.setSourceCoordinates(targetParameterToUse.getSourceCoordinates().getJ2000SkyCoordinates());
                    Time timeForCalibration = null;
                    try {
                        calObs.setWvChoice(-1);
                        timeForCalibration = calObs.calTime();
                    } catch (InvalidFrequencyException ex) {
                        throw new InvalidObsProgramParametersException(ex);
                    } catch (SourceNeverVisibleException se) {
                        throw new InvalidObsProgramParametersException(se);
                    }
                    assert timeForCalibration != null;
                    CalType calType = calObs.getCalType();
                    // check that the repeated executions are actually required
                    Long execsOfCal = 0L;
                    Time calCycleTime = calObs.cycleTime().deepCopy();
                    if (calObs.executesRepeatedly()) {
                        // If the cycle time is greater than the nominal SB length
                        if (calCycleTime.isGreaterThan(Time.createTime(AlmaPolicies.getInstance().getNominalSbLength(), Time.UNIT_MIN))) {
                            execsOfCal = (singleExecution ? 1L : sbExecutionCount);
                        } else {
                            // Otherwise use the time on source, divided
                            // by the cycle time to determine the number of calibrations to be executed
                            execsOfCal = 1L;
                            if (sbOnSourceData == null) {
                                logger.warning("Could not match SB when determining repeating calibrations.");
                                // Returning here abandons every SB and the atm cal totals. The
                                // caller receives zero calibration time, and the summaries and
                                // overhead fields hold only what was gathered before this point.
                                return Time.createTimeSec(0);
                            }
                            int onSourceTimeSecsPerOG;
                            try {
                                // The on-source seconds are truncated to a whole number before
                                // dividing, so 599.9 s counts as 599 s.
                                onSourceTimeSecsPerOG = (int) (sbOnSourceData.getTimeOnSourceForObservingGroup(observingGroupId).getContentInUnits(Time.UNIT_S));
                            } catch (SBTimeEstimateHelper.UnknownObservingGroupTypeException unfe) {
                                throw new InvalidObsProgramParametersException(unfe);
                            }
                            // The count rounds up per execution and is then scaled by the SB
                            // executions. Example: 3600 s on source in the group with a 600 s
                            // cycle gives 6; with 3 SB executions that is 18. 3700 s would give 7
                            // per execution.
                            execsOfCal = (long) Math.ceil(onSourceTimeSecsPerOG / calCycleTime.getContentInUnits(Time.UNIT_S));
                            if (!singleExecution) {
                                execsOfCal *= sbExecutionCount;
                            }
                            logger.fine("onSourceTimeSecsPerOG - " + onSourceTimeSecsPerOG + " Calib. type- " + calType + " Cycle time - " +
                                    calCycleTime + " Calib Execs - " + execsOfCal);
                        }
                    } else {
                        execsOfCal = (singleExecution ? 1L : sbExecutionCount);
                    }

                    // Each execution of this calibration carries its own atm cal. The time is
                    // collected here but only added to the calibration total after the loop,
                    // together with the science-target atm cals. In the calibrator group it also
                    // raises the group-one floor.
                    Time atmCalTime = calObs.atmCalTime(sbEstHelper.getSchedBlock());

                    // Only calibrations with a non-zero atm cal time count towards the number of
                    // atm cal executions.
                    if (!atmCalTime.isZero()) {
                        if (groupType.equals(SBTimeEstimateHelper.GroupType.CALIBRATORS)) {
                            timeToExecuteObservingGroupOne.aggregate(atmCalTime.multiply(execsOfCal));
                        }
                        grandTotalAmpCalTimesForSBs.aggregate(atmCalTime.multiply(execsOfCal));
                        grandTotalAmpCalExecutionsForSBs += execsOfCal;
                    }

                    // aggregate scan time
                    sbEstHelper.addCalibrationExecutionStats(calType, timeForCalibration, calCycleTime, execsOfCal);
                    Time timeForAllExecs = timeForCalibration.multiply(execsOfCal);
                    // tally total time spent slewing
                    this.totalCalibrationSlewTimes.aggregate(slewLatency.multiply(execsOfCal));

                    // Group one pays its scan time, one scan latency and one one-way move per
                    // execution. This sum is the floor that getTimeForSecond12mCompactArray
                    // applies to a compact-array time.
                    if (groupType.equals(SBTimeEstimateHelper.GroupType.CALIBRATORS)) {
                        logger.fine("Group one " + calType + " requires a total scan time of " + timeForAllExecs);
                        timeToExecuteObservingGroupOne.aggregate(timeForAllExecs);
                        groupOneCalTimeForSB.aggregate(timeForAllExecs);

                        timeToExecuteObservingGroupOne.aggregate(SCAN_LATENCY.multiply(execsOfCal));
                        timeToExecuteObservingGroupOne.aggregate(calObs.onewayMotionTime().multiply(execsOfCal));
                        // tally total calibration related subscan latencies
                        this.overheadTimeCalObs.aggregate(SCAN_LATENCY.multiply(execsOfCal));

                        logger.fine("Group one : calibration - " + calType + " no of calibration executions - " + execsOfCal + " intrasource overheads : " + SCAN_LATENCY.multiply(execsOfCal));
                    } else {
                        // account for the source change, plus intrasource
                        // change for each execution
                        this.overheadTimeCalObs.aggregate(SCAN_LATENCY.multiply(execsOfCal).multiply(2));
                        logger.fine("Group two : calibration " + calType + " no of calibration executions " + execsOfCal + " scan latency overheads : " + SCAN_LATENCY.multiply(execsOfCal));
                    }
                    // record result - scan time * number of cals in SB
                    totalCalculatedCalibrationTime.aggregate(timeForAllExecs);
                    // Summarize by calibrator
                    if (!calibrationSummaryTimeEstimates.containsKey(calObs.getCalType())) {
                        calibrationSummaryTimeEstimates.put(calType, new TimeSummary(calType));
                    }
                    TimeSummary timeSummary = calibrationSummaryTimeEstimates.get(calType);
                    timeSummary.addNumExec(execsOfCal);
                    timeSummary.addTime(timeForAllExecs);
                }
            }

            // When the SB runs in sessions (full polarisation) and executes n > 1 times, the
            // group-one calibrations are charged once instead of n times. The code removes (n - 1)
            // shares of this SB's group-one calibration scan time / n. Example: with 1200 s of group
            // one and n = 4, a share is 300 s and 900 s are removed. Only the scan time of this SB
            // is used, the same time that was added to the total above.
            if (usingSessions && sbExecutionCount > 1) {
                Time timeToSubtract = (Time) groupOneCalTimeForSB.divide(sbExecutionCount);
                totalCalculatedCalibrationTime = totalCalculatedCalibrationTime.minus(timeToSubtract.multiply(sbExecutionCount - 1));
            }
        }
        Log.logger(ObservingTimeCalculator.class).fine("totalCalculatedCalibrationTime (no atm cals) : " + totalCalculatedCalibrationTime);
        // Calculate the number of atm cals
        CalType sbeCalType = new AtmosphericCalObs().getCalType();
        ScienceAtmCalList scienceTargetAtmCalInfo = getNumberOfAtmCalsForScienceTargets(firstBlocksOnly, singleExecution, array);
        Long numAtmCalsExecuted = 0L;
        Time totalAmpCalTimesForScienceTargets = Time.createTimeSec(0);
        // The number of ampcals needed for science targets + those needed for atm cals 
        numAtmCalsExecuted = scienceTargetAtmCalInfo.getTotalNumberOfAtmCals() + grandTotalAmpCalExecutionsForSBs;
        totalAmpCalTimesForScienceTargets = scienceTargetAtmCalInfo.getTotalAmountOfTimeForScienceAmpCals().plus(grandTotalAmpCalTimesForSBs);

        // The atmospheric entry is only created when at least one atm cal ran, so the summary
        // never holds a zero entry for it.
        if (numAtmCalsExecuted > 0) {
            // Add total atm cal time to total calculated calibration time. 
            totalCalculatedCalibrationTime.aggregate(totalAmpCalTimesForScienceTargets);
            // Summarize by calibrator
            if (!calibrationSummaryTimeEstimates.containsKey(sbeCalType)) {
                calibrationSummaryTimeEstimates.put(sbeCalType, new TimeSummary(sbeCalType));
            }
            TimeSummary timeSummary = calibrationSummaryTimeEstimates.get(sbeCalType);
            timeSummary.addNumExec(numAtmCalsExecuted);
            timeSummary.addTime(totalAmpCalTimesForScienceTargets);

            Log.logger(ObservingTimeCalculator.class).fine(String.format("Number of atmcals is %d and will take %s to execute", numAtmCalsExecuted, totalAmpCalTimesForScienceTargets));
        }
        logger.fine("Total amount of time required for the group one calibrations " + timeToExecuteObservingGroupOne);
        Log.logger(ObservingTimeCalculator.class).fine("totalCalculatedCalibrationTime (with atm cals) : " + totalCalculatedCalibrationTime);
        return totalCalculatedCalibrationTime;
    }

    @Override
    public boolean isSBToBeExecutedUsingSessions() {

        if (scienceGoal == null) {
            throw new NullPointerException("Illegal argument - the argument scienceGoal cannot be null");
        }
        // Full polarisation goals execute in sessions, which share one group-one run across
        // executions.
        return scienceGoal.getSpectralSetupParameters().isFullPolarisation();
    }

    public int getWaterVapourContentUsed() {
        return scienceGoal.getRecommendedWVCIndex();
    }

    /**
     * Estimate the amount of data volume that will be produced.
     * <p/>
     * The estimate is based on the average data rate for the array over the
     * total requested time, including the time of the compact 12-m
     * configurations for the 12-m array.
     *
     * @param array the array to consider for the data volume estimate
     *
     * @return the estimated data volume
     *
     * @throws InvalidObsProgramParametersException On OT element/attribute
     *                                              retrieval errors.
     */
    @Override
    public StorageVolume getDataVolume(Array array) throws InvalidObsProgramParametersException {

        // null check
        if (array == null) {
            throw new NullPointerException("Illegal argument - the argument array cannot be null");
        }
        DataRate dataRate = getAverageDataRate(array);
        double arrayMult = 1.0;
        int totalNumberOfArrayConfigurations = 1;
        double numCompactArrays = 0;

        switch (array) {
            case ARRAY_TP:
                arrayMult = Configuration.getArrayTimeMultiplier(Configuration.MultiplierEnumType.ACATP, scienceGoal);
                break;
            case ARRAY_7M:
                arrayMult = Configuration.getArrayTimeMultiplier(Configuration.MultiplierEnumType.ACA7M, scienceGoal);
                break;
            case ARRAY_12M:
                arrayMult = 1.0;
                // total time would include the amount of time spent with the 12m
                // and the amount of time spent with the compact array.
                Configuration.Configurations configsToBeScheduled = Configuration.get12mConfigurationsToBeScheduled(scienceGoal);
                assert (configsToBeScheduled != null);
                // This is the number of compact configurations only, not all configurations.
                totalNumberOfArrayConfigurations = configsToBeScheduled.getCompactConfigurations().size();
                numCompactArrays = Configuration.getArrayTimeMultiplier(Configuration.MultiplierEnumType.COMPACT12M, scienceGoal) * totalNumberOfArrayConfigurations;
                break;
            default:
                throw new RuntimeException("Unknown array requested");
        }

        Time totalTime = Time.createTime();
        PerformanceParameters perfParams = scienceGoal.getPerformanceParameters();
        if (perfParams.getNeedsMoreTime()) {
            totalTime.aggregate(perfParams.getDesiredTime().deepCopy());
        } else {
            totalTime.aggregate(this.getTotalRequestedTime((scienceGoal.isStandAloneACA() ? Array.ARRAY_7M : Array.ARRAY_12M), true, false, true));
        }

        // get a multiplication factor based on the amount of time needed to do the data volume over
        // as data will be generated over all array configurations
        if (Array.ARRAY_12M.equals(array)) {
            // The 12-m time grows by its own multiple for the compact configurations. Example: 10
            // h with a multiplier of 0.5 and 2 compact configurations gives 10 h + 10 h = 20 h.
            totalTime.aggregate((totalTime.multiply(numCompactArrays)));
        } else {
            // The 7-m and total power times are the 12-m time, or the 7-m time for a stand-alone
            // goal, times that array's multiplier.
            totalTime = (Time) totalTime.multiply(arrayMult);
        }

        StorageVolume volumeDetermined = dataRate.getStorageVolume(totalTime);
        Log.logger(ObservingTimeCalculator.class).fine(
                String.format("Estimated storage volume %s (based over %s using a data rate of %s)", volumeDetermined.toString(), totalTime.toString(), dataRate.toString()));
        return volumeDetermined;
    }

    @Override
    public DataRate getPeakDataRate(Array array) {
        // create a datarate calculator for a given array
        DataRateCalculation calculator = new DataRateCalculation(array);

        StorageVolume totalDataTakenPerCorrIntegration;
        Time correlatorIntegrationDuration;
        SpectralSetupParameters ssp = this.scienceGoal.getSpectralSetupParameters();
        String ssType = ssp.getType();

        try {
            correlatorIntegrationDuration = getCorrelatorIntegrationDuration(array);
        } catch (UnableToDetermineCorrelatorIntegrationTimeException ex) {
            Log.logger(ObservingTimeCalculator.class).warning("Unable to determine correlator integration time : " + ex.getMessage());
            // Without an integration time no rate can be formed, so a new DataRate from
            // createDataRate is returned instead of failing.
            return DataRate.createDataRate();
        }
        // How to determine if a spectral scan has been selected
        if (ssp.isSpectralScan()) {
            SpectralScan spectralScan = null;
            // a spectral scan is present when this is reached, the first one is used
            spectralScan = ssp.getAbstractScienceSpectralWindowSpectralScan()[0];
            CorrConfigMode correlatorModeToUse = spectralScan.getCorrConfigMode();
            if (correlatorModeToUse == CorrConfigMode.INVALID_CORRCONFIGMODE) {
                throw new RuntimeException("Unable to determine the correlator mode");
            }
            SpectralScan.SpectralScanTunings tunings;
            try {
                tunings = spectralScan.getTunings();
            } catch (UnableToFindSolutionException ex) {
                return DataRate.createDataRate();
            }


            // A spectral scan with no tunings yields the same DataRate from createDataRate as a
            // missing solution.
            if (tunings == null || tunings.getNumberOfTunings() == 0) {
                return DataRate.createDataRate();
            }

            // All spectral windows can be considered for each tuning so
            // determine the total data volume for each spectral window per
            // correlator integration
            totalDataTakenPerCorrIntegration = calculator.getSpectralWindowDataVolumePerInteg(correlatorModeToUse, spectralScan.getAdvancedWindowSetup(), ssp);
            Integer spwCount = 0;
            try {
                spwCount = tunings.getNumberOfSPWs();
            } catch (SpectralScan.SpectralScanTunings.SpectralScanTuningException ex) {
                return DataRate.createDataRate();
            }
            // determine the total data taken in each integration
            totalDataTakenPerCorrIntegration = totalDataTakenPerCorrIntegration.times(spwCount);

			logger.fine("Data rate = "+totalDataTakenPerCorrIntegration.divide(correlatorIntegrationDuration).getContentInUnits(DataRate.UNIT_MB_S));
            return totalDataTakenPerCorrIntegration.divide(correlatorIntegrationDuration);

        } else if (ssType.equals(SpectralSetupParameters.TYPE_FULL) || ssType.equals(SpectralSetupParameters.TYPE_CONTINUUM)) {

            // Determine data volume generated from each spectral window and sum for each tuning
            totalDataTakenPerCorrIntegration = StorageVolume.createStorageVolume();
            // Each window uses its own correlator mode and setup, and the volumes are summed.
            for (ScienceSpectralWindow ssw : ssp.getScienceSpectralWindow()) {
                totalDataTakenPerCorrIntegration.aggregate(calculator.getSpectralWindowDataVolumePerInteg(ssw.getCorrConfigMode(), ssw.getAdvancedWindowSetup(), ssp));
            }
            Time totalCorrelatorIntegrationTime = correlatorIntegrationDuration;
			logger.fine("Data rate = "+totalDataTakenPerCorrIntegration.divide(totalCorrelatorIntegrationTime).getContentInUnits(DataRate.UNIT_MB_S));
            return totalDataTakenPerCorrIntegration.divide(totalCorrelatorIntegrationTime);
        } else {
            // Only spectral scan, full and continuum setups have a rate.
            throw new RuntimeException("Unexpected SpectralSetupType : " + ssType);
        }
    }

    /**
     * Returns the integration time as determined by the SB generator for the
     * given array
     *
     * @param array
     *
     * @return Integration time as defined by the correlator
     */
    private Time getCorrelatorIntegrationDuration(Array array) throws UnableToDetermineCorrelatorIntegrationTimeException {
        try {
            ObsUnitSet ous = generateSBs(scienceGoal);
            for (SchedBlock sb : ous.findSchedBlocks()) {
                if ((array.equals(Array.ARRAY_TP) && sb.isTotalPowerScienceSB()) || (array.equals(Array.ARRAY_12M) && sb.is12mExtendedArraySB())
                        || (array.equals(Array.ARRAY_7M) && sb.isACA7mArraySB())) {
                    // The first science target of the first matching SB defines the integration
                    // duration.
                    for (Target t : sb.getTarget()) {
                        if (t.hasScienceParameters()) {
                            return t.getSpectralSpec().getAbstractCorrelatorConfiguration().getIntegrationDuration().deepCopy();
                        }
                    }
                }
            }
        } catch (InvalidObsProgramParametersException ex) {
            throw new UnableToDetermineCorrelatorIntegrationTimeException("Unable to find SBs for array:" + array);
        } catch (UnknownEntityException ex) {
            throw new UnableToDetermineCorrelatorIntegrationTimeException("Unable to find SBs for array:" + array);
        }
        throw new UnableToDetermineCorrelatorIntegrationTimeException("Unable to find SBs for the array " + array);
    }

    /**
     * Get the total elapsed time for all parts of an observation for a science goal. <br/>
     * <br/>
     * Overhead/calibration slews times are included as well as those times <br/>
     * needed by the ALMA Calibration Device (ACD).
     *
     * @param skipTimeConstraints when set the multiple of the requested time based on the Observing Project Time Constraints is not to be included
     * @return Total elapsed time including calibrations etc
     * @throws UnableToCalculateTimeEstimateException when a time estimate cannot be calculated
     */
    @Override
    public Time getTotalTimeForScienceGoal(Boolean skipTimeConstraints) throws UnableToCalculateTimeEstimateException {
        return getTotalTimeForScienceGoal(Boolean.FALSE, skipTimeConstraints, Boolean.FALSE, Boolean.TRUE);
    }

    /**
     * Get the total elapsed time for all parts of an observation for a science goal. <br/>
     * <br/>
     * Overhead/calibration slews times are included as well as those times <br/>
     * needed by the ALMA Calibration Device (ACD).
     *
     * @param forACAOnly when set the ACA and TP arrays are not considered for time estimates
     * @param skipTimeConstraints when set the multiple of the requested time based on the Observing Project Time Constraints is not to be included
     * @param contiguousOchestration when set the time for the second 12-m compact array is not included
     * @param applyMinimum when set the minimum time for full polarization observations is applied
     * @return Total elapsed time including calibrations etc
     * @throws UnableToCalculateTimeEstimateException
     *           when a time estimate cannot be calculated
     */
    @Override
    public Time getTotalTimeForScienceGoal(Boolean forACAOnly, Boolean skipTimeConstraints, Boolean contiguousOchestration, Boolean applyMinimum) throws UnableToCalculateTimeEstimateException {

        Time totalElapsedTime = Time.createTimeSec(0);
        PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();
        SpectralSetupParameters spectralSetupParameters = scienceGoal.getSpectralSetupParameters();
        // Without a spectral window or a spectral scan there is no setup to time.
        if (spectralSetupParameters.getScienceSpectralWindowCount() == 0 && !spectralSetupParameters.isSpectralScan()) {
            throw new UnableToCalculateTimeEstimateException("No Spectral Window/Element is set.");
        }
        // A user-defined sensitivity bandwidth must be positive.
        if (PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_USER.equals(performanceParameters.getDesiredSensitivityFrequencyMeasure()) &&
                performanceParameters.getDesiredSensitivityReferenceFrequencyWidth().getContent() <= 0.0) {
            throw new UnableToCalculateTimeEstimateException("Positive \"Frequency Width\" value must be set in choosing \"User\" type as \"Bandwidth used for Sensitivity\".");
        }
        Time twelveMTime;
        Time compactArrayTime = Time.createTime();
        boolean isStandAloneACA = scienceGoal.isStandAloneACA();
        // A stand-alone ACA goal has no 12-m time.
        if (!isStandAloneACA) {
            try {
                if (performanceParameters.getNeedsMoreTime()) {
                    twelveMTime = performanceParameters.getDesiredTime().deepCopy().convertToFriendlyUnit();
                } else {
                    twelveMTime = getTotalRequestedTime(Array.ARRAY_12M, true, false, true).convertToFriendlyUnit();
                }

            } catch (InvalidObsProgramParametersException ex) {
                throw new UnableToCalculateTimeEstimateException(ex);
            }
        } else {
            twelveMTime = Time.createTime();
        }

        Time totalACATime = Time.createTime();
        Time totalTPTime = Time.createTime();
        boolean gettrueUseACA = performanceParameters.gettrueUseACA();
        boolean gettrueUseTP = performanceParameters.gettrueUseTP();

        // A stand-alone goal always counts its ACA and total power time.
        if (isStandAloneACA) {
            forACAOnly = false;
        }
        if (!forACAOnly && Boolean.TRUE.equals(gettrueUseACA)) {
            try {
                totalACATime = getTotalRequestedTime(Array.ARRAY_7M).convertToFriendlyUnit();
            } catch (InvalidObsProgramParametersException ex) {
                throw new UnableToCalculateTimeEstimateException(ex);
            }
            if (Boolean.TRUE.equals(gettrueUseTP)) {
                try {
                    totalTPTime = getTotalRequestedTime(Array.ARRAY_TP).convertToFriendlyUnit();
                } catch (InvalidObsProgramParametersException ex) {
                    throw new UnableToCalculateTimeEstimateException(ex);
                }
            }
        }
        // apply the minimum time if required
        if (applyMinimum) {
            totalElapsedTime.aggregate(adjustForFullPolarization(twelveMTime));
        } else {
            totalElapsedTime.aggregate(twelveMTime);
        }

        try {
            // the ACA 7-m and TP arrays are considered to observe in parallel
            Time acaTPTotalTime = (totalACATime.isGreaterThan(totalTPTime) ? totalACATime : totalTPTime);
            // Contiguous orchestration adds the ACA/total power time without a second compact
            // configuration.
            if (contiguousOchestration) {
                totalElapsedTime.aggregate(acaTPTotalTime);
            } else {
                if (isStandAloneACA) {
                    totalElapsedTime.aggregate(acaTPTotalTime);
                } else {
                    // The compact time is scaled from the 12-m time, without the visit multiple;
                    // the time constraints are applied once below.
                    compactArrayTime = getTimeForSecond12mCompactArray(twelveMTime, applyMinimum, true);
                    totalElapsedTime.aggregate((Time) compactArrayTime.plus(acaTPTotalTime));
                }
            }
        } catch (InvalidObsProgramParametersException ex) {
            throw new UnableToCalculateTimeEstimateException(ex);
        }

        // The constraints multiply the whole elapsed time, including the ACA and compact parts.
        if (!skipTimeConstraints) {
            totalElapsedTime = (isStandAloneACA ? factorInTimeConstrainedObserving(totalElapsedTime, Array.ARRAY_7M) : factorInTimeConstrainedObserving(totalElapsedTime, Array.ARRAY_12M));
        }
        return totalElapsedTime;
    }

    private ArrayList<TimeOnSourceData> getSBOnSourceData() throws InvalidObsProgramParametersException {
        ArrayList<TimeOnSourceData> sbOnsourceDataList = new ArrayList<TimeOnSourceData>();
        ObsUnitSet ous = generateSBs(scienceGoal);

        boolean isStandAloneACA = scienceGoal.isStandAloneACA();
        try {
            logger.fine("Number of SBs " + ous.findSchedBlocks().size());
            for (SchedBlock sb : ous.findSchedBlocks()) {
                HashMap<String, Time> groupOnsourceData = new HashMap<String, Time>();
                Time totalOnSourceTimeForSB = Time.createTimeSec(0);
                Time totalOnSourceTimeForSBWithOverheads = Time.createTimeSec(0);
                Integer sbExecutionCount = sb.getSchedBlockControl().getExecutionCount();
                logger.fine("Number of executions of this SB is " + sbExecutionCount);
                // SB selection depends only on whether the goal is stand-alone ACA: 7-m SBs for
                // it, 12-m extended SBs otherwise.
                if (isStandAloneACA) {
                    if (!sb.isACA7mArraySB()) {
                        continue;
                    }
                } else {
                    if (!sb.is12mExtendedArraySB()) {
                        continue;
                    }
                }

                for (ObservingGroup og : sb.getObservingGroup()) {
                    Time onSourceForOG = Time.createTimeSec(0);
                    SBTimeEstimateHelper.GroupType type;
                    try {
                        type = SBTimeEstimateHelper.GroupType.getGroupType(og.getName());
                    } catch (SBTimeEstimateHelper.UnknownObservingGroupTypeException ex) {
                        throw new InvalidObsProgramParametersException(ex);
                    }
                    if (type.equals(SBTimeEstimateHelper.GroupType.SCIENCE)) {
                        Time intTimeForSciTarget = Time.createTimeSec(0);

                        for (OrderedTarget ot : og.getOrderedTarget()) {
                            Target target = ot.getTarget();
                            // Only the first science parameters of a target count.
                            if (target.getScienceParametersList().length > 0) {
                                ScienceParameters sParams = target.getScienceParametersList()[0];
                                intTimeForSciTarget.aggregate(sParams.getIntegrationTime().getTime());
                                onSourceForOG.aggregate(sParams.getIntegrationTime().getTime());
                            }
                        }
                    }
                    // Every group gets an entry, with zero for non-science groups, so lookups by
                    // group name for this SB always succeed.
                    groupOnsourceData.put(og.getName(), onSourceForOG.deepCopy());
                }

                /**
                 * Populate the SB based data structure
                 */
                TimeOnSourceData scienceTargetData = new TimeOnSourceData(sb, sbExecutionCount);

                for (String observingGroupName : groupOnsourceData.keySet()) {
                    logger.fine("TOS for OG " + observingGroupName + " is " + groupOnsourceData.get(observingGroupName));
                    scienceTargetData.addTimeOnSourceForObservingGroup(observingGroupName, groupOnsourceData.get(observingGroupName));
                }
                sbOnsourceDataList.add(scienceTargetData);
                logger.fine("Total on-source time recorded for SB (including intrascan latencies and " + sbExecutionCount + " executions) " + sb.getEntityID() + " is " + totalOnSourceTimeForSBWithOverheads);
            }
        } catch (UnknownEntityException ex) {
            throw new InvalidObsProgramParametersException(ex);
        }

        return sbOnsourceDataList;
    }

    private static TimeOnSourceData getSBOnSourceData(SchedBlock sb) throws InvalidObsProgramParametersException {
        HashMap<String, Time> groupOnsourceData = new HashMap<String, Time>();
        Time totalOnSourceTimeForSB = Time.createTimeSec(0);
        Integer sbExecutionCount = sb.getSchedBlockControl().getExecutionCount();
        for (ObservingGroup og : sb.getObservingGroup()) {
            Time onSourceForOG = Time.createTimeSec(0);

            SBTimeEstimateHelper.GroupType type;
            try {
                type = SBTimeEstimateHelper.GroupType.getGroupType(og.getName());
            } catch (SBTimeEstimateHelper.UnknownObservingGroupTypeException ex) {
                throw new InvalidObsProgramParametersException(ex);
            }
            if (type.equals(SBTimeEstimateHelper.GroupType.SCIENCE)) {
                Time intTimeForSciTarget = Time.createTimeSec(0);

                for (OrderedTarget ot : og.getOrderedTarget()) {
                    Target target = ot.getTarget();
                    if (target.hasScienceParameters()) {
                        ScienceParameters sParams = target.getScienceParametersList()[0];
                        intTimeForSciTarget.aggregate(sParams.getIntegrationTime().getTime());
                        onSourceForOG.aggregate(sParams.getIntegrationTime().getTime());
                    }
                }
            }
            // As in the instance version, every group is recorded and non-science groups hold
            // zero.
            groupOnsourceData.put(og.getName(), onSourceForOG.deepCopy());
        }

        /**
         * Populate the SB based data structure
         */
        TimeOnSourceData scienceTargetData = new TimeOnSourceData(sb, sbExecutionCount);

        for (String observingGroupName : groupOnsourceData.keySet()) {
            scienceTargetData.addTimeOnSourceForObservingGroup(observingGroupName, groupOnsourceData.get(observingGroupName));
        }
        return scienceTargetData;
    }

    /**
     * Determines the number of atmospheric calibrations needed for on-source science targets.
     * @param firstBlockOnly Whether the a scienceTargetAtmCalList should be returned only for the first SB
     * @param singleExecution Whether the number determined should be for a single SB execution
     * @param array Which array should be considered for the calculations
     * @return the science target based atm cals per SB
     * @throws InvalidObsProgramParametersException Any problems in retrieving required information to base calculations off
     */
    ScienceAtmCalList getNumberOfAtmCalsForScienceTargets(boolean firstBlockOnly, boolean singleExecution, final Array array) throws InvalidObsProgramParametersException {

        ScienceAtmCalList scienceAmpCalList = new ScienceAtmCalList();
        // Generate SBs
        ObsUnitSet ous = generateSBs(scienceGoal);
        boolean isStandAloneACA = scienceGoal.isStandAloneACA();
        try {
            for (SchedBlock sb : ous.findSchedBlocks()) {
                ScienceAtmCalsForSB atmCalsForSBPerSc = new ScienceAtmCalsForSB();
                // steer away from non 12m SBs
                if (isStandAloneACA) {
                    if (!sb.isACA7mArraySB()) {
                        continue;
                    }
                } else {
                    if (!sb.is12mExtendedArraySB()) {
                        continue;
                    }
                }
                // check for science targets in the SB - there should always be at least 1.
                List<Target> targets = sb.getScienceTargets();
                // An SB without science targets is skipped and adds nothing.
                if (targets == null || targets.size() == 0) {
                    Log.logger(ObservingTimeCalculator.class).warning("No science targets found in SB");
                    continue;
                } else if (targets.size() > 1) {
                    // SBs with more than one science target are not counted
                    if (firstBlockOnly) {
                        // An SB with more than one science target is never counted. When it is the
                        // first block, the method returns with nothing recorded.
                        break;
                    }
                    continue;
                }
                // determine number of atm calibrations needed for a target
                for (Target target : targets) {
                    // Every selected SB has exactly one science target, and only its first science
                    // parameters are used.
                    ScienceParameters scienceParameters = target.getScienceParametersList()[0];
                    assert scienceParameters != null;
                    // determine the cycle time recommended.
                    Time cycleTime = AtmosphericTimer.getCycleTime(target.getSpectralSpec().getReceiverBand());
                    Log.logger(ObservingTimeCalculator.class).fine("Atm cal cycleTime used: " + cycleTime + " for " + target.getSpectralSpec().getReceiverBand());
                    // The cycle time divides the integration time below. Example: 1500 s with a
                    // 600 s cycle gives ceil(2.5) = 3 atm cals per execution.
                    assert cycleTime != null && !cycleTime.isZero();

                    // Add the number of atm cal based on the amount of time requested.
                    atmCalsForSBPerSc.add((long) Math.ceil(scienceParameters.getIntegrationTime().getContentInUnits(IntTimeSource.UNIT_S) / cycleTime.getContentInUnits(Time.UNIT_S)));
                    // Record the number of execution of the SB
                    atmCalsForSBPerSc.setSbExecutionCount((singleExecution ? 1 : sb.getSchedBlockControl().getExecutionCount()));
                }
                // Entries exist only for SBs with exactly one science target.
                scienceAmpCalList.add(atmCalsForSBPerSc);
                if (firstBlockOnly) {
                    break;
                }
            }
        } catch (UnknownEntityException ex) {
            // A lookup failure is logged and the atm cals gathered so far are returned.
            Log.logger(ObservingTimeCalculator.class).warning("Unable to determine the number of atm cals.");
        }
        return scienceAmpCalList;

    }

    private static Time getCalibrationTimesEstimateFromSB(SchedBlock sb, ScienceGoal goal) throws InvalidObsProgramParametersException, SBTimeEstimateHelper.UnknownObservingGroupTypeException {

        int noOfGroupOneCals = 0;
        int noOfOtherCals = 0;
        // Loop through the observing groups
        Time totalCalTime = Time.createTime();
        TimeOnSourceData onSourceData = getSBOnSourceData(sb);		// gets the estimated on source time for the SB
        Time intraSourceOverheads = Time.createTimeSec(0.0);

        EnumSet<SBGeneratorTemplate.SBGenerationSchema> schema;
        try {
            schema = SchedBlockWorker.determineSBGenerationSchema(goal, sb);
        } catch (UnknownEntityException ex) {
            throw new InvalidObsProgramParametersException(ex);
        }
        double ratio = SchedBlockExpert.getNominalExecutionTimeToTOSRatio(schema);
        // determine the nominal time for an execution of a sb.
        Time nominalTime = Time.createTime(SchedBlockExpert.NOMINAL_SB_LENGTH / ratio, Time.UNIT_MIN);
        boolean multiStage = schema.contains(SBGeneratorTemplate.SBGenerationSchema.MULTIPLE_TUNING) || schema.contains(SBGeneratorTemplate.SBGenerationSchema.SPECTRAL_SCAN);
        for (ObservingGroup og : sb.getObservingGroup()) {

            // This never fails for groups of the same SB, because the on-source data holds every
            // group name.
            Time onSourceTimePerObservingGroup = onSourceData.getTimeOnSourceForObservingGroup(og.getName());
            // Now determine calibrations attached to each target
            String previousEntityPartId = null;
            for (OrderedTarget ot : og.getOrderedTarget()) {
                // Process all calibrations of the same type for each unique frequency setup.
                Target target = ot.getTarget();
                // Only the first observing parameters of a target decide whether it is a
                // calibrator.
                ObservingParameters observingParameters = target.getObservingParameters()[0];
                if (!observingParameters.isScienceParameters()) {

                    CalibratorParameters calParams = (CalibratorParameters) observingParameters;
                    // include the slews to and from the calibrator and an atm cal
                    Time timeForCal = calParams.getDefaultIntegrationTime().deepCopy();
                    Time cycleTime = calParams.getCycleTime().deepCopy();
                    int numberOfExecutions = 1;
                    // Every calibrator scan pays two one-way moves of 3 s and one atm cal on top
                    // of its integration.
                    timeForCal.aggregate(((Time) ONEWAY_MOTION_TIME.multiply(2)).plus(ATM_CAL_TIME));
                    // In the calibrator group each scan runs once. A new latency count is only
                    // added when the spectral spec differs from the previous target's.
                    if (og.getIndex() == ObservingGroupManager.ObservingGroupType.CALIBRATOR.getNominalObservingGroup().intValue()) {
                        // Add a plus one if there is no repeated entityid 
                        if (previousEntityPartId == null || !previousEntityPartId.equals(target.getSpectralSpec().getEntityPartId())) {
                            noOfOtherCals++;
                            previousEntityPartId = target.getSpectralSpec().getEntityPartId();
                        }
                    } else {
                        if (cycleTime.isLessThan(nominalTime)) {
                            // Example: 2400 s on source in the group with a 300 s cycle gives 8
                            // executions.
                            numberOfExecutions = (int) Math.ceil(onSourceTimePerObservingGroup.getContentInUnits(Time.UNIT_S) / cycleTime.getContentInUnits(Time.UNIT_S));
                        }
                        // Pointing ignores the cycle time: 3 executions for multiple tunings or
                        // spectral scans, otherwise 2.
                        if (observingParameters.isPointingCalParameters()) {
                            // pointing cals have a different execution
                            if (multiStage) {
                                numberOfExecutions = 3;
                            } else {
                                numberOfExecutions = 2;

                            }
                        }
                        noOfOtherCals += numberOfExecutions;
                    }
                    totalCalTime.aggregate(timeForCal.multiply(numberOfExecutions));
                }
            }
            SidebandRatioCalObs spObs = new SidebandRatioCalObs(goal);
            Time timeForSpCal = spObs.calTime();
            if (og.getIndex() == ObservingGroupManager.ObservingGroupType.CALIBRATOR.getNominalObservingGroup().intValue() && !multiStage) {
                // Only include one instance of a s/b ratio calibration in the calibrator group for a single tuning
                totalCalTime.aggregate(timeForSpCal);
            } else if (og.getIndex() != ObservingGroupManager.ObservingGroupType.CALIBRATOR.getNominalObservingGroup().intValue() && multiStage) {
                // Otherwise one instance per science group for multiple tunings or spectral scans
                noOfOtherCals += 1;
                totalCalTime.aggregate(timeForSpCal);
            }
        }
        intraSourceOverheads.aggregate(SCAN_LATENCY.multiply(noOfGroupOneCals));
        // Each counted calibration pays the scan latency twice: once for the source change and
        // once within the scan.
        intraSourceOverheads.aggregate(SCAN_LATENCY.multiply(noOfOtherCals).multiply(2));
        Log.logger(ObservingTimeCalculator.class).fine("Total intrasource overhead for group one is " + SCAN_LATENCY.multiply(noOfGroupOneCals) + " for " + noOfGroupOneCals + " calibrations");
        Log.logger(ObservingTimeCalculator.class).fine("Total intrasource overhead for all science groups is " + SCAN_LATENCY.multiply(noOfOtherCals) + " for " + noOfOtherCals + " calibrations");
        totalCalTime.aggregate(intraSourceOverheads);
        return totalCalTime;
    }

    /**
     * Calculate the total overheads associated with a single execution of the SB.
     *
     * @param sb the SB to consider
     *
     * @return subscan latencies plus the SB execution overhead
     *
     * @throws InvalidObsProgramParametersException
     */
    private static Time getOnSourceOverheadsTime(SchedBlock sb) throws InvalidObsProgramParametersException {

        Integer totalNumberOfSubscans = 0;
        for (ObservingGroup og : sb.getObservingGroup()) {
            SBTimeEstimateHelper.GroupType type;
            try {
                type = SBTimeEstimateHelper.getGroupType(og.getName());
            } catch (SBTimeEstimateHelper.UnknownObservingGroupTypeException ex) {
                throw new InvalidObsProgramParametersException(ex);
            }
            if (type.equals(SBTimeEstimateHelper.GroupType.SCIENCE)) {
                for (OrderedTarget ot : og.getOrderedTarget()) {
                    for (ScienceParameters sParams : ot.getTarget().getScienceParametersList()) {
                        Double length = sParams.getSubScanDuration().getContentInDefaultUnits();
                        // Integration time is total integration, needs to be divided by
                        // sub-scan duration
                        Integer noOfSubscansPerDuration = (int) Math.ceil(sParams.getIntegrationTime().divide(length).getContent());
                        totalNumberOfSubscans += noOfSubscansPerDuration;
                    }
                }
            }
        }
        // A single execution pays one SB start-up overhead. Example: 20 subscans give 30 s + 300 s
        // = 330 s.
        return (Time) SUBSCAN_LATENCY.multiply(totalNumberOfSubscans).plus(SB_EXEC_OVERHEAD);
    }

    /**
     * Return the total execution time for a sb over all its executions.
     *
     * @param sb
     * @param goal
     *
     * @return total execution time
     *
     * @throws InvalidObsProgramParametersException
     * @throws SBTimeEstimateHelper.UnknownObservingGroupTypeException
     */
    public static Time getExecutionTimeForSB(SchedBlock sb, ScienceGoal goal) throws InvalidObsProgramParametersException, SBTimeEstimateHelper.UnknownObservingGroupTypeException {

        // SB execution time is the sum of calibrations + on source time + on-source overheads
        Time totalESB = Time.createTimeSec(0);
        totalESB.aggregate(getCalibrationTimesEstimateFromSB(sb, goal));
        TimeOnSourceData onSourceData = getSBOnSourceData(sb);
        totalESB.aggregate(onSourceData.getTimeOnSourcePerSBExecution());
        totalESB.aggregate(getOnSourceOverheadsTime(sb));

        if (Log.logger(ObservingTimeCalculator.class).fine()) {
            Log.logger(ObservingTimeCalculator.class).fine("Execution time (mins) for a single SB execution is : " + totalESB.getContentInUnits(Time.UNIT_MIN));
            Log.logger(ObservingTimeCalculator.class).fine("Calibration times : " + getCalibrationTimesEstimateFromSB(sb, goal));
            Log.logger(ObservingTimeCalculator.class).fine("On-source time : " + onSourceData.getTimeOnSourcePerSBExecution());
            Log.logger(ObservingTimeCalculator.class).fine("Total on source time : " + onSourceData.getTimeOnSourcePerSBExecution().multiply(sb.getSchedBlockControl().getExecutionCount()));
            Log.logger(ObservingTimeCalculator.class).fine("On-source overheads : " + getOnSourceOverheadsTime(sb));
            Log.logger(ObservingTimeCalculator.class).fine("Total calculated SB execution time is : " + totalESB.multiply(sb.getSchedBlockControl().getExecutionCount()));
        }
        // One execution is calibrations plus on-source time plus on-source overheads, multiplied
        // by the execution count. Example: 45 min with 3 executions gives 135 min.
        return totalESB.multiply(sb.getSchedBlockControl().getExecutionCount());
    }

    /**
     * Return the number of executions for the SB of the given array
     *
     * @param array the array to consider
     *
     * @return Number of executions
     *
     * @throws InvalidObsProgramParametersException
     *
     * @throws UnknownEntityException
     */
    public int getSBExecutionCount(Array array) throws InvalidObsProgramParametersException, UnknownEntityException {
        Integer execCount = 0;
        ObsUnitSet ous = generateSBs(scienceGoal);
        // Only the first visit is searched, and no check is made that it exists.
        for (SchedBlock sb : ous.getObsUnitSet(0).getObsUnitSet(0).findSchedBlocks()) {
            switch (array) {
                case ARRAY_7M:
                    if (sb.isACA7mArraySB()) {
                        execCount = sb.getSchedBlockControl().getExecutionCount();
                        return execCount;
                    } else {
                        continue;
                    }
                case ARRAY_12M:
                    if (sb.is12mExtendedArraySB()) {
                        execCount = sb.getSchedBlockControl().getExecutionCount();
                        return execCount;
                    } else {
                        continue;
                    }
                default:
                    throw new RuntimeException("Unable to process array type " + array);
            }
        }
        // Zero when no SB of the requested array is in the first visit.
        return execCount;
    }

    public DataRate getAverageDataRate(Array array) {
        try {
            // Determine the average data rate
            // Average data rate : ((peak data rate * total data taking time)/ total requested time
            boolean is12m = array.equals(Array.ARRAY_12M);
            // Data-taking time is the requested time with only the calibration execution times
            // added. The total also includes the on-source, calibration and slew overheads.
            Time tdt = getTotalRequestedTime(array, true, false, false);
            Time totalRequestedTime = getTotalRequestedTime(array, true, false, true);
            // Account for the multiple compact configurations and corresponding total requested time
            if (is12m) {
                tdt.aggregate(getTotalRequestedTime(array, true, true, false));
                totalRequestedTime.aggregate(getTotalRequestedTime(array, true, true, true));
            }
            DataRate peakDataRate = this.getPeakDataRate(array);
            // Average = peak * data-taking time / total time. Example: 100 MB/s with 3000 s of
            // data taking out of 4000 s gives 75 MB/s.
            DataRate flooredAvDataRate = (peakDataRate.multiply(tdt.getContentInUnits(Time.UNIT_S))).divide(totalRequestedTime.getContentInUnits(Time.UNIT_S));

            Log.logger(ObservingTimeCalculator.class).fine(String.format("Average data rate for %s is %s (peak %s). Data taking time %s (total requested time %s)",
                                                                         StringUtils.trim(array.toString()), flooredAvDataRate, peakDataRate, tdt, totalRequestedTime));
            return flooredAvDataRate;
        } catch (InvalidObsProgramParametersException ex) {
            Log.logger(ObservingTimeCalculator.class).warning("Unable to calculate the average data rate " + ex.getMessage());
        }
        return DataRate.createDataRate();
    }
}
