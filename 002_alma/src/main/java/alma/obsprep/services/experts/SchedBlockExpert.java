/*
 * Computes scheduling-block planning figures for one science goal: on-source and execution times,
 * execution counts, allocated sensitivity, hour angle and baseline ranges, whether Total Power
 * antennas join an ACA request, the recommended 12 m configurations, and the rectangle that
 * encloses a target's pointings. Instance methods work on the goal held by an expert that
 * getInstance caches on the goal itself, and get time estimates from one ObservingTimeCalculator
 * built for that goal; the static methods use only their arguments. Execution times start as
 * single-pointing on-source times, are scaled by pointing count and by an overhead ratio picked
 * from the generation schemas, and are then divided by a policy SB length to give counts. The
 * policy constants are read from AlmaPolicies once, when the class initialises. Bounding
 * rectangles are built in arcsecond offsets from the source, and fall back to a line through the
 * two farthest pointings when no rectangle can be fitted.
 */
package alma.obsprep.services.experts;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.observatorycharacteristics.policies.AlmaPolicies;
import alma.observatorycharacteristics.site.SiteCharacteristics;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.Telescope;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.Range;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.obsprep.util.MinimumBoundingRectangle;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserSensitivity;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

/**
 * Expert that derives scheduling block figures for a science goal: execution
 * counts and times, allocated sensitivity, recommended configurations, the use
 * of the TP array and the bounding rectangle of the pointings.
 */
public class SchedBlockExpert {

    /**
     * Transit elevation limit in degrees used by hourAngleRangeCount: a source whose highest
     * elevation above the site is greater than this always gets a single hour angle range.
     */
    public static final double LOW_ELEVATION = 35.0;

    /**
     * Angular resolution limit in arcseconds: a low-transiting source gets more than one hour
     * angle range only when the desired resolution is at or below this value.
     */
    public static final double HIGH_RESOLUTION = 0.1;

    public static final double HOUR_ANGLE_STEP = 12.0;

    /**
     * The science goal.
     */
    private ScienceGoal scienceGoal;
    
    /**
     * Built once in the constructor for the same science goal, so every time estimate from this
     * expert works on that goal's calculator.
     */
    private ObservingTimeCalculator timeCalculator;

    /**
     * Returns the expert cached in the science goal, creating and storing it if there is none.
     * 
     * @param scienceGoal
     * @return
     */
    public static SchedBlockExpert getInstance(ScienceGoal scienceGoal) {

        // The goal stores the expert as an untyped reference, so the cast assumes nothing else was
        // stored there; the first call creates and attaches the expert and later calls reuse it,
        // along with its timeCalculator.
        SchedBlockExpert sbExpert = (SchedBlockExpert)scienceGoal.getSchedBlockExpert();
        if (sbExpert == null) {
            sbExpert = new SchedBlockExpert(scienceGoal);
            scienceGoal.setSchedBlockExpert(sbExpert);
        }
        return sbExpert;
    }

    /**
     * 
     * @param scienceGoal
     */
    private SchedBlockExpert(ScienceGoal scienceGoal) {
        this.scienceGoal = scienceGoal;
        // The calculator is made from the goal here, so an expert never outlives or changes the
        // goal it was created for.
        this.timeCalculator = new ObservingTimeCalculator(scienceGoal);
    }

    /**
     * Returns 1 unless the sole target transits low and the goal asks for fine resolution, in
     * which case it returns 2. Example: site latitude -23 deg and source dec +40 deg give |(-23) -
     * 40| = 63, so the transit elevation is 27 deg, below 35; with a desired resolution of 0.05
     * arcsec the result is ceil(360/180) = 2.
     */
    public int hourAngleRangeCount() {

        TargetParameters targetParameters = scienceGoal.getSoleTargetParameters();
        // Goals without a single target, such as those with several targets, skip the elevation
        // test and get one range.
        if (targetParameters == null) {
            return 1;
        }

        int nrResult = 1;
        // a source transiting higher than LOW_ELEVATION needs a single hour angle range
        Latitude latitude = SiteCharacteristics.getInstance().getObsLatitude();
        SkyCoordinates sourceCoordinates = targetParameters.getSourceCoordinates().getJ2000SkyCoordinates();

        double dec = sourceCoordinates.getLatitude().getContentInUnits(Latitude.UNIT_DEG);
        // The source's elevation at meridian transit is 90 minus the absolute difference between
        // site latitude and declination, with both read in degrees.
        double latitudeDiff = latitude.getContentInUnits(Latitude.UNIT_DEG) - dec;
        double angleAtNorth = Math.abs(latitudeDiff);

        double elevationAtNorth = 90.0 - angleAtNorth;
        if (elevationAtNorth > LOW_ELEVATION) {
            return 1;
        }
        double resolution =
            scienceGoal.getPerformanceParameters().getDesiredAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC);

        // Resolution is compared in arcseconds, so any goal coarser than HIGH_RESOLUTION keeps one
        // range even when the source stays low.
        if (resolution > HIGH_RESOLUTION) {
            return 1;
        }
        double initialHourAngle = 0.0;
        double finalHourAngle = 360.0;

