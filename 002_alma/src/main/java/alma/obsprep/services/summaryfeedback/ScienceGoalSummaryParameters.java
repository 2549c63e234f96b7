/*
 * Gathers, for one ScienceGoal, the values a summary shows: proposal identifiers, the goal's
 * position, receiver band, requested resolution and sensitivity, per-array times, pointings and
 * data figures, boxed target lists, aggregated source properties and tuning sensitivities. The
 * constructors only store the goal and fill placeholder fields. collectInfo then fills the fields
 * in a fixed order, because later steps read fields set by earlier ones: arrayUsed before
 * setupFieldInfo, sensitivityFrequencyWidth and continuumRms before setupSourcePropertiesInfo, and
 * the per-pointing time before the tuning holders. Calculation failures are added to the shared
 * problem list, logged, or replaced by zero-valued defaults, so collection carries on with partial
 * results. Nested static classes hold each group of results as plain protected fields for the code
 * that renders them.
 */
package alma.obsprep.services.summaryfeedback;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.enumerations.ObservatorySite;
import alma.obsprep.bo.obsproject.ExpectedProperties;
import alma.obsprep.bo.obsproject.Field;
import alma.obsprep.bo.obsproject.NonOverlappingBandwidthCalculator;
import alma.obsprep.bo.obsproject.ObsPhase;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TemporalParameters;
import alma.obsprep.bo.obsproject.UnableToFindSolutionException;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.ot.valdef.DefaultProblemListModel;
import alma.obsprep.ot.valdef.ProblemListModel;
import alma.obsprep.problems.DefaultProblem;
import alma.obsprep.problems.Problem;
import alma.obsprep.services.etc.AtmosphereTable;
import alma.obsprep.services.etc.ExposureTimeCalculator;
import alma.obsprep.services.etc.ObservingTimeCalculator;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.etc.editor.WaterVaporColumns;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.experts.ReceiverTemperature;
import alma.obsprep.services.experts.RectangleAreaExpert;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.ToBeSupportedException;
import alma.obsprep.services.generator.refactored.MinTuningsCalculator;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Angle;
import alma.valuetypes.DataRate;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Speed;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Temperature;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;
import alma.valuetypes.Velocity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements SummaryDocument. getUserObject, getProblems and collectInfo are its overridden
 * members here; getProblems hands out the same list that the collection steps add to.
 */
public class ScienceGoalSummaryParameters implements SummaryDocument {

	/**
	 * Filled by getTAsID, which returns an empty string.
	 */
	protected String taID;
	protected String proposalID;

   /**
    * Scan kind paired with an array in ArrayScanType; getLabel gives the readable name.
    */
   public enum ScanType {
      SMI ("Standard Mode Interferometry"),
      OTF ("On-The-Fly Single Dish");

      private String label;
      ScanType (String label) { this.label = label; }

      public String getLabel() { return label; }
   }

   /**
    * Each constant ties an Array to the single scan type it is summarised with: interferometry for
    * 12m and 7m, on-the-fly for total power.
    */
   public enum ArrayScanType {
      ARRAY_12M_SMI (Array.ARRAY_12M, ScanType.SMI),
      ARRAY_7M_SMI (Array.ARRAY_7M, ScanType.SMI),
      ARRAY_TP_OTF (Array.ARRAY_TP, ScanType.OTF);

      private Array  array;
      private ScanType scanType;

      ArrayScanType(Array  array, ScanType scanType) {
         this.array = array;
         this.scanType = scanType;
      }

      public Array getArray() { return array; }
      public ScanType getScanType () { return scanType; }

      /**
       * Linear search over the three constants. A pair with no constant, such as ARRAY_TP with
       * SMI, gives null, so callers must handle null.
       */
      public static ArrayScanType getArrayScanType(Array array, ScanType scanType) {
         for (ArrayScanType v : values()) {
            if ((v.array == array) && (v.scanType == scanType))
               return v;
         }
         return null;
      }
   }

   /**
    * toString returns the label, so printing a value gives text such as "Sidereal". TargetInfo
    * starts at SIDEREAL and setupTargetInfoLists does not change it.
    */
   public enum MotionType {
      SIDEREAL ("Sidereal"),
      EPHEMERIS ("ephemeris"),
      PLANET ("Is a planet");
      
      private String label;

      MotionType(String label){
        this.label = label;
      }   
      public String toString(){
        return label;
      }
   }

   // Internal class to stuff 2D angles in a single class
   //
   protected static class Angle2D {
      protected Angle x, y;
      public Angle2D (Angle x, Angle y) {
         this.x = x;
         this.y = y;
      }

      public void setX(Angle x) { this.x = x; }   
      public void setY(Angle y) { this.y = y; }

      public Angle getX() { return x; }
      public Angle getY() { return y; }

   }

   // Internal classes to split up the information by type
   //
   protected static class FieldInfo {
      protected Array  array;
      protected ScanType scanType;
      protected boolean mosaic;
      protected Time totalTime;
      protected Time sciTime;
      protected Time otherTime;
      protected Time ppTime;
      protected int nPointings;
      protected Angle2D areaSize;
      protected Angle spacing;
      protected Angle hpbw;
      protected int nConfigs;
      protected DataRate dataRate;
      protected StorageVolume dataVolume;

      public FieldInfo() {
         mosaic = false;
         totalTime = Time.createTime(0.0, Time.UNIT_H);
         sciTime = Time.createTime(0.0, Time.UNIT_H);
         otherTime = Time.createTime(0.0, Time.UNIT_H);
         ppTime = Time.createTime(0.0, Time.UNIT_S);
         nPointings = 0;
         areaSize = new Angle2D(Angle.createAngle(), Angle.createAngle());
         spacing = Angle.createAngle();
         hpbw = Angle.createAngle();
         nConfigs = 0;
         dataRate = DataRate.createDataRate();
         dataVolume = StorageVolume.createStorageVolume();
      }
   }

   /**
    * Start, end, total bandwidth and resolution of a spectral scan, each starting as a zero
    * Frequency.
    */
   protected static class SpectralScanInfo {
      protected Frequency startFrequency;
      protected Frequency endFrequency;
      protected Frequency totalBandwidth;
      protected Frequency resolution;

      public SpectralScanInfo() {
         this.startFrequency = Frequency.createFrequency();
         this.endFrequency = Frequency.createFrequency();
         this.totalBandwidth = Frequency.createFrequency();
         this.resolution = Frequency.createFrequency();
      }
   }

   /**
    * For each target of the tuning result, adds the zero-based index of every science goal target
    * that matches it. A goal target matched by two tuning targets is added twice, and the list is
    * empty when nothing matches. The ascending sort puts the smallest index at position 0, which
    * the tuning comparator and label builder rely on.
    */
   private static List<Integer> getTargetsIndexList(ScienceGoal sg, final MinTuningsCalculator.TuningResult tr) {
      List<Integer> targetsIndex = new ArrayList<Integer>();
      
      TargetParameters targets[] = sg.getTargetParameters();
      for (TargetParameters target : tr.getTargets()) {
         for (int tinx = 0; tinx < targets.length; tinx++) {
            if (targets[tinx].matches(target)) {
               targetsIndex.add(tinx);
            }
         }
      }
      
      //Sort the indexes into ascending order
      Collections.sort(targetsIndex);
      
      return targetsIndex;
   }

   /**
    * Summary of the non-scan tunings: sorted by lowest target index, with a one-based target label
    * and two sensitivity maps per tuning. collectInfo builds it from
    * MinTuningsCalculator.getLO1Tunings only when the setup is not a spectral scan.
    */
   protected static class TuningInfo {
      protected List<MinTuningsCalculator.TuningResult>  tunings;
      protected List<String> targetsString;
      protected SpectralSetupParameters ssp;
      protected Time             integrationTime;
      protected Angle            beamSize;
      /**
       * Taken from ssp once in the constructor.
       */
      protected List<ScienceSpectralWindow> sortedWindowList;
      /**
       * Sensitivity at the Doppler-shifted representative frequency for each tuning. A tuning has
       * no entry when that calculation threw.
       */
      protected Map<MinTuningsCalculator.TuningResult, UserSensitivity> rmsAtRepFreq;
      /**
       * Lowest-to-highest range of the per-window sensitivities for each tuning. The range is made
       * of two default sensitivities when no window could be computed.
       */
      protected Map<MinTuningsCalculator.TuningResult, VupRange<Sensitivity>> achievedRms;

