/*
 * Builds the single SchedBlock for an observatory goal in the "Calibration Target Survey" mode. It
 * attaches a 12 m generation context, names the block, applies the mode defaults and fixed
 * constraints, and adds the spectral spec from the spectral worker. It then adds field sources and
 * targets from the field source worker for the science list and for each calibrator intent.
 * Observing parameters are chosen by the goal purpose, then two observing groups and the science
 * subscan duration are set. The spectral spec must be added before any target is linked, because
 * linking reads the block's first spectral spec.
 */
package alma.obsprep.services.generator;

import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.obsproject.ControlBlock;
import alma.obsprep.bo.obsproject.ObsUnitControl;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.Preconditions;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.UnitDependencies;
import alma.obsprep.bo.obsproject.WeatherConstraints;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObsProcedure;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.PointingCalParameters;
import alma.obsprep.bo.schedblock.RadiometricPointingParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.bo.schedblock.SchedBlockControl;
import alma.obsprep.bo.schedblock.SchedulingConstraints;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.bo.schedblock.TemporalConstraints;
import alma.obsprep.services.experts.CorrelatorExpert;
import alma.obsprep.services.experts.ObservingModeExpert;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.Length;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Speed;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class is responsible for creating scheduling blocks for observatory goal modes.
 * It uses the <code>ObservatoryGoal</code> within to create the SBMD.
 *  
 */
public class ObservatoryGoalSchedBlockWorker {
    /**
     * Fixed in the constructor. It is stored as the mode name, passed to ObservingModeExpert for
     * the mode defaults, and used to look up the control script.
     */
    private final String mode;
    private final ObservatoryGoal goal;
    private final ObservatoryGoalFieldSourceWorker fsWorker;
    private final ObservatoryGoalSpectralSpecWorker ssWorker;
    private final ObservingModeExpert ome = ObservingModeExpert.getInstance();
    /**
     * The baseline correlator expert is used here only to work out the subscan duration.
     */
    private final CorrelatorExpert correlatorExpert;

    public ObservatoryGoalSchedBlockWorker(ObservatoryGoal goal) {
        correlatorExpert = CorrelatorExpert.getInstance(CorrelatorType.BL);
        this.goal = goal;
        this.mode = "Calibration Target Survey";
        this.fsWorker = new ObservatoryGoalFieldSourceWorker(goal);
        this.ssWorker = new ObservatoryGoalSpectralSpecWorker(goal.getSpectralSetupParameters(), goal.getIntegrationTime());
    }

    /**
     * Process the ObservatoryGoal and generate a list of SchedBlocks. Note that this List
     * will always be composed of a single element.
     * @return The list of SchedBlocks.
     */
    public List<SchedBlock> getSchedBlocks() throws WizardSBGenerationException {

        // A new block is made on each call, so two calls return distinct objects built from the
        // same goal.
        SchedBlock sb = SchedBlock.createSchedBlock();

        SBGenerationContext context = new SBGenerationContext();
        // The chained setters fix the context to the 12 m array, the STANDARD_CYCLE1 schema and
        // the extended-configuration block type.
        context.setArray(RequestedArray.TWELVE_M).setSBGenerationSchema(EnumSet.of(SBGeneratorTemplate.SBGenerationSchema.STANDARD_CYCLE1)).setSBType(SBGeneratorTemplate.SchedBlockType.TWELVEMEXTENDEDCONFIGURATION);
        sb.setSbGenerationContext(context);


        // Naming comes before configure, so a goal with no targets and no query fails before any
        // other setup happens.
        sb.setName(determineSBName(goal));
        configure(sb);
        List<SchedBlock> schedBlocks = new ArrayList<SchedBlock>();
        schedBlocks.add(sb);
        return schedBlocks;
    }