        // The span is fixed at the full 360 degrees in 180-degree steps, so this branch always
        // yields 2.
        nrResult = (int)Math.ceil((finalHourAngle - initialHourAngle)/180.0);
        return nrResult;
    }


    /**
     * Always a list holding one range from 0 to 360, which makes the scaling in
     * calcAllocatedSensitivity use sqrt(1) = 1. Arrays.asList gives a fixed-size list, so callers
     * cannot add or remove ranges from it.
     */
    public List<Range> calcHourAngleRange() {
        return Arrays.asList(new Range(0,360));
    }

    @Deprecated
    public ArrayList<Range> calcBLResolutionRange() throws InvalidObsProgramParametersException {

        // If the selected telescope is not ALMA, return range 0 to 0.

        if (!Telescope.getTelescopeSelection().equals(Telescope.ALMA)) {
            // Any telescope other than ALMA gets a placeholder list holding one zero-width range.
            ArrayList<Range> resultList = new ArrayList<Range>();
            resultList.add(new Range(0,0));
            return resultList;
        }

        // half width of each range, relative to its baseline resolution
        double defaultBLResolutionRangeWidthFactor =  0.5;

        // ranges are added while this multiple of the current resolution stays below the largest scale
        double requiredBLResolutionRangeFactor =  50;

        // reduction applied to the multiple when stepping to the next range
        double preferredBLResolutionRangeFactor = 0.9;

        PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();

        double desiredAngularResolution =
            performanceParameters.getDesiredAngularResolution().getContentInUnits(Angle.UNIT_ARCSEC);
        double ampLargestScale =
            performanceParameters.getDesiredLargestScale().getContentInUnits(Angle.UNIT_ARCSEC);

        // The first range is centred on the desired resolution, and each later range is centred on
        // 45 times the previous centre (50 times 0.9).
        double ampBaseLine = desiredAngularResolution;

        ArrayList<Range> resultList = new ArrayList<Range>();

        // With a width factor of 0.5, each range spans half to one and a half times its centre,
        // e.g. 1 arcsec gives 0.5 to 1.5.
        resultList.add(new Range(ampBaseLine*(1 - defaultBLResolutionRangeWidthFactor), ampBaseLine*(1 + defaultBLResolutionRangeWidthFactor)));

        // Example with resolution 1 arcsec and largest scale 100 arcsec: 1*50 = 50 < 100, so the
        // centre becomes 45 and the range 22.5 to 67.5 is added; then 45*50 = 2250 is not below
        // 100, so two ranges are returned.
        while (ampBaseLine*requiredBLResolutionRangeFactor < ampLargestScale) {
            double reqAmpBaseLine = ampBaseLine * requiredBLResolutionRangeFactor * preferredBLResolutionRangeFactor;
            // This holds only when the centre is zero or negative, e.g. a resolution of 0 with a
            // positive largest scale keeps 0*50 below the scale forever; the check ends that case
            // with an exception.
            if (ampBaseLine >= reqAmpBaseLine) {
                // the resolution does not grow, so the largest scale would never be reached
                throw new InvalidObsProgramParametersException("Invalid AngularResolution");
            }
            ampBaseLine = reqAmpBaseLine;
            resultList.add(new Range(ampBaseLine*(1 - defaultBLResolutionRangeWidthFactor), ampBaseLine*(1 + defaultBLResolutionRangeWidthFactor)));

        }
        return resultList;
    }

    /**
     * Returns a single range from 0 to 0.
     * 
     * @return
     */
    public ArrayList<Range> calcACAResolutionRange() {

        // Placeholder result: one zero-width range, independent of the science goal.
        ArrayList<Range> resultList = new ArrayList<Range>();
        resultList.add(new Range(0, 0));
        return resultList;
    }

    /**
     * Scales executionTime by the overhead ratio for the schemas, converts to minutes and divides
     * by the nominal SB length in minutes, rounding up. Example: 100 min with a ratio of 1.5 gives
     * 150 min; with a 60 min SB length, ceil(2.5) = 3 executions. A null schema set throws
     * NullPointerException from the ratio lookup.
     */
    public static int calcExecutionCount(
        Time executionTime, EnumSet<SBGeneratorTemplate.SBGenerationSchema> sbGenerationSchemas) {

        Time fcstTos = (Time)executionTime.multiply(getNominalExecutionTimeToTOSRatio(sbGenerationSchemas));
        int result = (int)Math.ceil(fcstTos.getContentInUnits(Time.UNIT_MIN) / NOMINAL_SB_LENGTH);
        return result;
    }

    /**
     * @param useACA - whether the ACA execution time is used
     */
    public int calcExecutionCountForAllSources(boolean useACA, EnumSet<SBGeneratorTemplate.SBGenerationSchema> sbGenerationSchemas)
    throws InvalidFrequencyException, SourceNeverVisibleException, UnableToFindSolutionException {

        // The time returned here already includes the overhead ratio, or on the ACA path is the
        // larger of the TP and 7m times.
        Time fcstTos = calcExecutionTimeForAllSources(useACA, sbGenerationSchemas);
        Time nominalObsLength = getNominalObsLengthPolicy();
        // Both times are read in their default units so the quotient has no unit; ceil makes any
        // partial observation count as a whole one, and a zero total gives 0.
        int result = (int)Math.ceil(fcstTos.getContentInDefaultUnits() / nominalObsLength.getContentInDefaultUnits());
        return result;

    }

    /**
     * Calculate the execution time of the sole target: the single pointing on-source time
     * times the number of pointings times the nominal execution to on-source time ratio,
     * or the ACA time if the ACA is used.
     *
     * @return The time span
     */
    public Time calcExecutionTime(boolean useACA, EnumSet<SBGeneratorTemplate.SBGenerationSchema> sbGenerationSchemas)
    throws InvalidFrequencyException, SourceNeverVisibleException {

        // A standalone-ACA goal is timed with the 7m array, every other goal with the 12m array.
        Array array = scienceGoal.isStandAloneACA() ? Array.ARRAY_7M : Array.ARRAY_12M;

        // Despite its name, this variable holds the number of pointings of the sole target for the
        // chosen array. It is read before the branch, so the ACA path also needs a non-null sole
        // target.
        int hourAngleRangeCount = scienceGoal.getSoleTargetParameters().getNumberOfPointings(array);

        if (useACA) {
            // The ACA path returns the raw single-pointing maximum from timeCalculateACA, with
            // neither the pointing count nor the overhead ratio applied.
            return timeCalculateACA();
        } else {
            // On-source time per pointing times the number of pointings times the schema overhead
            // ratio, e.g. 2 min by 7 pointings by 1.5 gives 21 min.
            return (Time)((Time)timeCalculate().multiply(hourAngleRangeCount)).multiply(
                    getNominalExecutionTimeToTOSRatio(sbGenerationSchemas));
        }
    }

    /**
     * useACA is a Boolean that is unboxed in the test below, so a null value throws
     * NullPointerException.
     */
    public Time calcExecutionTimeForAllSources(Boolean useACA, EnumSet<SBGeneratorTemplate.SBGenerationSchema> sbGenerationSchemas)
    throws InvalidFrequencyException, SourceNeverVisibleException, UnableToFindSolutionException {

        Time result = Time.createTime(0.0, Time.UNIT_S);

        if (useACA) {
            // The ACA path ignores every target except the sole one and returns timeCalculateACA
            // without the overhead ratio, just as calcExecutionTime does.
            return timeCalculateACA();
        } else {
            // The array is picked once for the whole goal, so all targets are timed with the same
            // array.
            RequestedArray requestedArray = scienceGoal.isStandAloneACA() ? RequestedArray.SEVEN_M : RequestedArray.TWELVE_M;
            TargetParameters[] targets = scienceGoal.getTargetParameters();
            for (TargetParameters target : targets) {
                int hourAngleRangeCount = target.getNumberOfPointings(requestedArray.getArray());
                // Each target adds its own single-pointing time times its own pointing count; the
                // sum is built with aggregate on result, and the value it returns is not kept.
                result.aggregate(((Time)timeCalculate(target, requestedArray).multiply(hourAngleRangeCount)));
            }
        }

        // The overhead ratio is applied once to the total instead of to each target, which gives
        // the same product since every term shares the factor.
        result = (Time)result.multiply(getNominalExecutionTimeToTOSRatio(sbGenerationSchemas));

        return result;
    }

    /**
     * sqrt of N times the desired sensitivity
     * 
     * @return Sensitivity.
     */
    public Sensitivity calcAllocatedSensitivity() {
        // The desired sensitivity is scaled by the square root of the number of hour angle ranges;
        // calcHourAngleRange always returns one range, so the allocated sensitivity equals the
        // desired one in mJy.
        UserSensitivity desiredSensitivity = scienceGoal.getPerformanceParameters().getDesiredSensitivity();
        Sensitivity result = Sensitivity.createSensitivity(
                Math.sqrt(calcHourAngleRange().size()) * desiredSensitivity.getContentInUnits(Sensitivity.UNIT_MJY),
                Sensitivity.UNIT_MJY);
        return result;
    }

    public Time timeCalculate() throws InvalidFrequencyException, SourceNeverVisibleException {

        // The allocated sensitivity, not the desired one, is what the calculator aims at, so any
        // change to calcAllocatedSensitivity changes every time below.
        Sensitivity allocatedSensitivity = calcAllocatedSensitivity();
        TargetParameters targetParameters = scienceGoal.getSoleTargetParameters();
        PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();
        Array array = scienceGoal.isStandAloneACA() ? Array.ARRAY_7M : Array.ARRAY_12M;
        // Times the sole target with the goal's sensitivity bandwidth; since the sole target is
        // passed straight through, goals with several targets should go through the two-argument
        // overload.
        Time result = timeCalculator.singlePointOnSourceTime(
                array, allocatedSensitivity, targetParameters, performanceParameters.getSensitivityFrequencyWidth(),
                true);
        return result;
    }

    public Time timeCalculate(TargetParameters target, RequestedArray requestedArray)
    throws InvalidFrequencyException, SourceNeverVisibleException {

        // The allocated sensitivity and bandwidth come from the whole goal, so every target is
        // timed to the same sensitivity, on the caller's chosen array.
        Sensitivity allocatedSensitivity = calcAllocatedSensitivity();
        PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();
        
        Time result =timeCalculator.singlePointOnSourceTime(
                requestedArray.getArray(),
                allocatedSensitivity, target, performanceParameters.getSensitivityFrequencyWidth(), true
        );
        return result;
    }


    /**
     * Returns the larger of the TP and the ACA 7m single pointing on-source times.
     * 
     * @return
     */
    public Time timeCalculateACA() throws InvalidFrequencyException, SourceNeverVisibleException {

        // Both arrays are timed for the sole target with the same allocated sensitivity and
        // bandwidth, so the result is the time the slower of the two needs.
        Sensitivity allocatedSensitivity = calcAllocatedSensitivity();
        TargetParameters targetParameters = scienceGoal.getSoleTargetParameters();
        PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();
        Time tpTime = timeCalculator.singlePointOnSourceTime(
                Array.ARRAY_TP,
                allocatedSensitivity,
                targetParameters, performanceParameters
                .getSensitivityFrequencyWidth(), true);

        Time sevenMeterTime = timeCalculator.singlePointOnSourceTime(
                Array.ARRAY_7M,
                allocatedSensitivity,
                targetParameters, performanceParameters
                .getSensitivityFrequencyWidth(), true
        );

        // Returns the larger of the two times as compared in default units; when they are equal
        // the 7m time is returned.
        return ((tpTime.getContentInDefaultUnits() > sevenMeterTime.getContentInDefaultUnits())) ? tpTime :
            sevenMeterTime;
    }
    
    public Time getNominalSBLengthPolicy() {
        // The policy length is stored in minutes, so the unit is given explicitly here.
        return Time.createTime(NOMINAL_SB_LENGTH, Time.UNIT_MIN);
    }

    /**
     * Returns the nominal schedBlockLength, depending on the selected array.
     * 
     * @param requestedArray RequestedArray
     * @return Time
     */
    public Time getNominalSBLengthPolicy(RequestedArray requestedArray) {
        // A null array is rejected before any comparison because the equals call below is made on
        // the TP constant with the argument.
        if (requestedArray == null) {
            throw new IllegalArgumentException("array is null");
        }

        Time result = null;
        // Only the TP array gets its own SB length; 7m and 12m requests share NOMINAL_SB_LENGTH.
        if (RequestedArray.TP.equals(requestedArray)) {
            result = Time.createTime(TP_NOMINAL_SB_LENGTH, Time.UNIT_MIN);
        } else {
            result = Time.createTime(NOMINAL_SB_LENGTH, Time.UNIT_MIN);
        }
        assert result != null;
        return result;
    }

    public Time getNominalObsLengthPolicy() {
        double nominalSbLength = getNominalSBLengthPolicy().getContentInUnits(Time.UNIT_MIN);
        // The subtracted term is max(L * 0.0, 0.0) = 0 for any finite length L, so the observation
        // length always equals the nominal SB length, e.g. 60 min gives 60 min.
        double nominalObsLength = nominalSbLength - Math.max(nominalSbLength * 0.0, 0.0);
        return Time.createTime(nominalObsLength, Time.UNIT_MIN);
    }

    public boolean getUseTPArray() {
        // Passes the goal's own ACA flag, so the answer follows whatever is currently set in the
        // goal's performance parameters.
        return determineIfTPArrayIsToBeUsed(
                scienceGoal.getPerformanceParameters().getUseACA(), scienceGoal);
    }

    /**
     * Determines whether the TP array is to be used, given that the ACA is
     * requested:
     * 
     *     TP is always used for solar science goals.
     * 
     *     Otherwise TP is only used if TP antennas are available for the
     *     spectral setup, the spectral setup is of the full type, a desired
     *     LAS is given and that LAS cannot be recovered with the first known
     *     ACA 7m configuration.
     * 
     *     TP is not used if the receiver of the first science spectral window
     *     is DSB or cannot be determined.
     * 
     * @param useACA Boolean - ACA is requested
     * @param goal the science goal
     * @return boolean - true if TP is to be used, false otherwise
     * @throws IllegalArgumentException if cannot determine whether solar is configured 
     */
    public static boolean determineIfTPArrayIsToBeUsed(
            Boolean useACA, ScienceGoal goal) {
        // The goal is checked before useACA is unboxed, so a null goal fails with this message
        // even when useACA is also null.
        if (goal == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: goal");
        }

        boolean result = false;

        AlmaCapabilities capabilities = AlmaCapabilities.getInstance();

        // With ACA not requested TP is never used, and none of the checks below run.
        if (! useACA) {
            return result;
        }

        // Solar science goals always use TP
        try {
            if (goal.isSolarScienceGoal()) {
                // A solar goal returns true here, before the antenna, LAS and DSB checks, so solar
                // goals use TP even with a DSB receiver.
                return true;
            }
        } catch (UnknownEntityException e) {
            throw new IllegalArgumentException("Cannot determine if science goal is solar");
        }
        
        // Both conditions are needed to go on: TP antennas must exist for this spectral setup and
        // the setup must be of the full type; otherwise the answer is false.
        if (capabilities.getNumAntennas(Array.ARRAY_TP, 
                goal.getSpectralSetupParameters()) > 0 &&
                goal.getSpectralSetupParameters().getType() 
                    == SpectralSetupParameters.TYPE_FULL) { 
            result = true;  // TP available with a full spectral setup
        } else {
            return false;
        }
            
        // TP is required when the LAS cannot be recovered with the ACA 7m 
        PerformanceParameters performanceParams = 
            goal.getPerformanceParameters();
    
        // A zero LAS means none was given, and leads to the else branch that clears result.
        if (!performanceParams.getDesiredLargestScale().isZero()) {
            // Use LAS if provided (not zero)
            Angle las = performanceParams.getDesiredLargestScale();
            assert las != null;
     
            // For the ACA 7m recoverable scale we use the representative frequency and the first known
            // ACA 7m configuration to determine if we can recover this scale using ACA alone
            double repFreq = goal.getRepresentativeFrequencyInSky().getContentInGHz();
            TargetParameters targets[] = goal.getTargetParameters();
            Double aca7mConRS = null;
            
            try {
                List<Configuration> configs = 
                    Configuration.getKnownConfigurations(RequestedArray.SEVEN_M);
                assert (configs != null && configs.size() > 0);
                // Only the first known 7m configuration is used to estimate the recoverable scale,
                // so the outcome depends on the order getKnownConfigurations returns.
                Configuration cfg = configs.get(0);
                aca7mConRS = cfg.getRecoverableScale(repFreq, targets, 
                        RequestedArray.SEVEN_M);
            } catch (InvalidConfigurationParametersException e) {
                Log.logger(SchedBlockExpert.class).warning(
                        "Unable to determine ACA 7m configuration: "
                        + e.getMessage());
                // When the configuration cannot be evaluated TP is chosen, and the DSB check
                // further down is skipped.
                return true;
            }
            assert(aca7mConRS != null && aca7mConRS > 0.0);
            
            Log.logger(SchedBlockExpert.class).fine(
                    String.format("ACA 7m recoverable scale : %.5g (arcsec) " +
                    		"Desired angular scale : %.5g (arcsec)", 
                    		aca7mConRS, 
                    		las.getContentInUnits(Angle.UNIT_ARCSEC)));
                    
            // Both scales are compared in arcseconds. Example: an LAS of 60 arcsec against a
            // recoverable scale of 40 arcsec is not below it, so TP stays selected; an LAS of 30
            // arcsec would drop TP.
            if (las.getContentInUnits(Angle.UNIT_ARCSEC) < aca7mConRS) {
                // Use the 7m alone to cover this scale provided
                Log.logger(SchedBlockExpert.class).info(
                    "LAS requested can be recovered with the ACA 7m alone: TP omitted");
                result = false;
            }
        } else {
            // LAS not provided; no TP required
            result = false;
        }

        // TP is not scheduled if the receiver of the first science spectral window is DSB
        if (goal.getSpectralSetupParameters().getScienceSpectralWindowCount() > 0) {
            // Only the centre sky frequency of the first science window decides the receiver band;
            // the other windows are not examined, and with no windows this check is skipped.
            Frequency freackyFreq = 
                goal.getSpectralSetupParameters().getScienceSpectralWindow(0).getCenterFrequencySky();
            try {
                ReceiverBand band = ReceiverBand.getReceiverBand(freackyFreq);
                // The band type is matched by exact string, so only a type equal to "DSB" turns TP
                // off.
                if (band.getType().equals("DSB")) {
                    Log.logger(SchedBlockExpert.class).fine(
                            "DSB receiver being used: TP not scheduled");
                    result = false;
                }
            } catch (IllegalArgumentException ex) {
                Log.logger(SchedBlockExpert.class).warning(
                        "Unable to determine whether we should use TP: " + ex.getMessage());
                // An IllegalArgumentException from the band lookup also turns TP off, so an
                // unknown frequency leads to false.
                result = false;
            }
        }

        return result;
    }

    /**
     * @param sb SchedBlock
     * @return IntTimeSource
     */
    public static IntTimeSource  getTotalExecutionTimeForSB(
            SchedBlock sb, EnumSet<SBGeneratorTemplate.SBGenerationSchema> sbGenerationSchemas) {

        IntTimeSource result = null;
        // Sums every science integration time in the block first, then scales the sum by the
        // overhead ratio for the schemas, e.g. 40 min of on-source time with a ratio of 1.5 gives
        // 60 min.
        IntTimeSource totalTOSForSB = getTotalTOSForSB(sb);
        result = (IntTimeSource)totalTOSForSB.multiply(getNominalExecutionTimeToTOSRatio(sbGenerationSchemas));
        return result;
    }

    /**
     * 
     * @param sbGenerationSchemas
     * @return
     */
    public static double getNominalExecutionTimeToTOSRatio(
            EnumSet<SBGeneratorTemplate.SBGenerationSchema> sbGenerationSchemas) {

        // Null is rejected explicitly, while an empty set falls through to the default ratio.
        if (sbGenerationSchemas == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: sbGenerationSchemas");
        }

        // The checks run in a fixed order, so when several schemas are present ACA_7M wins over
        // multiple tuning or spectral scan, which wins over polarisation. Example: a set with both
        // SPECTRAL_SCAN and POLARISATION gives the multiple-tunings ratio.
        double result = NOMINAL_TOTAL_TO_SCIENCE_RATIO;
        if (sbGenerationSchemas.contains(SBGeneratorTemplate.SBGenerationSchema.ACA_7M)) {
            result = NOMINAL_TOTAL_TO_SCIENCE_ACA_7M_RATIO;
        } else if (sbGenerationSchemas.contains(SBGeneratorTemplate.SBGenerationSchema.MULTIPLE_TUNING) ||
                sbGenerationSchemas.contains(SBGeneratorTemplate.SBGenerationSchema.SPECTRAL_SCAN)) {
            result = NOMINAL_TOTAL_TO_SCIENCE_MULTIPLE_TUNINGS_RATIO;
        } else if (sbGenerationSchemas.contains(SBGeneratorTemplate.SBGenerationSchema.POLARISATION)) {
            result = NOMINAL_TOTAL_TO_POLARIZATION_RATIO;
        }
        return result;
    }

    /**
     * @param sb
     * @return
     */
    public static IntTimeSource getTotalTOSForSB(SchedBlock sb) {

        // Starts from zero seconds, so a block with no groups, targets or science parameters
        // returns zero time.
        IntTimeSource result = IntTimeSource.createIntTimeSource(0.0, IntTimeSource.UNIT_S);
        for (ObservingGroup group : sb.getObservingGroup()) {
            for (OrderedTarget target : group.getOrderedTarget()) {
                for (ScienceParameters params : target.getTarget().getScienceParametersList()) {
                    // plus returns a new value that is assigned back, so every integration time of
                    // every science parameter on every ordered target in every group is counted,
                    // and a shared target is counted once for each place it appears.
                    result = (IntTimeSource)result.plus(params.getIntegrationTime());
                }
            }
        }
        return result;
    }

    /**
     * Determine the ConfigurationRequirements, i.e. the 12 metre configuration that achieves
     * the desired resolution. This is based on values provided by the end-user and the known
     * available configurations of the array.
     * A "second" compact configuration is recommended if the desired LAS can't be covered
     * with the configuration determined from the desired resolution.
     * 
     * For VLBI the most compact configuration is returned.
     * 
     * Solar goals only have a limited number of configurations. If this method is called for a solar
     * goal whose best configuration is not in the solar list of configurations an exception to this
     * effect is thrown.
     * 
     * @param goal
     * @param repFrequency the rep frequency in sky representative of all requested spws
     * @return RequiredConfigurations
     * @throws InvalidConfigurationParametersException
     */
    public static RequiredConfigurations getRecommended12mConfigurations(
            ScienceGoal goal, Frequency repFrequency) 
                throws InvalidConfigurationParametersException {

        PerformanceParameters perfParameters = goal.getPerformanceParameters();
        UserAngle angRes = perfParameters.getDesiredAngularResolution();
        Angle las = perfParameters.getDesiredLargestScale();
        TargetParameters targetParameters[] = goal.getTargetParameters();
        
        // The compact-configuration flag starts false, so results returned early, such as the VLBI
        // one, never report a second configuration.
        RequiredConfigurations result = new RequiredConfigurations();
        result.set12mCompactConfigurationRecommended(false);
        
        try {
            // VLBI proposals get the most compact 12m configuration as the main choice and skip
            // the resolution, solar and LAS checks.
            if (goal.getObsProposal().isVLBI()) {
                Configuration mostCompact = Configuration.getMostCompactConfiguration(
                        RequestedArray.TWELVE_M);
                result.setBest12mExtConfig(mostCompact);
                return result;
            }
            // Only a negative LAS is rejected here; an LAS of exactly zero passes and just
            // prevents the second-configuration check below.
            if (las.isLessThan(Angle.createAngle(0, Angle.UNIT_ARCMIN))) {
                throw new InvalidConfigurationParametersException("Desired LAS has not been defined");
            }
        } catch (UnknownEntityException | Configuration.UnableToDetermineConfigurationException ex2) {
            // Failures in reading the proposal and in finding the most compact configuration are
            // both reported as invalid configuration parameters.
            throw new InvalidConfigurationParametersException(
                    "Unable to determine ObsProposal" + ex2);
        }
        
        // throws InvalidConfigurationParametersException
        Configuration most_appropriate = Configuration.getBestConfiguration(
                angRes.getContentInUnits(Angle.UNIT_ARCSEC), 
                repFrequency.getContentInGHz(),
                RequestedArray.TWELVE_M,
                targetParameters);
        
        // The main configuration is picked from the desired resolution in arcseconds and the
        // representative frequency in GHz, taking all targets of the goal into account.
        result.setBest12mExtConfig(most_appropriate);
        
        boolean isSolar = false;
        try {
            isSolar = goal.isSolarScienceGoal();
        } catch (UnknownEntityException e) {
            // A goal whose solar status cannot be determined is treated as invalid instead of
            // being assumed non-solar.
            throw new InvalidConfigurationParametersException();
        }
        
        // Solar goals are limited to the solar configuration list; a best match outside it fails
        // with an exception instead of falling back to another configuration.
        if (isSolar && ! Configuration.getSolarConfigurations().contains(most_appropriate)) {
            String msg = "Cannot determine a 12-m configuration for the desired angular " +
                "resolution of " + perfParameters.getDesiredAngularResolution() + 
                " with a rep. freq of " + repFrequency + " when configured for solar";
            Log.logger(Configuration.class).fine(msg);
            throw new InvalidConfigurationParametersException(msg);
        }
        
        // Solar goals and goals without a positive LAS never get a second configuration, so for
        // them the flag stays false.
        if (!isSolar && las.isGreaterThan(Angle.createAngle(0, Angle.UNIT_ARCSEC))) {
            // We can ask if a second config is required
            if (Configuration.getIsSecondConfigurationRequired(
                    most_appropriate, 
                    las.getContentInUnits(Angle.UNIT_ARCSEC), 
                    repFrequency.getContentInGHz(),
                    targetParameters,
                    RequestedArray.TWELVE_M)) {
                
                // The flag is set before the lookup, so when no compact configuration is found the
                // result reports one as recommended but holds null, and
                // getTwelveMetreCompactConfig then throws.
                result.set12mCompactConfigurationRecommended(true);
                
                try {
                    Configuration second_best = 
                        Configuration.getSecondCompactConfiguration(most_appropriate);
                    result.setTwelveMetreCompactConfig(second_best);
                    Log.logger(SchedBlockExpert.class).fine("Second 12m configuration required: " + second_best.getName());
                } catch (InvalidConfigurationParametersException ex) {
                    Log.logger(SchedBlockExpert.class).fine(
                            "Unable to determine the 12m compact configuration when one is required: " + ex.getMessage());
                    result.setTwelveMetreCompactConfig(null);
                }
            }
        }
            
        return result;
    }

    public static Rectangle getBoundingRectangle(TargetParameters target) throws IllegalArgumentException {
        // Copies the target's phase-centre coordinates into an array in index order and bounds
        // them about the target's source coordinates.
        SkyCoordinates[] pointings = new SkyCoordinates[target.getPhaseCenterCoordinatesCount()];
        for (int i = 0; i < pointings.length; i++) {
            pointings[i] = target.getPhaseCenterCoordinates(i);
        }
        return getBoundingRectangle(target.getSourceCoordinates(), pointings);
    }

    public static Rectangle getBoundingRectangle(
            SkyCoordinates sourceCoords, SkyCoordinates[] pointings) 
            throws IllegalArgumentException {
        
        List<SkyCoordinates> offsetSkyCoords = new ArrayList<SkyCoordinates>();
        SkyCoordinates tempSkyCoords;
        
        Rectangle result = Rectangle.createRectangle();
        
        // Formatting the origin for the log can fail on out-of-range or invalid coordinates; those
        // exceptions are ignored so that logging never stops the calculation.
        try {
        Log.logger(SchedBlockExpert.class).fine(
                String.format("Rectangle origin: RA %s Dec %s ", 
                        sourceCoords.getLongitude().toHHMMSS(), 
                        sourceCoords.getLatitude().toDDMMSS())); 
        } catch (OutOfRangeException e) {
        } catch (InvalidCoordException ex) {
        }
        
            
        for (SkyCoordinates element : pointings) {
            
            
            // Every pointing is expressed as an offset from the source: offsets already in that
            // form are deep-copied, and the others are converted relative to sourceCoords.
            if (element.isOffsetCoordinates()) {
                tempSkyCoords = element.deepCopy();
            } else {
                tempSkyCoords = element.getOffsetCoordinates(sourceCoords);
            }
            
            // Check for uniqueness
            boolean uniqueCoord = true;
            // Offsets whose longitude and latitude both match an earlier one by isEqual are
            // dropped, so repeated pointings count once in the rectangle and in the separation
            // search.
            for (SkyCoordinates scoord : offsetSkyCoords) {
                if (scoord.getLongitude().isEqual(tempSkyCoords.getLongitude()) && 
                   (scoord.getLatitude().isEqual(tempSkyCoords.getLatitude()))){
                    uniqueCoord = false;
                    break;
                }
            }
            
            if (uniqueCoord) {
                offsetSkyCoords.add(tempSkyCoords);
            }
        }
        
        // This can happen only when pointings is empty, because every pointing yields one offset
        // and the first offset is always kept.
        if (offsetSkyCoords.size() == 0) {
            throw new IllegalArgumentException(
                    "Illegal argument: offsetSkyCoords.size() (" + 
                    offsetSkyCoords.size() + ") " +
                    "did not pass the test: offsetSkyCoords.size() == 0");
        }
        
        // The longest separation is computed up front because the fallback branch below needs it
        // when no rectangle can be fitted.
        Line maxPointingSep = 
            determineMaximumSeparationBetweenPointings(offsetSkyCoords);
        
        assert maxPointingSep != null;

        StringBuffer sb = new StringBuffer();
        
        MinimumBoundingRectangle mbr = null; 
        MinimumBoundingRectangle.BoundedRectangle brect = null;
        try {
            mbr = new MinimumBoundingRectangle();
            brect = mbr.determineMinimumBoundRectangleForCoordinates(offsetSkyCoords);
            assert brect != null;
            Log.logger(SchedBlockExpert.class).fine(
                    "boundedRectangle (without 7m beam width included) : " + brect);
            
            // The longest and shortest sides of the fitted rectangle are stored in arcseconds,
            // since the offsets were handed over in arcseconds.
            result.setLong(Angle.createAngle(
                    brect.getSide(MinimumBoundingRectangle.BoundedRectangle.SideType.LONGEST).getSideLength(), 
                    Angle.UNIT_ARCSEC));
            result.setShort(Angle.createAngle(
                    brect.getSide(MinimumBoundingRectangle.BoundedRectangle.SideType.SHORTEST).getSideLength(), 
                    Angle.UNIT_ARCSEC));

            double angle = brect.getRotationAngle();
            Log.logger(SchedBlockExpert.class).fine(
                    "Adjusted rotation angle (degs) : " + angle);
            result.setRotationAngle(Angle.createAngle(angle, Angle.UNIT_DEG));
            
            // Old vertices are cleared first so the rectangle holds only the corners fitted in
            // this call.
            result.clearTPVertices();
            
            sb.setLength(0);
            
            for (Point2D.Double point : brect.getRectangle()) {
                Angle xCoord = Angle.createAngle(point.getX(), Angle.UNIT_ARCSEC);
                Angle yCoord = Angle.createAngle(point.getY(), Angle.UNIT_ARCSEC);
                result.addTPVertex(xCoord, yCoord); 
                sb.append(xCoord.getContentInUnits(Angle.UNIT_ARCSEC) + "," +
                        yCoord.getContentInUnits(Angle.UNIT_ARCSEC) + ",");
            }
            
            // Determine centre of TP rectangle
            try {
                // The centre is worked out from the stored vertices in offset form, then converted
                // back to absolute coordinates about the source.
                result.setCentre(result.getTPRectangleCentralCoordinate().getAbsoluteCoordinates(sourceCoords));
            } catch (Rectangle.UnableToDetermineCentralCoordinateException e) {
                throw new IllegalArgumentException("Unable to determine TP rectangle central coordinate");
            }
            
            Rectangle2D rectangle = new Rectangle2D.Double();
            rectangle.setRect(
                    result.getLongitudeLength().getContentInUnits(Angle.UNIT_ARCSEC), 
                    result.getLatitudeLength().getContentInUnits(Angle.UNIT_ARCSEC),
                    brect.getSide(MinimumBoundingRectangle.BoundedRectangle.SideType.LONGEST).getSideLength(), 
                    brect.getSide(MinimumBoundingRectangle.BoundedRectangle.SideType.SHORTEST).getSideLength());
            
        } catch (MinimumBoundingRectangle.UnableToDetermineMinimumBoundingBoxException
                | MinimumBoundingRectangle.PointsAreAllCollinearException e) {
            Log.logger(SchedBlockExpert.class).fine(
                "Points are collinear or there are less than 3 pointings");
            
            // Fallback for fewer than three distinct pointings or for pointings on one line: the
            // rectangle collapses to the line through the farthest pair, with a long side equal to
            // its length and a short side of zero.
            if (offsetSkyCoords.size() < 2) {
                // Only one point, set the angle to zero
                result.setRotationAngle(Angle.createAngle(0.0, Angle.UNIT_DEG));
            } else {
                // Example: offsets (0,0) and (30,40) arcsec give rotation asin(40/50) = 53.13 deg,
                // centre at offset (15,20) and a long side of 50 arcsec.
                result.setRotationAngle(Angle.createAngle(
                        maxPointingSep.getAngleOfLine(), Angle.UNIT_DEG));
            }
            
            // A single pointing becomes the centre itself; the Line built for one coordinate has
            // both ends at (0,0), so its midpoint would not match an offset pointing.
            if (offsetSkyCoords.size() == 1) {
                // Only one point so set the centre to this point
                result.setCentre(offsetSkyCoords.get(0).getAbsoluteCoordinates(sourceCoords));
            } else {
                result.setCentre(maxPointingSep.getRectangleCentre().getAbsoluteCoordinates(sourceCoords));
            }
            
            result.setLong(Angle.createAngle(maxPointingSep.getLength(), Angle.UNIT_ARCSEC));
            result.setShort(Angle.createAngle(0.0, Angle.UNIT_ARCSEC));
        }
        
        
        // The buffer is cleared before the offsets are written, so the info message lists only the
        // unique offsets in arcseconds.
        sb.setLength(0);
        
        for (SkyCoordinates scoord : offsetSkyCoords) {
            sb.append(
                    scoord.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC) + "," +
                    scoord.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC) + ",");
        }
        
        Log.logger(SchedBlockExpert.class).info(
                String.format("Sky offset pointing coords (arcsec) : %s", sb.toString()));
        
        Log.logger(SchedBlockExpert.class).info(
                "Rectangle dimensions (arcsec) : " + "Long " + 
                result.getLong().getContentInUnits(Angle.UNIT_ARCSEC) + " short " + 
                result.getShort().getContentInUnits(Angle.UNIT_ARCSEC));
        
        
        assert result != null;
        return result;
    }
    
    /**
     * Utility class used to pass the length of a line and define its centre in 
     * terms of two coordinates. It also calculates the angle of the line from the 
     * slope.
     *
     */
    public static class Line {
        
        /**
         * The length.
         */
        private double length;
        
        /**
         * One end of the line.
         */
        private Point2D.Double p1;
        
        /**
         * The other end of the line.
         */
        private Point2D.Double p2;
        
        /**
         * Creates a new instance of Line.
         * 
         * @param length double.
         * @param p1 Point2D.Double.
         * @param p2 Point2D.Double.
         */
        public Line(double length, Point2D.Double p1, Point2D.Double p2) {
            // The length is stored as given and not checked against the distance between p1 and
            // p2; the angle calculation relies on the two agreeing.
            this.length = length;
            this.p1 = p1;
            this.p2 = p2;
        }

        
        /**
         * Getter.
         * 
         * @return double.
         */
        final double getLength() {
            return length;
        }

        
        /**
         * Setter.
         * 
         * @param length double.
         */
        final void setLength(double length) {
            // Only the setter rejects negative lengths; the constructor stores whatever it is
            // given.
            if (length < 0) {
                throw new IllegalArgumentException(
                        "Illegal argument: length (" + length + ") " +
                        "did not pass the test: length < 0"); 
            }
            this.length = length;
        }
        
        final SkyCoordinates getRectangleCentre() {
            
            if (p1 == null) {
                throw new NullPointerException("Illegal argument. The argument cannot be null: p1");
            }
            if (p2 == null) {
                throw new NullPointerException("Illegal argument. The argument cannot be null: p2");
            }
            
            SkyCoordinates skyCoords = SkyCoordinates.createOffsetCoordinates();
 
            // The centre is the midpoint of the two ends, with x read as longitude and y as
            // latitude, both in arcseconds, e.g. (0,0) and (30,40) give (15,20).
            double hypoValue1 = (p1.getX() + p2.getX())/2.0;
            double hypoValue2 = (p1.getY() + p2.getY())/2.0;
            
            skyCoords.setSystem(SkyCoordinates.SYSTEM_J2000);
            skyCoords.setLatitude(
                    Latitude.createLatitude(hypoValue2, Latitude.UNIT_ARCSEC));
            skyCoords.setLongitude(
                    Longitude.createLongitude(hypoValue1, Latitude.UNIT_ARCSEC));
            
            return skyCoords;
        }
        
        final double getAngleOfLine() {
            if (p1 == null) {
                throw new NullPointerException("Illegal argument. The argument cannot be null: p1");
            }
            if (p2 == null) {
                throw new NullPointerException("Illegal argument. The argument cannot be null: p2");
            }
            
            final double length = this.getLength();
            
            // A zero-length line returns 0 before the division by length, so the single-pointing
            // case never divides by zero.
            if (length == 0) {
                return 0.0;
            }
            
            double dim1 = Math.abs(p1.getY() - p2.getY());
            double dim2 = dim1 / length;
            // The magnitude comes from asin(|dy| / length), so it lies between 0 and 90 degrees.
            // Example: (0,0) to (30,40) gives asin(40/50) = 53.13 deg.
            double angle = Math.toDegrees(Math.asin(Math.abs(dim2)));
            
            // A negative slope flips the sign, so the result covers -90 to 90 degrees. A
            // horizontal line keeps 0, and a vertical line has an infinite slope whose sign
            // depends on which end is p1.
            if ( (p1.getY() - p2.getY()) / (p1.getX() - p2.getX()) 
                    < 0) {
                angle *= -1.0;
            }
            Log.logger(Line.class).fine("Angle of the line degrees : " + angle);
            
            return angle;
        }
        
        final double getSlope() {
            Log.logger(Line.class).fine("p2: " + p2);
            Log.logger(Line.class).fine("p1: " + p1);
            // Plain dy/dx in arcseconds; with equal x values Java floating-point division yields
            // an infinity or NaN instead of throwing.
            return (p1.getY() - p2.getY()) / (p1.getX() - p2.getX()); 
        }
    }
    
    private static Line determineMaximumSeparationBetweenPointings(
            List<SkyCoordinates> offsetSkyCoords) 
            throws IllegalArgumentException {
        
        if (offsetSkyCoords == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: offsetSkyCoords");
        }
        if (offsetSkyCoords.size() < 1) {
            throw new IllegalArgumentException(
                    "Illegal argument: offsetCoords.size (" + offsetSkyCoords.size() + ") " + 
                    " did not pass the test: offsetCoords.size < 1");
        }
        
        // With a single coordinate the returned Line has zero length and both ends at (0,0), which
        // callers have to handle as a special case.
        double maxDistance = 0.0;
        boolean firstComparison = true;
        Point2D.Double rep1 = new Point2D.Double();
        Point2D.Double rep2 = new Point2D.Double();
        
        if (offsetSkyCoords.size() == 1) {
            // Only one coord so just return it
            return new Line(maxDistance, rep1, rep2);
        }
        
        // Every ordered pair is compared, so each unordered pair is checked twice and the cost
        // grows with the square of the number of offsets.
        for (SkyCoordinates s1 : offsetSkyCoords) {
            for (SkyCoordinates s2 : offsetSkyCoords) {
                // Skips comparing an entry with itself by reference; distinct entries with equal
                // values are still compared and give a distance of zero.
                if (s2 == s1)  {
                    continue;
                }
                
                double x1 = s1.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC);
                double y1 = s1.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC);
                double x2 = s2.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC);
                double y2 = s2.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC);
                double xDelta2 = x1 - x2;
                double yDelta2 = y1 - y2;
                double distSquared = (xDelta2 * xDelta2) + (yDelta2 * yDelta2);
                double length = Math.abs(Math.sqrt(distSquared));
                
                // The first pair seeds the maximum even if its distance is zero, so the returned
                // ends always come from real offsets.
                if (firstComparison) { 
                    firstComparison = false;
                    maxDistance = length; 
                    rep1.setLocation(x1, y1);
                    rep2.setLocation(x2, y2);
                    continue;
                }
                
                // Strict greater-than keeps the earliest pair among equally distant ones.
                if (length > maxDistance) {
                    rep1.setLocation(x1, y1);
                    rep2.setLocation(x2, y2);
                    maxDistance = length;
                }
            }
        }
        Log.logger(SchedBlockExpert.class).fine(
                "maxDistance: " + maxDistance);
        
        return new Line(maxDistance, rep1, rep2);
    }
    
    /**
     * Helper class to hold the determined "recommended" 12-m configurations
     *
     */
    public static class RequiredConfigurations {
        
        /**
         * boolean twelveMCompactConfigurationRecommended.
         */
        boolean twelveMCompactConfigurationRecommended = false;
        
        /**
         * The best Configuration.
         */
        private Configuration best12mExtConfig = null;
        
        /**
         * The best matching compact Configuration if one is required.
         */
        private Configuration twelveMetreCompactConfig = null;
        
        /**
         * Creates a new instance of RequiredConfigurations.
         * 
         * @param best12mExtConfig Configuration.
         * @param twelveMetreCompactConfig Configuration.
         */
        public RequiredConfigurations(Configuration best12mExtConfig, Configuration twelveMetreCompactConfig) {
            this.best12mExtConfig = best12mExtConfig;
            this.twelveMetreCompactConfig = twelveMetreCompactConfig;
        }
        
        /**  
         * Creates a new instance of RequiredConfigurations.
         */
        public RequiredConfigurations() {
            
        }
        
        /**
         * @return boolean
         */
        public boolean has12mCompactConfiguration() {
            // Reports only whether a compact configuration is stored, not whether one was
            // recommended.
            return (twelveMetreCompactConfig != null);
        }
        
        /**
         * @return Configuration
         */
        public final Configuration getBest12mExtConfig() {
            return best12mExtConfig;
        }

        /**
         * @return Configuration
         * @throws UnableToDetermine12mCompactConfiguration
         */
        public final Configuration getTwelveMetreCompactConfig() 
            throws UnableToDetermine12mCompactConfiguration {
            // Throws only when a compact configuration was recommended but none was stored; when
            // none was recommended it returns null without throwing.
            if (twelveMCompactConfigurationRecommended && (this.twelveMetreCompactConfig == null)) {
                throw new UnableToDetermine12mCompactConfiguration();
            }
            return twelveMetreCompactConfig;
        }

        /**
         * @param mainConfig Configuration
         */
        public final void setBest12mExtConfig(Configuration mainConfig) {
            this.best12mExtConfig = mainConfig;
        }

        /**
         * @param altConfig Configuration
         */
        public final void setTwelveMetreCompactConfig(Configuration altConfig) {
            this.twelveMetreCompactConfig = altConfig;
        }


        /**
         * @return boolean
         */
        public final boolean is12mCompactConfigurationRecommended() {
            return twelveMCompactConfigurationRecommended;
        }


        /**
         * @param twelveMetreConfiguration boolean
         */
        public final void set12mCompactConfigurationRecommended(boolean twelveMetreConfiguration) {
            // This flag and the stored compact configuration are set separately, and
            // getTwelveMetreCompactConfig relies on both being kept consistent.
            this.twelveMCompactConfigurationRecommended = twelveMetreConfiguration;
        }
    }
    
    
    /**
     * Exception thrown when value of second 12m configuration is determined to 
     * be required but no suitable config could be found.
     * 
     *
     */
    public static class UnableToDetermine12mCompactConfiguration extends Exception {
        
    }
        
    /** 
     * Nominal policy value for the SB length in minutes.
     * 
     */
    public static final double NOMINAL_SB_LENGTH = AlmaPolicies.getInstance().getNominalSbLength();

    /**
     * Default overhead ratio, used when no special generation schema is in the set; like the other
     * policy values it is read once at class initialisation.
     */
    public static final double NOMINAL_TOTAL_TO_SCIENCE_RATIO =
        AlmaPolicies.getInstance().getNominalTotalToScienceRatio();

    /**
     * Applies when the schemas include multiple tuning or spectral scan and not ACA_7M.
     */
    public static final double NOMINAL_TOTAL_TO_SCIENCE_MULTIPLE_TUNINGS_RATIO =
        AlmaPolicies.getInstance().getNominalTotalToScienceMultipleTuningsRatio();

    /**
     * Note: it actually doesnt matter how many tunings there are for 7-m observations!
     * 
     */
    public static final double NOMINAL_TOTAL_TO_SCIENCE_ACA_7M_RATIO =
        AlmaPolicies.getInstance().getNominalTotalToScienceACA7MRatio();

    /**
     * Applies only to polarisation sets that include none of ACA_7M, multiple tuning or spectral
     * scan.
     */
    public static final double NOMINAL_TOTAL_TO_POLARIZATION_RATIO =
        AlmaPolicies.getInstance().getNominalTotalToSciencePolarizationRatio();

    /**
     * SB length in minutes used for the TP array by getNominalSBLengthPolicy(RequestedArray).
     */
    public static final double TP_NOMINAL_SB_LENGTH = AlmaPolicies.getInstance().getTPNominalSbLength();
}