      /**
       * Copies the given collection into a new list, so the caller's collection is not reordered.
       * It sorts the copy and then walks it once to fill targetsString and both maps. The label
       * for position k of the sorted tunings is therefore at position k of targetsString.
       */
      public TuningInfo (Collection<MinTuningsCalculator.TuningResult> tunings, SpectralSetupParameters ssp, Time integrationTime, Angle beamSize) {
         this.tunings = new ArrayList<MinTuningsCalculator.TuningResult>();
         this.targetsString = new ArrayList<String>();
         this.ssp = ssp;
         this.integrationTime = integrationTime;
         this.beamSize = beamSize;
         this.sortedWindowList = ssp.getSortedScienceSpectralWindowList();
         rmsAtRepFreq = new HashMap<MinTuningsCalculator.TuningResult, UserSensitivity>();
         achievedRms = new HashMap<MinTuningsCalculator.TuningResult, VupRange<Sensitivity>>();

         // Sort the tunings so that they appear in increasing order of the minimum target
         // index.
         //
         Comparator<MinTuningsCalculator.TuningResult> trcomp = new Comparator<MinTuningsCalculator.TuningResult> () {
            // Index lists are recomputed on every comparison. For example, a tuning whose targets
            // sit at indexes 1 and 4 sorts after one covering index 0.
            public int compare(MinTuningsCalculator.TuningResult tr0, MinTuningsCalculator.TuningResult tr1) {

               ScienceGoal sg = ssp.getScienceGoal();
               List<Integer> targetsIndex0 = getTargetsIndexList(sg, tr0);
               List<Integer> targetsIndex1 = getTargetsIndexList(sg, tr1);

               // Every tuning must match at least one goal target, because get(0) on an empty
               // index list throws IndexOutOfBoundsException. The indexes are small and
               // non-negative, so the subtraction cannot overflow.
               return targetsIndex0.get(0) - targetsIndex1.get(0);
            }
         };         

         for (MinTuningsCalculator.TuningResult tr : tunings) {
            this.tunings.add(tr);
         }
         Collections.sort(this.tunings, trcomp);

         // Build the list of targets for each tuning, now sorted by increasing minimum index
         //
         ScienceGoal sg = ssp.getScienceGoal();
         // Chooses the 7m array for stand-alone ACA goals and the 12m array otherwise, for both
         // sensitivity calculations below.
         boolean isStandAloneACA = sg.isStandAloneACA();
         for(MinTuningsCalculator.TuningResult tr : this.tunings) {
            String trStr = "";
            List<Integer> index_arr = getTargetsIndexList(this.ssp.getScienceGoal(), tr);
            for (int tindex : index_arr) {
               // Converts the indexes to one-based and joins them with commas. For example,
               // indexes [0, 2] give "1,3,".
               trStr += String.format("%d,", tindex+1);
            }
            // Drops the trailing comma, so "1,3," becomes "1,3". There must be at least one index,
            // since substring(0, -1) throws on an empty string.
            targetsString.add(trStr.substring(0,trStr.length()-1));

            // Put the remaining sensitivity computations here, it will be faster than
            // repeating the search.

            // Sensitivity at representative frequency, used in line calcs.
            Frequency repFreq = this.ssp.getRepresentativeFrequency();
            // The key target's velocity shifts both the representative frequency and each window's
            // centre frequency, so all of a tuning's sensitivities use the same source.
            Velocity vel = tr.getKeyTarget().getSourceVelocity();
            Frequency restFreq = vel.dopplerShift(repFreq);
            try {
               // Single-pointing on-source sensitivity of the key target over the per-pointing
               // integration time, at the shifted frequency.
               Sensitivity rms = sg.getSinglePointOnSourceSensitivity(isStandAloneACA ? Array.ARRAY_7M : Array.ARRAY_12M, integrationTime,
                                 tr.getKeyTarget(), restFreq);
               // Copies content and unit into a UserSensitivity so the shifted frequency and the
               // beam size can be attached for display.
               UserSensitivity urms = UserSensitivity.createUserSensitivity(rms.getContent(), rms.getUnit());
               urms.setObservingFrequency(restFreq);
               urms.setBeamsize(beamSize);
               this.rmsAtRepFreq.put(tr, urms);
            }
            catch (InvalidFrequencyException ifex) {} // Ignore error if frequency is out of range
            catch (SourceNeverVisibleException snev) {} // Ignore error if source is never visible
            
            // Sensitivities at tuning band centers, used in continuum calcs
            List<Sensitivity> sens_arr = new ArrayList<Sensitivity>();
            for(ScienceSpectralWindow ssw : this.ssp.getScienceSpectralWindow()) {
               Frequency tf = ssw.getCenterFrequencyRest();
               Frequency tSkyf = vel.dopplerShift(tf);

               try {
                  Sensitivity s = sg.getSinglePointOnSourceSensitivity(isStandAloneACA ? Array.ARRAY_7M : Array.ARRAY_12M, this.integrationTime,
                                                                         tr.getKeyTarget(), tSkyf); 
                  sens_arr.add(s);
               }
               catch (InvalidFrequencyException ifex) {} // Ignore error if frequency is out of range
               catch (SourceNeverVisibleException snev) {} // Ignore error if source is never visible
            }

            // Find the min and max
            Collections.sort(sens_arr, new VupComparator<Sensitivity>());
            Sensitivity minVal, maxVal;
            if (sens_arr.size() == 0) {
               minVal = Sensitivity.createSensitivity();
               maxVal = Sensitivity.createSensitivity();
            }
            else {
               minVal = sens_arr.get(0);
               maxVal = sens_arr.get(sens_arr.size()-1);
            }

            achievedRms.put(tr, new VupRange<Sensitivity>(minVal, maxVal));
         }
      }

      public int getNumTunings() { return tunings.size(); }
      /**
       * Counts the spectral windows from the setup, not from sortedWindowList.
       */
      public int getNumSpectralWindows() { return ssp.getAbstractScienceSpectralWindowScienceSpectralWindowCount(); }
   }

   /**
    * collectInfo always creates one when it gets this far. For spectral scans it holds the scan;
    * otherwise the scan is null, so getNumTunings returns 0 and getSpectralSetupParameters returns
    * null.
    */
   protected static class SpectralScanTuningInfo {
      protected SpectralScan scan;
      protected Time integrationTime;
      protected Angle beamSize;

      public SpectralScanTuningInfo (SpectralScan scan, Time integrationTime, Angle beamSize) {
         this.scan = scan;
        this.integrationTime = integrationTime;
        this.beamSize = beamSize;
      }

      public SpectralSetupParameters getSpectralSetupParameters() {
         // Casts the scan's parent, which must be a SpectralSetupParameters.
         return (scan == null ? null : (SpectralSetupParameters)scan.getParent());
      }

      public SpectralScan.SpectralScanTunings getTunings () throws UnableToFindSolutionException {
         return (scan == null ? null : scan.getTunings());
      }
      /**
       * Returns 0 both when there is no scan and when the tunings cannot be solved, so callers
       * cannot tell these cases apart.
       */
      public int getNumTunings() {
         try {
            SpectralScan.SpectralScanTunings tunings = getTunings();
            return (tunings == null ? 0 : tunings.getNumberOfTunings().intValue());
         }
         catch(UnableToFindSolutionException utfs) {
            return 0;
         }
      }
      /**
       * Requires a non-null scan, since unlike the accessors above it reads scan directly.
       */
      public ScienceGoal getScienceGoal() { return scan.getSpectralSetupParameters().getScienceGoal(); }
   }

   /**
    * One row per science goal target. setupTargetInfoLists sets exactly one of coordinates and
    * galactic and leaves the other null.
    */
   protected static class TargetInfo {
      protected boolean isRepresentative;
      protected String  targetName;
      protected SkyCoordinates coordinates;
      protected SkyCoordinates galactic;
      protected MotionType motion;
      protected Velocity sourceVelocity;

      public TargetInfo () {
         coordinates = SkyCoordinates.createSkyCoordinates();
         galactic = SkyCoordinates.createSkyCoordinates();
         galactic.setSystem(SkyCoordinates.SYSTEM_GALACTIC);
         motion = MotionType.SIDEREAL;
         sourceVelocity = Velocity.createVelocity();
      }
   }

   /**
    * Source properties collapsed over all targets, plus signal-to-noise values and a dynamic range
    * derived from them by setupSourcePropertiesInfo. A dynamicRange of -1.0 marks a value that
    * could not be computed.
    */
   protected static class SourcePropertiesInfo {
      protected Speed    linewidth;
      protected Flux     fluxLine;
      protected Flux     fluxCont;
      protected Flux     maxFluxCont;
      protected Flux     minFluxCont;
      protected double   polarizationLine;
      protected double   polarizationCont;
      protected double   snrLine;
      protected double   snrCont;
      protected double   polSnrLine;
      protected double   polSnrCont;
      protected double   dynamicRange;
      protected Time     onSourceTimePerPointing;
      protected UserSensitivity reqLineRMS;
      protected Double   lineWidthRatio;