    /**
     * A null goal raises a NullPointerException. With the query on, the name is "query". Otherwise
     * it is the source name of the first target; for targets "target 1" and "target 2" it is
     * "target 1". An empty target list throws WizardSBGenerationException.
     */
    private String determineSBName(ObservatoryGoal goal) {
        if (goal == null)
            throw new NullPointerException("Illegal argument. The argument cannot be null: observatoryGoal");
        
        String targetName = null;
        if (goal.getUseQuery()) {
            targetName = "query";
        } else {
            if (goal.getObservatoryGoalTargetParameters().length == 0) 
                throw new WizardSBGenerationException("No sources have been defined");
            targetName = goal.getObservatoryGoalTargetParameters()[0].getSourceName();
        }
        // The assert runs only with assertions enabled; without them a null source name is
        // returned as is.
        assert targetName != null;
        return targetName;
    }

    private void configure(SchedBlock sb) {
        sb.setModeName(mode);
        // The fixed defaults set below come after this call, so they replace anything it set on
        // the same fields.
        ome.updateSchedBlock(sb, mode);
        configure(sb.getObsProcedure());
        configure(sb.getUnitDependencies());
        configure(sb.getObsUnitControl());
        configure(sb.getPreconditions());
        configure(sb.getSchedBlockControl());
        configure(sb.getSchedulingConstraints());
        
        SpectralSpec ss = ssWorker.getSpectralSpec();
        sb.addSpectralSpec(ss);
        Frequency rf = goal.getRepresentativeFrequency();
        // The representative frequency comes from the goal, while the band comes from the spectral
        // spec the worker produced.
        sb.getSchedulingConstraints().setRepresentativeFrequency(rf);
        sb.getSchedulingConstraints().setRepresentativeReceiverBand(ss.getReceiverBandName());

        // The copy lets calibrator sources be appended to this list without touching the list the
        // worker returned.
        List<FieldSource> fieldSources = new ArrayList<FieldSource>(fsWorker.getTargetFieldSources());

        String purpose = goal.getPurpose();

        // The HashSet drops duplicate intents, but its iteration order is unspecified, so
        // calibrator sources and targets follow hash order rather than the order
        // getCalibratorIntents returned.
        Set<String> calIntents = new HashSet<String>(ObservingModeExpert.getCalibratorIntents(goal));
        for (String intent : calIntents)
            fieldSources.addAll(fsWorker.getCalibratorFieldSources(intent));

        // The science sources come first, then the calibrator sources of each intent.
        sb.setFieldSource(fieldSources.toArray(new FieldSource[fieldSources.size()]));

        CalibratorParametersFactory calParamFactory;

        // The factory is chosen by an exact, case-sensitive purpose string; any other purpose
        // throws an AssertionError after the field sources are already set.
        if ("Calibrator Survey".equals(purpose))
            calParamFactory = new CalibratorSurveyCalibratorParametersFactory(ss, goal.getIntegrationTime());
        else if ("Baseline Calibration".equals(purpose))
            calParamFactory = new BaselineCalibrationCalibratorParametersFactory(ss, goal.getIntegrationTime());
        else if ("Radiometric Pointing".equals(purpose))
            calParamFactory = new RadiometricPointingCalibratorParametersFactory(ss, goal.getIntegrationTime());
        else
            throw new AssertionError("Cannot generate SBs for unhandled Observatory Goal");

        // add parameters and link with targets
        for (String intent : calIntents) {
            // Each calibrator target gets its own parameters object, always requested with index
            // 0, and is linked to the first spectral spec before it is added.
            for (Target target : fsWorker.getCalibratorTargets(intent)) {
                CalibratorParameters cp = calParamFactory.getCalibratorParameters(intent, 0);
                sb.addObservingParameters(cp);
                linkTargetStructure(target, sb.getSpectralSpec(0), cp);
                sb.addTarget(target);
            }
        }
        // The science targets are added after all the calibrator targets.
        for (Target target : fsWorker.getTargets()) {
            sb.addTarget(target);
        }

        // The purpose-specific parameters are requested with index 2.
        int indexCount = 2;
        if (purpose.equals("Calibrator Survey")) {
            // One amplitude parameters object is shared by every science target.
            AmplitudeCalParameters acp = calParamFactory.getAmplitudeCalParameters(indexCount);
            sb.addObservingParameters(acp);
            for (Target target : fsWorker.getTargets()) {
                linkTargetStructure(target, sb.getSpectralSpec(0), acp);
            }
        } else if (purpose.equals("Radiometric Pointing")) {
            PointingCalParameters rtpp = calParamFactory.getPointingCalParameters(indexCount);
            sb.addObservingParameters(rtpp);
            for (Target target : fsWorker.getTargets()) {
                linkTargetStructure(target, sb.getSpectralSpec(0), rtpp);
            }
        } else if (purpose.equals("Baseline Calibration")) {
            DelayCalParameters dcp = calParamFactory.getDelayCalParameters(indexCount);
            sb.addObservingParameters(dcp);
            for (Target target : fsWorker.getTargets()) {
                linkTargetStructure(target, sb.getSpectralSpec(0), dcp);
            }
        } else {
            // This is reached only for purposes the factory choice above has already rejected, so
            // that earlier AssertionError fires first.
            throw new AssertionError("Unhandled ObservatoryGoal purpose: " + purpose);
        }
        // The radiometric pointing parameters are added to the block but are linked to no target.
        RadiometricPointingParameters rpp = getRadiometricPointingParameters();
        sb.addObservingParameters(rpp);

        ObservingGroup initialCalGroup = fsWorker.getInitialCalibrationObservingGroup();
        ObservingGroup targetsGroup = fsWorker.getTargetsObservingGroup();
        // The order of the groups fixes their names and indices: the calibrators get index 1 and
        // the science group gets index 2.
        ObservingGroup[] groups = new ObservingGroup[] { initialCalGroup, targetsGroup };
        String[] groupNames = new String[] {"Calibrators", "Science"};

        sb.setObservingGroup(groups);
        // indexCount is reset to serve as the 1-based group index and as the offset into
        // groupNames.
        indexCount = 1;
        for (ObservingGroup group : sb.getObservingGroup()) {
            group.setName(groupNames[indexCount-1]);
            group.setIndex(indexCount++);
        }

        // set up the subscan duration
        double sbIntTime = goal.getIntegrationTime().getContentInUnits(Time.UNIT_S);
        double intDuration = ss.getCorrelatorConfiguration().getIntegrationDuration().getContentInUnits(Time.UNIT_S);
        // The goal integration time and the correlator integration duration, both in seconds, feed
        // the expert; the third argument is passed as null.
        double subscanDurationVal = correlatorExpert.calcSubscanDuration(sbIntTime, intDuration, null);
        // The instanceof check picks out ScienceParameters and any subclass; every other kind of
        // parameters keeps its own subscan duration.
        for (ObservingParameters obsparam: sb.getObservingParameters()) {
            if (obsparam instanceof ScienceParameters) {
                ScienceParameters sparam = (ScienceParameters) obsparam;
                sparam.setSubScanDuration(Time.createTime(subscanDurationVal, Time.UNIT_S));
            }
        }
    }

