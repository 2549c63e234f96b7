/*
 * Sets fixed default values on an ObsUnitSet for an observatory goal and attaches the scheduling
 * blocks built from the same goal. generate first asks the inherited canGenerate check, then names
 * and fills the set's control, dependency, processing and flow blocks, and finally adds each block
 * from the worker and points it back at the set. The main method builds a radiometric pointing
 * goal with two targets, runs the generator and prints the first scheduling block as XML through
 * Castor.
 */
package alma.obsprep.services.generator;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.CalibrationRequirements;
import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.ControlBlock;
import alma.obsprep.bo.obsproject.DataProcessingParameters;
import alma.obsprep.bo.obsproject.FlowControl;
import alma.obsprep.bo.obsproject.ObsUnitControl;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.ObservatoryGoalTargetParameters;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.UnitDependencies;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.valuetypes.Angle;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Speed;
import alma.valuetypes.Temperature;
import alma.valuetypes.Time;
import alma.valuetypes.Velocity;

import java.io.IOException;
import java.io.StringWriter;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Scheduling block generator that supports the observatory goal modes.
 * It configures the ObsUnitSet and uses a schedblock worker to
 * generate the scheduling blocks.
 */

public class ObservatoryGoalSBGenerator extends AbstractSBGenerator {

    /**
     * Built once in the constructor from the same goal, so the set and its scheduling blocks
     * describe one goal.
     */
    private final ObservatoryGoalSchedBlockWorker sbworker;
    private final ObservatoryGoal goal;

    /**
     * The set goes to the superclass constructor; generate then works on the inherited obsUnitSet
     * field.
     */
    public ObservatoryGoalSBGenerator(ObservatoryGoal goal, ObsUnitSet ousSet) {
        super(null, ousSet);
        sbworker = new ObservatoryGoalSchedBlockWorker(goal);
        this.goal = goal;
    }

    @Override
    public void generate() throws WizardSBGenerationException {
        // When the inherited check fails, this returns quietly with the set untouched and no
        // exception.
        if (!canGenerate()) return;

        setupOUS(obsUnitSet);

        // getSchedBlocks builds its whole list before returning, so if it throws, for example
        // because no sources are defined, no block is added, although the settings from setupOUS
        // are already in place.
        for (SchedBlock sb : sbworker.getSchedBlocks()) {
            obsUnitSet.addSchedBlock(sb);
            // The link runs both ways: the set holds the block and the block refers back to the
            // set.
            sb.setObsUnitSet(obsUnitSet);
        }
    }

    /**
     * The set is named after the goal purpose. The overloaded configure calls are chosen by the
     * static type of each sub-block getter.
     */
    private void setupOUS(ObsUnitSet ous) {
        ous.setName(goal.getPurpose());
        ous.setScienceProcessingScript("");
        ous.setRunSciencePipeline(false);
        configure(ous.getObsUnitControl());
        configure(ous.getUnitDependencies());
        configure(ous.getDataProcessingParameters());
        configure(ous.getFlowControl());
    }
  

    private void configure(FlowControl ous) {
        ous.setControlScript("");
    }

    /**
     * The project type is Continuum. Resolution, sensitivity and velocity are all zero
     * placeholders; the velocity frame is LSRK with the optical Doppler convention.
     */
    private void configure(DataProcessingParameters ous) {
        ous.setProjectType("Continuum");
        ous.setAngularResolution(Angle.createAngle(0.0, Angle.UNIT_ARCSEC));

        Velocity v = Velocity.createVelocity();
        v.setReferenceSystem(Velocity.REFERENCESYSTEM_LSRK);
        v.setDopplerCalcType(Velocity.DOPPLERCALCTYPE_OPTICAL);
        v.setCenterVelocity(Speed.createSpeed(0.0, Speed.UNIT_KM_S));
        ous.setVelocityResolution(v);
        ous.setTBSensitivityGoal(Temperature.createTemperature(0.0, Temperature.UNIT_K));
        ous.setRMSGoal(Sensitivity.createSensitivity(0.0, Sensitivity.UNIT_JY));
    }