      public SourcePropertiesInfo () {
         linewidth = Speed.createSpeed();
         fluxLine = Flux.createFlux();
         fluxCont = Flux.createFlux();
         maxFluxCont = Flux.createFlux();
         minFluxCont = Flux.createFlux();
         reqLineRMS = UserSensitivity.createUserSensitivity();
         lineWidthRatio = 1.0;
      }
   }

   protected boolean          isToO = false;
   /**
    * Null when the goal is not time constrained; otherwise one start and end pair per temporal
    * window.
    */
   protected List<Date[]> dateRanges;
   /**
    * One-based position of the goal in its ObsPhase, or 0 when neither it nor its parent goal is
    * found.
    */
   protected int              sgIndex;
   /**
    * 1 when no navigator was given.
    */
   protected int              sbIndex;
   protected int              numberOfSgs;
   protected String           sgName;
   protected int              numberOfTargets;
   protected String           description;
   protected ReceiverBand     receiverBand;
   protected CorrPolarization poln;
   /**
    * Filled by setupArrayUsed in the order 12m, 7m, TP, and it sets which rows setupFieldInfo
    * produces.
    */
   protected List<ArrayScanType>     arrayUsed;
   protected UserFrequency    frequencyResolution;
   protected Angle            desiredResolution;
   protected Angle            desiredLargestStructure;
   protected UserSensitivity  desiredSensitivity;
   protected Frequency        sensitivityFrequencyWidth;
   protected Frequency        representativeFrequencySky;
   protected Frequency        representativeFrequencyRest;
   protected UserSensitivity  continuumRms;
   protected UserSensitivity  lineRms;
   protected Frequency        continuumBandwidthPerPoln;
   /**
    * The text "Yes" or "No" rather than a boolean.
    */
   protected String           isNonStandardMode;
   protected boolean          needsMoreTime;
   protected boolean          isTimeConstrained;
   protected boolean          isSystemDefinedCal;
   protected boolean          needsACA;
   protected boolean          needsTP;
   protected TargetParameters repTarget;
   protected Map<ArrayScanType, FieldInfo> fieldInfoList;
   /**
    * Targets split into boxes of at most 60 entries each.
    */
   protected List<List<TargetInfo>> targetInfoLists;
   protected SourcePropertiesInfo sourcePropertiesInfo;
   /**
    * The row of the target that is the goal's sole target parameters. It stays null if no target
    * is that same object.
    */
   protected TargetInfo       repTargetInfo;
   /**
    * Null for spectral scans, and also when collectInfo stops at an exception before the tuning
    * step.
    */
   protected TuningInfo       tuningInfo;
   protected SpectralScanTuningInfo scanTuningInfo;
   /**
    * Set to true by setupFieldInfo when any array row is a mosaic.
    */
   protected boolean isMosaic = false;
   protected boolean isSpectralScan = false;

   public static String CONTINUUM_TRANSITION_NAME = "continuum";
   public static String LABEL_SINGLECONTINUUM_SET = "Single Continuum";
   
   /**
    * Set once by setScienceGoal and never null.
    */
   private ScienceGoal sg;
   /**
    * Shared sink for errors and warnings raised while collecting; getProblems returns this same
    * instance.
    */
   private ProblemListModel problems;
   /**
    * Bound to the goal by setScienceGoal and used for the count of antenna configurations.
    */
   private ObservingTimeCalculator timeCalculator;
   /**
    * Null unless the two-argument constructor is used.
    */
   private ObsProposalScienceGoalNavigator obsProposalScienceGoalNavigator = null;
   /**
    * Copied from the goal at the start of collectInfo. It is false before that, so the helpers
    * that read it should run only from collectInfo.
    */
   private boolean isStandAloneACA;

   /**
    * Instantiates a new science goal summary parameters.
    */
   public ScienceGoalSummaryParameters() {
      // With no goal given, summarises a fresh ScienceGoal attached to a fresh ObsProposal.
      this.problems = new DefaultProblemListModel();
      ScienceGoal sg = ScienceGoal.createScienceGoal();
      sg.setObsProposalParent(ObsProposal.createObsProposal());
      setScienceGoal(sg);
   }

   /**
    * Instantiates a new science goal summary parameters.
    * 
    * @param sg
    *           the science goal
    */
   public ScienceGoalSummaryParameters(ScienceGoal sg) {
      // The problem list exists before setScienceGoal, like in the other constructors.
      this.problems = new DefaultProblemListModel();
      setScienceGoal(sg);
   }

   /**
    * This two arguments constructor can be used when a navigation to the parent
    * obsproposal is needed.
    * 
    * @param sg
    *           science goal
    * @param navigator
    *           an ObsProposalScienceGoalNavigator instance
    */
   public ScienceGoalSummaryParameters(ScienceGoal sg, ObsProposalScienceGoalNavigator navigator) {
      this.problems = new DefaultProblemListModel();
      setScienceGoal(sg);
      // Set after setScienceGoal. Only getSBClusterIndex reads it.
      this.obsProposalScienceGoalNavigator = navigator;

   }

   /**
    * Sets this science goal for this object.
    * 
    * @param sg
    *           the new scienceGoal
    */
   private void setScienceGoal(ScienceGoal sg) {
      // Rejects null with an explicit message instead of failing later at sg.getMode().
      if (sg == null){
         throw new NullPointerException("ScienceGoal must not be null.");
      }
      this.sg = sg;
      // Placeholders so every field is non-null before collectInfo runs.
      receiverBand = ReceiverBand.ILLEGAL_RECEIVER;
      // This one Frequency instance becomes the observing frequency of continuumRms,
      // frequencyResolution and desiredSensitivity. collectInfo later assigns a new object to the
      // field and sets continuumRms's frequency again explicitly.
      representativeFrequencySky = Frequency.createFrequency();
      // "Yes" when the goal's mode equals MODE_OTHER. setupSourcePropertiesInfo computes it again
      // the same way.
      isNonStandardMode = sg.getMode().equals(ScienceGoal.MODE_OTHER) ? "Yes" : "No";
      continuumRms = UserSensitivity.createUserSensitivity();
      continuumRms.setObservingFrequency(representativeFrequencySky);
      continuumBandwidthPerPoln = Frequency.createFrequency();
      arrayUsed = new ArrayList<ArrayScanType>();
      frequencyResolution = UserFrequency.createUserFrequency();
      frequencyResolution.setObservingFrequency(representativeFrequencySky);
      desiredResolution = Angle.createAngle();
      desiredLargestStructure = Angle.createAngle();
      desiredSensitivity = UserSensitivity.createUserSensitivity();
      desiredSensitivity.setObservingFrequency(representativeFrequencySky);
      sensitivityFrequencyWidth = Frequency.createFrequency();
      fieldInfoList = new HashMap<ArrayScanType, FieldInfo>();
      targetInfoLists = new ArrayList<List<TargetInfo>>();
      sourcePropertiesInfo = new SourcePropertiesInfo();
      timeCalculator = new ObservingTimeCalculator(sg);
   }

   public ScienceGoal getScienceGoal() {
      return sg;
   }

   /**
    * Gets the user object (the ScienceGoal).
    * 
    * @return the user object
    */
   @Override
   public ScienceGoal getUserObject() {
      return getScienceGoal();
   }

   /* (non-Javadoc)
    * @see alma.obsprep.services.summaryfeedback.SummaryDocument#getProblems()
    */
   @Override
   public ProblemListModel getProblems() {
      return problems;
   }


   /**
    * Gets the obs proposal.
    * 
    * @return the obs proposal
    */
   public ObsProposal getObsProposal() {
      return (ObsProposal) this.sg.getParent();
   }

   /**
    * Create a new field info object.
    * 
    * @return the field info
    */
   public static FieldInfo createFieldInfo() {
      return new FieldInfo();
   }

   /**
    * Create target info object.
    * 
    * @return the target info
    */
   public static TargetInfo createTargetInfo() {
      return new TargetInfo();
   }