    /**
     * Adds the parameters to the target and sets its spectral spec, replacing any spec set before.
     */
    private static void linkTargetStructure(Target target, SpectralSpec ss, ObservingParameters op) {
        target.addObservingParameters(op);
        target.setSpectralSpec(ss);
    }

    private RadiometricPointingParameters getRadiometricPointingParameters() {
        RadiometricPointingParameters rpp = RadiometricPointingParameters.createRadiometricPointingParameters();
        return rpp;
    }

    /**
     * Builds science parameters with a fixed name and a 10 Jy sensitivity goal. Frequency and
     * bandwidth come from the goal's representative spectral window, and the integration time is
     * converted to seconds.
     */
    private ScienceParameters getScienceParameters(ObservatoryGoal goal) {
        ScienceParameters sp = ScienceParameters.createScienceParameters();
        sp.setName("Cal Survey Params");
        SpectralSetupParameters ssp = goal.getSpectralSetupParameters();
        sp.setRepresentativeFrequency(ssp.getRepresentativeSpectralWindow().getCenterFrequency().deepCopy());
        sp.setRepresentativeBandwidth(ssp.getRepresentativeBandwidth());
        Sensitivity sensitivityGoal = Sensitivity.createSensitivity(10.0, Sensitivity.UNIT_JY);
        sp.setSensitivityGoal(sensitivityGoal);
        sp.setIntegrationTime(IntTimeSource.createIntTimeSource(goal.getIntegrationTime().getContentInUnits(Time.UNIT_S),IntTimeSource.UNIT_S));
        return sp;
    }