    /**
     * One execution, no delay and an empty dependency expression.
     */
    private void configure(UnitDependencies ous) {
        ous.setExecutionCount(1);
        ous.setDelay(Time.createTime(0.0, Time.UNIT_S));
        ous.setExpression("");
    }

    /**
     * Requests the 12 m array with zero time limits, then fills the nested calibration
     * requirements.
     */
    private void configure(ObsUnitControl ous) {
        ous.setArrayRequested(ControlBlock.ARRAYREQUESTED_TWELVE_M);
        ous.setMaximumTime(Time.createTime(0.0, Time.UNIT_S));
        ous.setEstimatedExecutionTime(Time.createTime(0.0, Time.UNIT_S));
        configure(ous.getCalibrationRequirements());
    }

    private void configure(CalibrationRequirements cr) {
        cr.setPointingAccuracy(Angle.createAngle(0.0, Angle.UNIT_ARCSEC));
    }

  /**
   * Demonstration entry point: one continuum setup at 230 GHz, two fixed targets and a fresh empty
   * set.
   */
  public static void main(String[] args) throws IOException, MarshalException, ValidationException, UnknownEntityException
  {
    SpectralSetupParameters sspp = SpectralSetupParameters.createSpectralSetupParameters();
    sspp.getSourceVelocity().setCenterVelocity(Speed.createSpeed());
    sspp.setPolarisation(SpectralSetupParameters.POLARISATION_DOUBLE);
    sspp.setType(SpectralSetupParameters.TYPE_CONTINUUM);
    sspp.addScienceSpectralWindow(-1, 0).getCenterFrequency().setContentInGHz(230.0);

    ObservatoryGoal ogoal = ObservatoryGoal.createRadiometricPointingGoal();
    ogoal.getCalibrationSetupParameters().setSelection(CalibrationSetupParameters.SELECTION_USER);
    ogoal.setSpectralSetupParameters(sspp);
    ogoal.setIntegrationTime(Time.createTimeSec(60));
    ObservatoryGoalTargetParameters targetParam1 = ObservatoryGoalTargetParameters.createObservatoryGoalTargetParameters();
    targetParam1.setSourceName("target 1");
    SkyCoordinates sc = SkyCoordinates.createSkyCoordinates();
    sc.setLatitude(Latitude.createLatitude(10, Latitude.UNIT_DEG));
    sc.setLongitude(Longitude.createLongitude(10, Longitude.UNIT_DEG));
    targetParam1.setSourceCoordinates(sc);
    ogoal.addObservatoryGoalTargetParameters(targetParam1);
    // With the query turned off, the scheduling block takes its name from the first target added,
    // here "target 1".
    ogoal.setUseQuery(false);

    ObservatoryGoalTargetParameters targetParam = ObservatoryGoalTargetParameters.createObservatoryGoalTargetParameters();
    targetParam.setSourceName("target 2");
    SkyCoordinates sco = SkyCoordinates.createSkyCoordinates();
    sco.setLatitude(Latitude.createLatitude(1, Latitude.UNIT_DEG));
    sco.setLongitude(Longitude.createLongitude(1, Longitude.UNIT_DEG));
    targetParam.setSourceCoordinates(sco);
    ogoal.addObservatoryGoalTargetParameters(targetParam);
    ogoal.setUseQuery(false);

    ObsUnitSet os = ObsUnitSet.createObsUnitSet();

    ObservatoryGoalSBGenerator sbgen = new ObservatoryGoalSBGenerator(ogoal, os);
    sbgen.generate();

    StringWriter sw = new StringWriter();
    Marshaller m = new Marshaller(sw);
    // Validation is switched off, so Castor writes the block even where the object tree is
    // incomplete.
    m.setValidation(false);
    // Only index 0 is printed; the worker puts exactly one block into its list.
    m.marshal(os.getSchedBlock(0).getCastorObject());
    System.out.println(sw.toString());
  }
}