   /* (non-Javadoc)
    * @see alma.obsprep.services.summaryfeedback.SummaryDocument#collectInfo()
    */
   @Override
   public void collectInfo() {

      // Steps run top to bottom. Each of the set-up helpers near the end reads fields filled
      // earlier in this method.
      ScienceGoal sg = getScienceGoal();
      // Cached first because setupArrayUsed, setupFieldInfo and the sensitivity helpers branch on
      // it.
      this.isStandAloneACA = sg.isStandAloneACA();
      SpectralSetupParameters sPar = sg.getSpectralSetupParameters();
      PerformanceParameters perf = sg.getPerformanceParameters();

      this.taID = getTAsID();
      this.proposalID = getProposalID();
      this.isToO = getIsToO();
      this.dateRanges = getDateRange();
      this.sgIndex = getSgIndex();
      this.numberOfSgs = getNumberOfSgs();
      // Computed from the relationship with the ObsProposal.
      this.sbIndex = getSBClusterIndex();

      this.sgName = getScienceGoal().getNameOrDefault();
      this.numberOfTargets = getScienceGoal().getTargetParametersCount();
      this.description = getScienceGoal().getNote();

      // The sky frequency labels the user quantities; the rest frequency is kept only for display.
      this.representativeFrequencySky = getScienceGoal().getRepresentativeFrequencyInSky();
      this.representativeFrequencyRest = getScienceGoal().getRepresentativeFrequency();
     ReceiverBand receiverBand;
     try {
         // An invalid band becomes an error problem and ILLEGAL_RECEIVER instead of stopping
         // collection.
         receiverBand = getReceiverBand();
      } catch (IllegalArgumentException e) {
         Log.logger(this).warning(e.getMessage());
         Problem problem = DefaultProblem.createError(e.getMessage(), "", sg);
         this.problems.add(problem);
         receiverBand = ReceiverBand.ILLEGAL_RECEIVER;
      }
      this.receiverBand = receiverBand;
      this.poln = getScienceGoal().getSpectralSetupParameters().getCorrPolarization();
      UserFrequency freqRes = getFrequencyResolution();
      // Keeps the placeholder when the setup has no smoothed critical resolution.
      if ( freqRes != null ) {
         this.frequencyResolution = freqRes;
      }
      this.desiredResolution = perf.getDesiredAngularResolution();
      this.desiredLargestStructure = perf.getDesiredLargestScale();
      this.desiredSensitivity = perf.getDesiredSensitivity();
      this.desiredSensitivity.setBeamsize(perf.getDesiredSensitivity().getBeamsize());

      // Labels the continuum rms with the desired angular resolution as beam and with the sky
      // representative frequency.
      this.continuumRms.setBeamsize(this.desiredResolution);
      this.continuumRms.setObservingFrequency(this.representativeFrequencySky);

      // One try block covers everything that follows. Any of the four caught exceptions abandons
      // the remaining steps, leaving arrayUsed, fieldInfoList, the target boxes and the tuning
      // holders at their defaults.
      try {
         Array a = (isStandAloneACA ? Array.ARRAY_7M : Array.ARRAY_12M);
         // The per-pointing on-source time feeds the continuum rms here and both tuning holders
         // below.
         this.sourcePropertiesInfo.onSourceTimePerPointing = calculateOnSourceTimePerPointing(a);
         
         // Get the bandwidth of the representative range.
         this.continuumBandwidthPerPoln = NonOverlappingBandwidthCalculator.getCalculator(sPar, sg.getSoleTargetParameters()).calculatePerPoln();
         // A null per-polarisation bandwidth skips the continuum calculation, so continuumRms
         // keeps a default sensitivity.
         boolean isPerPolInfoOk = null != this.continuumBandwidthPerPoln;
         
         Sensitivity continuumRmsValue = Sensitivity.createSensitivity();
         Log.logger(this).info("Calculating bandwidth using :");
         Log.logger(this).info("Representative Frequency : "+this.representativeFrequencySky);

         if (isPerPolInfoOk)
         {
            NonOverlappingBandwidthCalculator calculator = NonOverlappingBandwidthCalculator.getCalculator(
                                                              sPar,
                                                              sg.collapseExpectedProperties());
            calculator.calculate();
            Frequency bandwidth = null;
            try {
               // Spectral scans use the width of the achieved scan range; other setups use the
               // aggregate bandwidth of the desired sensitivity.
               if (sPar.isSpectralScan()) {
                  bandwidth = sPar.getSpectralScan().getTunings().getAchievedScanRange().range();
               }
               else {
                  bandwidth = sPar.getDesiredSensitivityFrequencyWidth(PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH);
               }
            }
            catch(SpectralScan.SpectralScanTunings.SpectralScanTuningException stex) {
               Log.logger(this).warning(stex.getMessage());
               this.problems.add(DefaultProblem.createError(stex.getMessage(), "", sg));
            }
            catch(UnableToFindSolutionException utfs) {
               Log.logger(this).warning(utfs.getMessage());
               this.problems.add(DefaultProblem.createError(utfs.getMessage(), "", sg));
            }
            if (bandwidth != null) {
               Log.logger(this).info("Bandwidth : " +bandwidth);

               // Scales the bandwidth by the setup's polarisation factor before the sensitivity
               // call.
               Frequency polarizedBandwidth = (Frequency)bandwidth.multiply(sPar.getPolarizationFactor());

               continuumRmsValue = sg.getSinglePointOnSourceSensitivity(a, this.sourcePropertiesInfo.onSourceTimePerPointing, this.representativeFrequencySky, polarizedBandwidth);
            }
         }
         // Copies content and unit into the existing continuumRms, so the beam and frequency set
         // above are kept.
         this.continuumRms.setContentAndUnit(continuumRmsValue);
         
        UserFrequency freq = perf.getSensitivityFrequencyWidthAsUF();
        // setupSourcePropertiesInfo later uses this width in the line-width ratio and in the
        // dynamic-range branch.
        this.sensitivityFrequencyWidth = freq;
        Frequency testFrequency = perf.getSensitivityFrequencyWidth();
        Log.logger(this).finest("Sanity Check: Frequency is : " +testFrequency+ ",  as a UserFrequency it is :" +freq);

        this.needsMoreTime = perf.getNeedsMoreTime();
        this.isTimeConstrained = perf.getIsTimeConstrained();
        this.isSystemDefinedCal = sg.getCalibrationSetupParameters().isSystemDefinedCalibration();
        this.needsACA = perf.getUseACA();
        // Total power is requested only together with ACA.
        if (needsACA) {
           this.needsTP = perf.getUseTP();
        }
        else {
           this.needsTP = false;
        }

        this.repTarget = getScienceGoal().getSoleTargetParameters();

        setupArrayUsed(this.arrayUsed);

        setupFieldInfo(this.fieldInfoList);

        // Splits the target rows into boxes of 60.
        setupTargetInfoLists(this.targetInfoLists, 60);

       setupSourcePropertiesInfo(this.sourcePropertiesInfo);

       this.isSpectralScan = getScienceGoal().getSpectralSetupParameters().isSpectralScan();
       // Spectral scans get only a scan holder. Other setups get a TuningInfo plus a scan holder
       // with no scan, which reports zero tunings.
       if (this.isSpectralScan) {
          this.scanTuningInfo = new SpectralScanTuningInfo(sg.getSpectralSetupParameters().getSpectralScan(), 
                                                           this.sourcePropertiesInfo.onSourceTimePerPointing, desiredResolution);
          this.tuningInfo = null;
       }
       else {
          this.tuningInfo = new TuningInfo(MinTuningsCalculator.getLO1Tunings(sg), sg.getSpectralSetupParameters(),
                                           this.sourcePropertiesInfo.onSourceTimePerPointing, this.desiredResolution);
          this.scanTuningInfo = new SpectralScanTuningInfo(null, this.sourcePropertiesInfo.onSourceTimePerPointing, this.desiredResolution);
       }

      } catch (InvalidObsProgramParametersException iopp) {
         Log.logger(this).finest( iopp.getMessage());
      } catch (MinTuningsCalculator.UnableToCalculateMinNumberOfTunings ex) {
         Log.logger(this).finest( ex.getMessage());
      } catch (InvalidFrequencyException ifex) {
        Log.logger(this).finest( ifex.getMessage());
      } catch (SourceNeverVisibleException snev) {
        Log.logger(this).finest( snev.getMessage());
     }

    }

   private int getSBClusterIndex() {
      int ret;

      // Without a navigator the goal counts as the first cluster.
      if (obsProposalScienceGoalNavigator == null) {
         return 1;
      }
      else {
         ret = obsProposalScienceGoalNavigator.getSBIndex(getScienceGoal());
      }


      return ret;
   }

   /**
    * Gets the representative frequency.
    * 
    * @return the representative frequency in the sky
    */
   protected Frequency getRepresentativeFrequency() {
      // Sky rather than rest frequency. It is used for receiver temperature, atmospheric tau and
      // the resolution's observing frequency.
      return getScienceGoal().getRepresentativeFrequencyInSky();
   }

   /**
    * Gets the proposal id.
    * 
    * @return the proposalID
    */
   protected String getProposalID() {
      String proposalID;

      try {
        // A missing project gives "No project found". A null or empty code is replaced by "ID Not
        // Assigned" below.
        proposalID = getObsProposal().getObsProject().getCode();
      }catch(UnknownEntityException e) {
        proposalID = "No project found";
      }

      if ((proposalID == null) || (proposalID.length() == 0)) {
         proposalID = "ID Not Assigned";
      }

      return proposalID;
   }