    private void configure(UnitDependencies ud) {
        ud.setExecutionCount(1);
        ud.setExpression("");
        ud.setDelay(Time.createTime(0.0, Time.UNIT_S));
    }

    /**
     * The control script is looked up by the mode name.
     */
    private void configure(ObsProcedure op) {
        op.setObsProcScript(ome.getControlScriptForMode(mode));
    }

    /**
     * The hour angle window runs from 0 to 359.999999 degrees. The weather limits are 10 mm PWV, 3
     * arcsec seeing, 40 degrees phase stability and 60 km/s wind.
     */
    private static void configure(Preconditions p) {
        p.setBaselineCalValid(false);
        p.setPolarizationCalValid(false);
        p.setMinAllowedHA(UserAngle.createUserAngle(0.0, UserAngle.USERUNIT_DEG));
        p.setMaxAllowedHA(UserAngle.createUserAngle(359.999999, UserAngle.USERUNIT_DEG));
        WeatherConstraints wc = p.getWeatherConstraints();
        wc.setMaxPWVC(Length.createLength(10.0, Length.UNIT_MM));
        wc.setSeeing(Angle.createAngle(3.0, Angle.UNIT_ARCSEC));
        wc.setPhaseStability(Angle.createAngle(40, Angle.UNIT_DEG));
        wc.setMaxWindVelocity(Speed.createSpeed(60.0, Speed.UNIT_KM_S));
        p.setWeatherConstraints(wc);
    }

    /**
     * Six hours at most per execution, repeated indefinitely, with quicklook on.
     */
    private static void configure(SchedBlockControl sbc) {
        sbc.setSBMaximumTime(Time.createTime(6.0, Time.UNIT_H));
        sbc.setIndefiniteRepeat(true);
        sbc.setRunQuicklook(true);
    }

    /**
     * Requests the 12 m array with zero maximum and estimated times and a zero pointing accuracy.
     */
    private static void configure(ObsUnitControl ouc) {
        ouc.setArrayRequested(ControlBlock.ARRAYREQUESTED_TWELVE_M);
        ouc.setMaximumTime(Time.createTime(0.0, Time.UNIT_H));
        ouc.setEstimatedExecutionTime(Time.createTime(0.0, Time.UNIT_S));
        ouc.getCalibrationRequirements().setPointingAccuracy(Angle.createAngle(0.0, Angle.UNIT_ARCSEC));
    }

    /**
     * Accepts angular resolutions from 0.1 to 10 arcsec with a dynamic range of 1.
     */
    private static void configure(SchedulingConstraints sc) {
        sc.setMinAcceptableAngResolution(Angle.createAngle(0.1, Angle.UNIT_ARCSEC));
        sc.setMaxAcceptableAngResolution(Angle.createAngle(10.0, Angle.UNIT_ARCSEC));
        sc.setDynamicRange(1.0);
    }
    
    /**
     * No start or end time and a zero margin, so the block is not bound to any time window.
     */
    private static void configure(TemporalConstraints tc) {
        tc.setStartTime(null);
        tc.setEndTime(null);
        tc.setAllowedMargin(Time.createTime(0.0, Time.UNIT_S));
    }
}
