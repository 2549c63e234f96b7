/*
 * Builds a scheduling-block Target from a target-with-intent and its spectral setup. A helper,
 * chosen by the kind of goal that owns the setup, supplies the spectral spec and observing
 * parameters. A field source is then derived from them. For science intents whose parameters are
 * ScienceParameters, an integration time is filled in. On the 12m array it is computed directly.
 * In standalone-ACA mode it is computed as for the 7m array. Otherwise it is copied from a 12m
 * target built recursively in a copied context. The parts are then assembled into one Target.
 */
package alma.obsprep.services.generator.refactored.targetcreator;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.services.etc.SourceNeverVisibleException;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.experts.InvalidFrequencyException;
import alma.obsprep.services.experts.SchedBlockExpert;
import alma.obsprep.services.generator.WizardSBGenerationException;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;

public class TargetCreator {

    /**
     * Passes a null goal, so the expert is later obtained from the science goal of the spectral
     * setup parameters.
     */
    public static Target createTarget(TargetWithIntent intent, SpectralSetupParameters parameters, int observingGroup, SBGenerationContext context) {
        return createTarget(null, intent, parameters, observingGroup, context);
    }
    
    public static Target createTarget(ScienceGoal goal, TargetWithIntent intent, SpectralSetupParameters parameters, int observingGroup, SBGenerationContext context) {
        // The array must already be set in the context; the check runs before any helper or field
        // source is built.
        final RequestedArray requestedArray = context.getArray();
        if (requestedArray == null) {
            throw new NullPointerException("Illegal argument. The argument cannot be null: requestedArray");
        }
        final ITargetCreatorHelper helper = TargetCreatorHelper.getHelper(requestedArray, intent, parameters, observingGroup, context);       
        final SpectralSpec spectralSpec = helper.getSpectralSpec();
        ObservingParameters observingParameters = helper.getObservingParameters();
        FieldSource fieldSource = FieldSourceCreator.getFieldSource(intent, requestedArray, parameters, spectralSpec);

        final ObsType obsType = intent.getObsType();
        if (ObsType.SCIENCE.equals(obsType)) {
            if (observingParameters instanceof ScienceParameters) {
                final ScienceParameters scParameters = (ScienceParameters)observingParameters;  
                // The expert comes from the explicit goal when one is given, otherwise from the
                // setup's science goal, while the mode and performance parameters below are read
                // from the context's goal.
                final SchedBlockExpert expert = SchedBlockExpert.getInstance(goal == null?parameters.getScienceGoal():goal);
                final ScienceGoal scienceGoal = context.getGoal();
                assert scienceGoal != null;
                ScienceGoal.ScienceGoalMode smode = null;
                // A failed mode lookup is rethrown as a generation exception, so callers only need
                // to handle one exception type.
                try {
                    smode = scienceGoal.getScienceGoalMode();
                } catch (UnknownEntityException e) {
                    throw new WizardSBGenerationException("Unable to determine if SG is standalone ACA");
                }
                assert smode != null;
                // The 12m test comes before the mode test, so a 12m request always computes its
                // time directly, whatever the goal mode is.
                if (RequestedArray.TWELVE_M.equals(requestedArray)) {
                    Time time;
                    try {
                        if (intent instanceof TargetParameters) {
                            TargetParameters tp = (TargetParameters)intent;
                            // An ACA spectral spec uses the ACA calculation, which takes no
                            // target; otherwise the time depends on the target parameters and the
                            // requested array.
                            time = (spectralSpec.isACASpectralSpec())?expert.timeCalculateACA():expert.timeCalculate(tp, requestedArray);
                            // The expert's time is multiplied by the pointing count, so 60 s with
                            // 3 pointings becomes 180 s.
                            time = (Time) time.multiply(fieldSource.getNumberOfPointings());
                            Log.logger(TargetCreator.class).fine("Integration time for " + tp.getSourceName() +
                                    " is " + time + " for the " + requestedArray +
                                    " array" + " number of pointings " + fieldSource.getNumberOfPointings());
                        } else {
                            throw new WizardSBGenerationException("Logic error in createTarget");
                        }
                    } catch (InvalidFrequencyException e) {
                        throw new WizardSBGenerationException(e);
                    } catch (SourceNeverVisibleException e) {
                        throw new WizardSBGenerationException(e);
                    }
                    // The value and unit are written into the existing integration time object
                    // held by the science parameters, rather than replacing it.
                    scParameters.getIntegrationTime().setContentAndUnit(time.getContent(), time.getUnit());
                } else if (smode.equals(ScienceGoal.ScienceGoalMode.STANDALONEACA)) {
                    Time time = null;
                    TargetParameters tp = null;
                    if (intent instanceof TargetParameters) {
                        tp = (TargetParameters) intent;
                        try {
                            // In standalone-ACA mode the time is always computed for the 7m array,
                            // regardless of which array was requested.
                            time = expert.timeCalculate(tp, RequestedArray.SEVEN_M);
                        } catch (InvalidFrequencyException | SourceNeverVisibleException e) {
                            throw new WizardSBGenerationException("Unable to generate the integration time " + e.getMessage());
                        }
                    } else {
                        throw new WizardSBGenerationException("Logic error in createTarget");
                    }
                    assert time != null;
                    time = (Time) time.multiply(fieldSource.getNumberOfPointings());
                    Log.logger(TargetCreator.class).fine(String.format("Integration time for %s is %s for the %s array with %d pointing(s)",
                            tp.getSourceName(), time, requestedArray, fieldSource.getNumberOfPointings()));
                    scParameters.getIntegrationTime().setContentAndUnit(time.getContent(), time.getUnit());
                } else {
                    // The deep copy lets the array, SB type and configuration be changed for the
                    // nested call while the caller's context stays untouched.
                    SBGenerationContext tempContext = context.deepCopy(); //Use a temp 12m context to build the 12m integration time
                    tempContext.setArray(RequestedArray.TWELVE_M);
                    tempContext.setSBType(SBGeneratorTemplate.SchedBlockType.TWELVEMEXTENDEDCONFIGURATION);
                    PerformanceParameters performanceParameters = scienceGoal.getPerformanceParameters();
                    assert performanceParameters != null; //Coding error
                    final Frequency rf = scienceGoal.getRepresentativeFrequencyInSky();
                    Configuration twelve;
                    try {
                        // The 12m configuration is chosen from the goal's desired angular
                        // resolution and representative sky frequency, and is then stored in the
                        // temporary context.
                        twelve = Configuration.getBestConfiguration(performanceParameters.getDesiredAngularResolution(), rf, RequestedArray.TWELVE_M, scienceGoal.getTargetParameters());
                    } catch (InvalidConfigurationParametersException e) {
                        throw new WizardSBGenerationException("Unable to determine the 12m configuration when determining the integration time for the " + requestedArray);
                    }
                    assert twelve != null; //Coding error
                    tempContext.setConfiguration(twelve);
                    // The nested call runs with TWELVE_M, so it takes the first branch and the
                    // recursion stops after one level. A deep copy of the integration time from
                    // the first science parameters of that temporary target becomes this array's
                    // time, and the temporary target is discarded.
                    scParameters.setIntegrationTime(TargetCreator.createTarget(goal, intent, parameters, observingGroup, tempContext).getScienceParametersList()[0].getIntegrationTime().deepCopy());
                }
            }
        }
        // Non-science intents, and observing parameters that are not ScienceParameters, reach this
        // point unchanged from what the helper supplied.
        return assembleTarget(fieldSource, spectralSpec, observingParameters, observingGroup);
    }
    
    /**
     * Each assembled target has exactly one intended observing group and one observing parameters
     * entry; the int group is boxed to an Integer on the way in.
     */
    private static Target assembleTarget(final FieldSource fieldSource, final SpectralSpec spectralSpec, final ObservingParameters observingParameters, final Integer observingGroup) {
        final Target target = Target.createTarget();
        target.addToIntendedObservingGroupList(observingGroup);
        target.setFieldSource(fieldSource);
        target.setSpectralSpec(spectralSpec);
        target.addObservingParameters(observingParameters);
        return target;
    }
}