   /**
    * Gets the TAs id.
    * 
    * @return the TAsID
    */
   protected String getTAsID() {
      String taid = "";//Not implemented yet

      return taid;
   }

   /**
    * Checks whether the proposal is a Target of Opportunity proposal.
    * 
    * @return the isToO
    */
   protected boolean getIsToO() {
      ObsProposal obsProposal = getObsProposal();
      // False when the goal has no parent proposal.
      return obsProposal == null ? false : obsProposal.isToO();
   }

   /**
    * Gets the date range.
    * 
    * @return the dateRange; null if the science goal does not want to be time
    *         constrained
    */
   protected List<Date[]> getDateRange() {
	   // Empty list when the goal is time constrained but has no temporal parameters; null when it
	   // is not constrained.
	   ArrayList<Date[]> res = new ArrayList<Date[]>();
      PerformanceParameters prp = getScienceGoal().getPerformanceParameters();      
      if( !prp.getIsTimeConstrained() ) {
    	  return null;
      }
      TemporalParameters[] tprp = prp.getTemporalParameters();
      for (TemporalParameters tp : tprp) {
    	res.add(new Date[]{tp.getStartTimeInDate(), tp.getEndTimeInDate()});
	}
      return res;
   }

   /**
    * Gets the sg index.
    * 
    * @return the sgIndex
    */
   protected int getSgIndex() {
      ScienceGoal sg = getScienceGoal();

      // indexOf gives a zero-based position or -1. If both lookups fail the result is -1 + 1 = 0;
      // a goal at position 2 gives 3.
      int retVal = ((ObsPhase) sg.getParent()).indexOf(sg);

      if (retVal == -1) {
         // Fall back to the index of the parent science goal
         ScienceGoal parentScienceGoal = sg.getParentScienceGoal();
         if (parentScienceGoal != null) {
            retVal = ((ObsPhase) parentScienceGoal.getParent()).indexOf(parentScienceGoal);
         }
      }

      // The index is zero based, so increase the value by 1
      return retVal + 1;
   }

   /**
    * Gets the number of sgs.
    * 
    * @return the number of science goals in the ObsPhase
    */
	protected int getNumberOfSgs() {
		// Counts the goals of the parent ObsPhase, which must be the goal's parent type.
		return ((ObsPhase)getScienceGoal().getParent()).getAbstractScienceGoalScienceGoalCount();
	}

   /**
    * Gets the receiver band.
    * 
    * @return a ReceiverBand
    */
   protected ReceiverBand getReceiverBand() {
      return getScienceGoal().getReceiverBand();
 }

   /**
    * Gets the receiver temperature.
    * 
    * @return the receiverTemperature
    */
   protected Temperature getReceiverTemperature() {
      try {
         // An out-of-range frequency becomes an error problem, and a default temperature is
         // returned.
         return ReceiverTemperature.getReceiverTemperature(getRepresentativeFrequency());
      } catch (InvalidFrequencyException e) {
         Problem problem = DefaultProblem.createError(e.getMessage(), "", getScienceGoal());
         problems.add(problem);
         Log.logger(this).warning(e.getMessage());
         return Temperature.createTemperature();
      }
   }

   /**
    * Gets the Tsys per antenna.
    * 
    * @return the system temperature
    */
   protected Temperature getSystemTemperature(Frequency representativeFrequency) {
      try {
         // Calculate Tsys
         Latitude l = ObservatorySite.SITE_CHAJNANTOR.getObservatoryLatitude();
         TargetParameters tp = getScienceGoal().getSoleTargetParameters();
         // The water vapour column index depends on the frequency and the sole target's J2000
         // latitude.
         int wvindex = WaterVaporColumns.wvindexSelector(representativeFrequency, tp.getSourceCoordinates().getJ2000SkyCoordinates().getLatitude());
         // Spectral scans have no single LO1, so NaN is passed to getTsys.
         double loFreq = Double.NaN;
         if (!getScienceGoal().getSpectralSetupParameters().isSpectralScan()) {
            loFreq = getScienceGoal().getSpectralSetupParameters().getLO1Frequency().getContentInGHz();
         }
         // Both failures below add an error problem and return a default temperature.
         return ExposureTimeCalculator.getTsys(tp.getFieldCenterCoordinates(), l, representativeFrequency, wvindex, loFreq);
      } catch (SourceNeverVisibleException e) {
         Problem problem = DefaultProblem.createError(e.getMessage(), "", getScienceGoal());
         problems.add(problem);
         Log.logger(this).warning(e.getMessage());
         return Temperature.createTemperature();
      } catch(InvalidFrequencyException e) {
         Problem problem = DefaultProblem.createError(e.getMessage(), "", getScienceGoal());
         problems.add(problem);
         Log.logger(this).warning(e.getMessage());
         return Temperature.createTemperature();
      }
   }

	protected double getAtmTau() {
		Latitude targetLocation = getScienceGoal().getSoleTargetParameters().getSourceCoordinates().getJ2000SkyCoordinates().getLatitude();
		int  wvSelector = WaterVaporColumns.wvindexSelector(getRepresentativeFrequency(), targetLocation);
		
		// Looks up tau at the frequency in GHz, narrowed to float, for the selected water vapour
		// column. No exceptions are caught here.
		return AtmosphereTable.getInstance().lookup((float)getRepresentativeFrequency().getContentInGHz(),wvSelector).getTau();

	}
   /**
    * Gets the frequency resolution.
    * 
    * @return the frequencyResolution, or null if not available
    */
   protected UserFrequency getFrequencyResolution() {
     UserFrequency sparFrequencyResolution = getScienceGoal().getSpectralSetupParameters().getCriticalResolutionPerPolnSmoothed();
     if (sparFrequencyResolution == null )
         return null;
     else {
       Frequency freqObs = sparFrequencyResolution.getObservingFrequency();
       // Changes the returned object in place, setting its observing frequency to the sky
       // representative frequency.
       freqObs.setContentAndUnit(this.getRepresentativeFrequency());
       return sparFrequencyResolution;
     }
   }

   /**
    * Sets up the array used information.
    * 
    * @param arrayScanTypes
    *           the array list to be set
    */
   protected void setupArrayUsed(List<ArrayScanType> arrayScanTypes) {
     // Appends without clearing, in the order 12m, 7m, TP. For example, a stand-alone ACA goal
     // that uses ACA gives [7M_SMI, TP_OTF], and one that does not use ACA gives an empty list.
     if (!isStandAloneACA)
       arrayScanTypes.add(ArrayScanType.ARRAY_12M_SMI);
     if (needsACA)
       arrayScanTypes.add(ArrayScanType.ARRAY_7M_SMI);
     if (needsACA)
       arrayScanTypes.add(ArrayScanType.ARRAY_TP_OTF);
   }

   /**
    * Sets up the observing parameters information.
    */
   protected void setupFieldInfo(Map<ArrayScanType, FieldInfo> fieldInfoList) {
      // Builds one FieldInfo per entry of arrayUsed and fills times, pointings, geometry,
      // configurations and data figures.
      Iterator<ArrayScanType> it = this.arrayUsed.iterator();
      while (it.hasNext()) {
         ArrayScanType scanArrayEnum = it.next();
         FieldInfo arrayInfo = createFieldInfo();
         arrayInfo.array = scanArrayEnum.getArray();
         arrayInfo.scanType = scanArrayEnum.getScanType();

         try {
            if (arrayInfo.array == Array.ARRAY_12M) {
               if (!isStandAloneACA) {
                  arrayInfo.totalTime = getTotalTimeForSGWithoutACA();
                  arrayInfo.sciTime = getTotal12mExtendedTime();
                  arrayInfo.otherTime = calculateTotalRequestedTimeCompact();
                  arrayInfo.ppTime = calculateOnSourceTimePerPointing(Array.ARRAY_12M);
               }
               else {
                  // All four fields share this one zero Time instance.
                  Time zeroTime = Time.createTimeSec(0.0);
                  arrayInfo.ppTime = arrayInfo.otherTime = arrayInfo.sciTime = arrayInfo.totalTime = zeroTime;
               }
            }
            else if (arrayInfo.array == Array.ARRAY_7M) {
               Time time7m = calculateTotalRequestedTimeArray(Array.ARRAY_7M);
               Time timeTP = calculateTotalRequestedTimeArray(Array.ARRAY_TP);
               // The 7m row's total is the larger of the 7m and TP requested times. For example, 3
               // h for 7m and 5 h for TP give 5 h, with sciTime 3 h and otherTime 5 h.
               arrayInfo.totalTime =  time7m.isGreaterThan(timeTP) ? time7m : timeTP;
               arrayInfo.sciTime = time7m;
               arrayInfo.otherTime = timeTP;
               arrayInfo.ppTime = calculateOnSourceTimePerPointing(Array.ARRAY_7M);
            }
            else if (arrayInfo.array == Array.ARRAY_TP) {
               arrayInfo.totalTime = calculateTotalRequestedTimeArray(Array.ARRAY_TP);
               // In hours, while the other times in this loop are in seconds.
               arrayInfo.sciTime = calculateOnSourceTimeArray(Array.ARRAY_TP);
               arrayInfo.ppTime = calculateOnSourceTimePerPointing(Array.ARRAY_TP);
            }
         }
         catch(InvalidObsProgramParametersException iopex) {
           // Times assigned before the failure are kept and the rest keep their defaults; the
           // geometry and data steps below still run.
           Log.logger(this).warning(iopex.getMessage());
         }

         arrayInfo.nPointings = getNPointings(scanArrayEnum);

         // Null when the goal is not a single rectangle, which replaces the default Angle2D.
         arrayInfo.areaSize = getAreaSize();

         arrayInfo.spacing = getSpacing(scanArrayEnum);
         arrayInfo.hpbw = getHpbw(scanArrayEnum);
         try {
           // Chosen by whether the goal is stand-alone ACA, not by this row's array, so every row
           // gets the same count.
           RequestedArray ra = (isStandAloneACA ? RequestedArray.SEVEN_M : RequestedArray.TWELVE_M);
            arrayInfo.nConfigs = this.timeCalculator.getNumberOfAntennaConfigurations(ra);
         } catch (InvalidObsProgramParametersException e) {
           arrayInfo.nConfigs = 0;
         }

         // The 7m row reports the 7m and TP data rate and volume combined when TP is also in use.
         if (needsTP && Array.ARRAY_7M == scanArrayEnum.getArray() && arrayUsed.contains(ArrayScanType.ARRAY_TP_OTF)) {
            DataRate           dr7m = getDataRate(scanArrayEnum);
            DataRate           drTP = getDataRate(ArrayScanType.ARRAY_TP_OTF);
            StorageVolume      dv7m = getDataVolume(scanArrayEnum);
            StorageVolume      dvTP = getDataVolume(ArrayScanType.ARRAY_TP_OTF);
            arrayInfo.dataRate = (DataRate) dr7m.plus(drTP);
            arrayInfo.dataVolume = (StorageVolume) dv7m.plus(dvTP);
         }
         else {
            arrayInfo.dataRate = getDataRate(scanArrayEnum);
            arrayInfo.dataVolume = getDataVolume(scanArrayEnum);
         }
         fieldInfoList.put(scanArrayEnum, arrayInfo);

         this.isMosaic |= isMosaic(scanArrayEnum);
      }
   }

   protected Time getTotalTimeForSGWithoutACA()
      throws InvalidObsProgramParametersException
   {
      ScienceGoal sg = getScienceGoal();
      Time totalTime = Time.createTime();
      try {
         totalTime = sg.getTotalTimeForSGWithoutACA(false);
         // Converted to seconds. The time-estimate failure is rethrown as
         // InvalidObsProgramParametersException so setupFieldInfo handles a single type.
         totalTime.convertToUnit(Time.UNIT_S);
      }
      catch(ObservingTimeCalculator.UnableToCalculateTimeEstimateException utcte) {
         throw new InvalidObsProgramParametersException(utcte);
      }
      
      return totalTime;
  }


   protected Time getTotal12mExtendedTime() throws InvalidObsProgramParametersException {
      ScienceGoal sg = getScienceGoal();
      Time totalTime = Time.createTime();

      totalTime = sg.getTotal12mExtendedTimeForSG();

      totalTime.convertToUnit(Time.UNIT_S);
     
      return totalTime;
   }

   protected Time  calculateTotalRequestedTimeArray(Array a)
      throws InvalidObsProgramParametersException
   {
      ScienceGoal sg = getScienceGoal();
      Time totalTime = Time.createTime();

      totalTime = sg.getTotalRequestedTime(a);

      totalTime.convertToUnit(Time.UNIT_S);

      return totalTime;
   }

   protected Time  calculateTotalRequestedTimeCompact()
      throws InvalidObsProgramParametersException
   {
      ScienceGoal sg = getScienceGoal();
      Time totalTime = Time.createTime();

      totalTime = sg.getTotalRequestedTimeCompact();

      totalTime.convertToUnit(Time.UNIT_S);

      return totalTime;
   }

   protected Time calculateOnSourceTimeArray(Array a)
      throws InvalidObsProgramParametersException
   {
      ScienceGoal sg = getScienceGoal();
      Time totalTime = Time.createTime();

      totalTime = sg.getTotalOnSourceTime(a);
      
      // Hours here, while the sibling helpers convert to seconds.
      totalTime.convertToUnit(Time.UNIT_H);

      return totalTime;
   }

   protected Time calculateOnSourceTimePerPointing(Array a)
       throws InvalidObsProgramParametersException
   {
      ScienceGoal sg = getScienceGoal();
      Time totalTime = Time.createTime();

      // On-source time per pointing for the sole target, in seconds.
      totalTime = sg.getSinglePointOnSourceTimeFromSB(a, sg.getSoleTargetParameters());

      totalTime.convertToUnit(Time.UNIT_S);

      return totalTime;
   }


   /**
    * Gets the n pointings.
    * 
    * @return the nPointings
    */
   protected int getNPointings(ArrayScanType scanArray) {
      int n;
      
      // 12m sums each field's own pointing count. 7m recounts rectangles for the 7m array and adds
      // nothing for other field types besides single points. TP is 0.
      switch (scanArray) {
         case ARRAY_12M_SMI:
            n = 0;
            TargetParameters[] tpList = getScienceGoal().getTargetParameters();
            for(TargetParameters tp : tpList) {
               Field f_arr[] = tp.getField();
               for (Field f: f_arr) {
                  n += f.getNumberOfPointings();
               }
            }
            break;
         case ARRAY_7M_SMI:
            n = 0;
            TargetParameters[] targetList = getScienceGoal().getTargetParameters();
            for(int i = 0; i < targetList.length; i++) {
               Field[] fieldList = targetList[i].getField();
               for(Field f:fieldList) {
                  if (f instanceof SinglePoint) {
                     n += f.getNumberOfPointings();
                  }
                  if (f instanceof Rectangle) {
                     RectangleAreaExpert rae = RectangleAreaExpert.getInstance((Rectangle)f);
                     n += rae.getNumberOfPointings(Array.ARRAY_7M); // All 7m
                  }
               }
            }
            break;
         case ARRAY_TP_OTF:
            n = 0;
            break;
         default:
            // Can only happen if the enumeration changes.
            n = 0;
            break;
      }
      
      return n;
   }



   /**
    * Tell us whether any target of this SG uses a rectangle pattern and the scan type is interferometric.
    * 
    * @param scanArray
    * 
    * @return true if the SG has a mosaic for the indicated array and scan type, false otherwise
    */
   protected boolean isMosaic ( ArrayScanType scanArray) {
      // Only interferometric rows can be mosaics, so the TP row is always false. The others are
      // true if any target uses a rectangle pattern.
      TargetParameters tpList [] = getScienceGoal().getTargetParameters();

     for( TargetParameters tp : tpList) {
       if (tp.isRectanglePattern() && (scanArray.scanType == ScanType.SMI)) {
          return true;
        }
      }

      return false;
   }


   /**
    * Rectangle fields
    * 
    * This gets the rectangle if this is a single rectangle, otherwise it returns null.
    * 
    * @return the rectangle pattern or null if none is found
    */
   protected  Rectangle getRectangle() {
      ScienceGoal sg = getScienceGoal();

      if (sg == null) {
         return null;
      }

      // A rectangle is reported only when the goal has exactly one target, and then only its first
      // field.
      int nTP = sg.getTargetParametersCount();
      
      if (nTP != 1) {
         return null;
      }

      // There is only one target
      TargetParameters tp = sg.getTargetParameters(0);

      if (tp.isRectanglePattern()) {
         return (Rectangle)tp.getField(0);
      }

      return null;
   }


   /**
    * Get the area of the sky covered by a mosaic
    *
    * @return the sky area covered by this mosaic, or null if there is no single rectangle
    */
   protected Angle2D getAreaSize() {
      Rectangle f = getRectangle();

      if (f != null) {
         return new Angle2D(f.getLong(), f.getShort());
      }

      return null;
   }

   /**
    * Get the spacing between pointings
    *
    * @return the spacing between pointings, or null if there is no single rectangle
    */
   protected Angle getSpacing() {
      // Returns the rectangle's spacing as stored, with no per-array conversion.
      Rectangle f = getRectangle();

      if (f != null) {
         return  f.getSpacing();
      }

      return null;
   }



   /**
    * Gets the half power beam width.
    * 
    * @return the hpbw
    */
   protected Angle getHpbw(ArrayScanType scanArray) {
      // Beam of the array's antenna at the sky representative frequency.
      return scanArray.getArray().antenna.getBeamSize(this.representativeFrequencySky);
   }


   /**
    * Get the spacing between pointings
    *
    * If the spacing is given in model units it is returned unchanged.
    *
    * @return the spacing between pointings
    */
   protected Angle getSpacing(ArrayScanType scanArray)
   {
     Rectangle f = getRectangle();
     // Zero angle when the goal is not a single rectangle.
     if (f == null) 
       return Angle.createAngle();

     UserAngle spacing = f.getSpacing();
     // A spacing in model units is returned as stored, for every array.
     if (spacing.inModelUnit()) return spacing;

     switch (scanArray) {
       case ARRAY_12M_SMI:
         return f.getSpacing();
       case ARRAY_7M_SMI: {
         // For 7m the spacing's user content scales the 7m beam at the rectangle's reference
         // frequency. For example, 0.5 with a 40 arcsec beam gives 20 arcsec. A null beam gives a
         // zero angle.
         Angle beamSize = Antenna.ANTENNA_7M.getBeamSize(f.getReferenceFrequency());
         return beamSize == null ? Angle.createAngle() : (Angle)beamSize.multiply(spacing.getUserContent());
       }
       case ARRAY_TP_OTF:
         return f.getSpacing();
       default:
         return f.getSpacing();
     }
     
   }


   
	/**
    * Gets the data rate.
    * 
    * @param scanArray
    *           the array for which the data rate will be returned
    * 
    * @return the dataRate
    */
   protected DataRate getDataRate(ArrayScanType scanArray) {
     return getScienceGoal().getAverageDataRate(scanArray.array);
   }

   /**
    * Gets the data volume.
    * 
    * @param scanArray
    *           the array for which the data volume will be returned
    * 
    * @return the dataVolume
    */
   protected StorageVolume getDataVolume(ArrayScanType scanArray) {
      ScienceGoal sg = getScienceGoal();
      StorageVolume result;
      try {
         result = sg.getDataVolume(scanArray.array);
      } catch (InvalidObsProgramParametersException e) {
        String errMsg;
        // Prefers the cause's message, which carries the underlying reason.
        if (e.getCause() == null)
          errMsg = e.getMessage();
        else
          errMsg = e.getCause().getMessage();
         Problem problem = DefaultProblem.createError(errMsg, "", sg);
         problems.add(problem);
         Log.logger(this).warning(errMsg);
         result = StorageVolume.createStorageVolume();
      }
      catch(ToBeSupportedException tbse) {
         // Unsupported cases are recorded as warnings rather than errors; both cases return a zero
         // volume.
         Problem problem = DefaultProblem.createWarning(tbse.getMessage(), "", sg);
         problems.add(problem);
         Log.logger(this).warning(tbse.getMessage());
         result = StorageVolume.createStorageVolume();
      }

      return result;
   }

	/**
	 * Completes details for targets
	 * and stashes them as if in boxes
	 * @param targetInfoList
	 * @param maxBoxCount
	 */
	protected void setupTargetInfoLists(List<List<TargetInfo>> targetInfoList, int maxBoxCount) {
      getScienceGoal().getPerformanceParameters().getDesiredSensitivity();
	      
	   TargetParameters tpArray []  = getScienceGoal().getTargetParameters();
      // Every row is shown in the coordinate system of the key target.
      String preferedCoordSys = sg.getKeyTargetParameters().getSourceCoordinates().getSystem();
         
      List<TargetInfo> targetInfoListSplit = new ArrayList<TargetInfo>(); 
	   for (int i=0; i<tpArray.length; i++)
	   {
	     // Closes a box each time i reaches a multiple of maxBoxCount. For example, 130 targets
	     // with 60 per box close boxes at i = 60 and i = 120, and the last 10 are added after the
	     // loop. No targets give no boxes.
	     if (i > 0 && (i % maxBoxCount) == 0)
	     {
	       targetInfoList.add(targetInfoListSplit);
	       targetInfoListSplit = new ArrayList<TargetInfo>(); 
	     }

	       TargetParameters tp = tpArray[i];
	       TargetInfo targetInfo = createTargetInfo();
	       tp.getExpectedProperties();
	       // Compared by identity with the sole target parameters.
	       targetInfo.isRepresentative = (tp == getScienceGoal().getSoleTargetParameters());
           if (targetInfo.isRepresentative)
	         this.repTargetInfo = targetInfo;
	       targetInfo.targetName = tp.getSourceName();
	       
	      SkyCoordinates sc = tp.getSourceCoordinates();

            if (sc.isGalactic()) {
               targetInfo.coordinates = null;
               // Galactic positions are deep-copied before their system is changed. The other
               // branch calls setSystem on the object returned by getSourceCoordinates itself.
               targetInfo.galactic = sc.deepCopy();
               targetInfo.galactic.setSystem(preferedCoordSys);
            } else {
               targetInfo.coordinates = sc;
               targetInfo.coordinates.setSystem(preferedCoordSys);
               targetInfo.galactic = null;
            }
	      targetInfo.sourceVelocity = tp.getSourceVelocity();

         targetInfoListSplit.add(targetInfo);
	    }  
	   if (targetInfoListSplit.size() > 0) {
	      targetInfoList.add(targetInfoListSplit);
	   }
	}

   private void setupSourcePropertiesInfo(SourcePropertiesInfo info) {
      ScienceGoal sg = getScienceGoal();
      sg.getPerformanceParameters().getDesiredSensitivity();
         
         TargetParameters tpArray []  = getScienceGoal().getTargetParameters();

         List<ExpectedProperties> propList = new ArrayList<ExpectedProperties>();
         for (TargetParameters tp : tpArray) {
            // Works on deep copies of each target's expected properties.
            propList.add(tp.getExpectedProperties().deepCopy());
         }

         // Line flux, continuum flux and line width each come from the lowest or narrowest target,
         // chosen independently of each other.
         ExpectedProperties mProps = collapseExpectedProperties(propList);
         
         info.linewidth = mProps.getExpectedLineWidth().asSpeed();
         info.fluxLine = mProps.getExpectedPeakLineFluxDensity();
         info.fluxCont = mProps.getExpectedPeakFluxDensity();
         
         info.maxFluxCont = getMaxContinuumFlux(propList);
         info.minFluxCont = getMinContinuumFlux(propList);
         info.polarizationLine = mProps.getDesiredLinePolarizationPercentage();
         info.polarizationCont = mProps.getDesiredPolarizationPercentage();
         info.reqLineRMS.setBeamsize(this.desiredResolution);
         info.reqLineRMS.setObservingFrequency(this.representativeFrequencySky);
         
       double linesWidthGHz = mProps.getExpectedLineWidth().getContentInGHz();
       double sensitivityFrequencyGHz = this.sensitivityFrequencyWidth.getContentInGHz();
         
       // A zero line width gives a ratio of 0. Otherwise, for example, a 0.01 GHz line over a 0.5
       // GHz sensitivity width gives 0.02.
       if (info.linewidth.isZero()) {
          info.lineWidthRatio = 0.0;
       }
       else {
          info.lineWidthRatio = linesWidthGHz / sensitivityFrequencyGHz;
       }
         
       SpectralSetupParameters spar = sg.getSpectralSetupParameters();
       double reqLineRMS = 0.0;


         // Calculate bandwidth for the RMS
       Sensitivity rmsD = calculateSensitivityForBandwidth(sg, spar, 
                                                            (Frequency)mProps.getExpectedLineWidth().deepCopy().divide(3.0));
       // A failed calculation leaves the required line rms at 0 mJy.
       if (rmsD != null) {
          reqLineRMS = rmsD.getContentInUnits(UserSensitivity.UNIT_MJY);
       }
         
        info.reqLineRMS.setContentAndUnit(reqLineRMS, UserSensitivity.UNIT_MJY);

         isNonStandardMode = sg.getMode().equals(ScienceGoal.MODE_OTHER) ? "Yes" : "No";
         // Line SNR is the lowest line flux over the required line rms. For example, 50 mJy over 5
         // mJy gives 10.
         info.snrLine = info.fluxLine.getContentInUnits(Flux.UNIT_MJY)
            / info.reqLineRMS.getContentInUnits(Sensitivity.UNIT_MJY);
         // Continuum SNR uses the weakest target's continuum flux against the continuum rms from
         // collectInfo.
         info.snrCont = info.minFluxCont.getContentInUnits(Flux.UNIT_MJY)
            / this.continuumRms.getContentInUnits(Sensitivity.UNIT_MJY);

         // Safeguard from division by zero.
         if (info.fluxLine.isZero() || info.maxFluxCont.isZero()) {
            info.dynamicRange = -1.0;
         }
         // Neither Single Continuum Mode nor a line much narrower than the sensitivity bandwidth
         else if ( !spar.isSingleContinuum() && 
                   !(sensitivityFrequencyGHz > (2.0* linesWidthGHz)))
         {
            Frequency bandwidthDesired = spar.getDesiredSensitivityFrequencyWidth();

          Sensitivity rmsCont = calculateSensitivityForBandwidth(sg, spar, bandwidthDesired);

            info.dynamicRange = (rmsCont == null) ? -1.0
               : info.maxFluxCont.getContentInUnits(Flux.UNIT_MJY) / rmsCont.getContentInUnits(Sensitivity.UNIT_MJY);
          
         } else {
           info.dynamicRange = info.maxFluxCont.getContentInUnits(Flux.UNIT_MJY) / reqLineRMS;
         }
         
         // Percentage times SNR over 100. For example, 2 % with an SNR of 10 gives 0.2.
         info.polSnrLine = info.polarizationLine * info.snrLine / 100.0;
       // Weakest polarised continuum flux over the continuum rms.
       info.polSnrCont = getMinPolarizedContFlux(propList).getContentInUnits(Flux.UNIT_MJY) /
                         this.continuumRms.getContentInUnits(Flux.UNIT_MJY);
   }

    private Sensitivity calculateSensitivityForBandwidth(ScienceGoal sg, SpectralSetupParameters spar, Frequency bandwidth) {
      Time time = Time.createTime();
      try
      {
        // If this fails, time keeps its default value and the sensitivity is still computed with
        // it.
        time = sg.getSinglePointOnSourceTimeFromSB(isStandAloneACA ? Array.ARRAY_7M : Array.ARRAY_12M );
      } catch (InvalidObsProgramParametersException e) {
        e.printStackTrace();
      }
      catch(UnknownEntityException f){}
      time.convertToUnit(Time.UNIT_S);

      // The sensitivity is calculated over the polarization-scaled bandwidth.
      try {
        // Sensitivity over the polarisation-scaled bandwidth at the sky representative frequency.
        // Any of the three failures gives null.
        Frequency polarizedBandwidth = (Frequency)bandwidth.multiply(spar.getPolarizationFactor());
        Sensitivity singlePointOnSourceSensitivity = sg.getSinglePointOnSourceSensitivity(isStandAloneACA ? Array.ARRAY_7M : Array.ARRAY_12M, time, this.representativeFrequencySky, polarizedBandwidth);
        return singlePointOnSourceSensitivity;
      }catch (InvalidObsProgramParametersException iopp) {
         Log.logger(this).finest( "Incomplete info for calculating sensitivity : " + iopp.getMessage());
      } catch (InvalidFrequencyException ifex) {
         Log.logger(this).finest( "Incomplete info for calculating sensitivity : " + ifex.getMessage());
      } catch (SourceNeverVisibleException snev) {
         Log.logger(this).finest( "Incomplete info for calculating sensitivity : " + snev.getMessage());
      }
      return null;
    }

    private Flux getMaxContinuumFlux(List<ExpectedProperties> props) {
         // No targets give a zero flux. Otherwise the largest peak continuum flux after the
         // VupComparator sort is returned.
         if (props.size() == 0) {
            return Flux.createFlux();
         }
         List<Flux> fList = new ArrayList<Flux>();
         for (ExpectedProperties p : props) {
            fList.add(p.getExpectedPeakFluxDensity());
         }
         Collections.sort(fList, new VupComparator<Flux>());
         return fList.get(fList.size()-1);
   }

   private Flux getMinContinuumFlux(List<ExpectedProperties> props) {
      // The smallest peak continuum flux, or a zero flux for an empty list.
      if (props.size() == 0) {
            return Flux.createFlux();
         }
         List<Flux> fList = new ArrayList<Flux>();
         for (ExpectedProperties p : props) {
            fList.add(p.getExpectedPeakFluxDensity());
         }
         Collections.sort(fList, new VupComparator<Flux>());
         return fList.get(0);
   }

   private Flux getMinPolarizedContFlux(List<ExpectedProperties> props) {
      if (props.size() == 0) {
         return Flux.createFlux();
      }
      List<Flux> fList = new ArrayList<Flux>();
      for (ExpectedProperties p : props) {
         // Polarised flux is the peak flux times the percentage over 100. For example, 100 mJy at
         // 5 % gives 5 mJy; the smallest is returned.
         Flux scaledFlux = p.getExpectedPeakFluxDensity().multiply(p.getDesiredPolarizationPercentage()/100.0);
         fList.add(scaledFlux);
      }
      Collections.sort(fList, new VupComparator<Flux>());
      return fList.get(0);
   }

   /**
    * Same as the continuum version but with the line flux and line polarisation percentage.
    */
   private Flux getMinPolarizedLineFlux(List<ExpectedProperties> props) {
      if (props.size() == 0) {
         return Flux.createFlux();
      }
      List<Flux> fList = new ArrayList<Flux>();
      for (ExpectedProperties p : props) {
        Flux scaledFlux = p.getExpectedPeakLineFluxDensity().multiply(p.getDesiredLinePolarizationPercentage()/100.0);
        fList.add(scaledFlux);
      }
      Collections.sort(fList, new VupComparator<Flux>());
      return fList.get(0);
   }
         
   /**
    * Aggregate ExpectedProperties of all targets into a single set for the science goal:
    * lowest fluxes, lowest polarization products and the narrowest line width.
    */
   private ExpectedProperties collapseExpectedProperties(List<ExpectedProperties> propList)  {
      // An empty list gives a freshly created ExpectedProperties. Each output field is picked
      // independently, so the result may combine values from different targets.
      ExpectedProperties retProps = ExpectedProperties.createExpectedProperties();
      if (propList.size() == 0) {
         return retProps;
      }
      List<Flux> lineList = new ArrayList<Flux>();
      List<Flux> contList = new ArrayList<Flux>();
      List<UserFrequency> widthList = new ArrayList<UserFrequency>();
      ExpectedProperties lowestLinePol = propList.get(0);
      ExpectedProperties lowestContPol = propList.get(0);
      for (ExpectedProperties p : propList) {
        lineList.add(p.getExpectedPeakLineFluxDensity());
        contList.add(p.getExpectedPeakFluxDensity());
        // Strict comparison keeps the earlier entry on ties. The polarisation percentages copied
        // below come from the entry with the lowest flux-times-percentage product.
        if (linePolProduct(lowestLinePol) > linePolProduct(p)) {
           lowestLinePol = p;
        }
        if (contPolProduct(lowestContPol) > contPolProduct(p)) {
           lowestContPol = p;
        }
        widthList.add(p.getExpectedLineWidth());
      }
      VupComparator<Flux> vcf = new VupComparator<Flux>();
      VupComparator<UserFrequency> vcuf = new VupComparator<UserFrequency>();
      Collections.sort(lineList, vcf);
      Collections.sort(contList, vcf);
      Collections.sort(widthList, vcuf);

      retProps.setExpectedPeakLineFluxDensity(lineList.get(0));
      retProps.setExpectedPeakFluxDensity(contList.get(0));
      retProps.setDesiredLinePolarizationPercentage(lowestLinePol.getDesiredLinePolarizationPercentage());
      retProps.setDesiredPolarizationPercentage(lowestContPol.getDesiredPolarizationPercentage());
      // The first width after sorting, which is the narrowest.
      retProps.setExpectedLineWidthAndReferenceFrequency(widthList.get(0)); // Take the narrowest

      return retProps;
   }

   /**
    * Peak line flux in default units multiplied by the line polarisation percentage. For example,
    * 0.1 at 10 % gives 1.0.
    */
   private double linePolProduct(ExpectedProperties props) {
      double real = props.getExpectedPeakLineFluxDensity().getContentInDefaultUnits();
      double img = props.getDesiredLinePolarizationPercentage();
      return real * img;
   }

   /**
    * Continuum counterpart of linePolProduct: peak flux in default units times the continuum
    * polarisation percentage.
    */
   private double contPolProduct(ExpectedProperties props) {
      double real = props.getExpectedPeakFluxDensity().getContentInDefaultUnits();
      double img = props.getDesiredPolarizationPercentage();
      return real * img;
   }
}
