/*
 * Chooses which ObservingParametersFactory builds parameters for a spectral setup by looking at
 * the setup's parent. Science goals get a ScienceGoalObservingParametersFactory. Observatory goals
 * go through a private overload that picks a subclass from the goal's purpose string and passes it
 * the goal's integration time. Any other parent, or an unrecognised purpose, ends in
 * IllegalArgumentException.
 */
package alma.obsprep.services.generator.refactored.obsparams;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;

/**
 * Factory to Get a ObservingParametersFactory for a given SPSP
 * 
 */
public class ObservingParametersAbstractFactory {

    public static ObservingParametersFactory getFactory(SpectralSetupParameters ssp, SpectralSpec ss,
            TargetWithIntent obsTarget, RequestedArray requestedArray, SBGenerationContext sbContext) {

        BusinessObject bo = ssp.getParent();

        if (bo instanceof ScienceGoal) {
            ScienceGoal goal = (ScienceGoal) bo;
            return new ScienceGoalObservingParametersFactory(goal, ss, obsTarget, requestedArray, sbContext);
        } else if (bo instanceof ObservatoryGoal) {
            // The cast selects the private ObservatoryGoal overload, so this call does not recurse
            // into the public method.
            return getFactory((ObservatoryGoal) bo, ss, obsTarget, requestedArray, sbContext);
        }

        throw new IllegalArgumentException("Cannot generate SBs for unhandled Observatory Goal");
    }

    private static ObservingParametersFactory getFactory(ObservatoryGoal goal, SpectralSpec ss,
            TargetWithIntent obsTarget, RequestedArray requestedArray, SBGenerationContext sbContext) {
        String goalType = goal.getPurpose();
        // Purposes are matched as exact, case-sensitive strings with the literal on the left, so a
        // null purpose matches nothing and reaches the exception below.
        if ("Calibrator Survey".equals(goalType)) {
            return new CalibratorSurveyObservingParametersFactory(ss, obsTarget, requestedArray,
                    goal.getIntegrationTime(), sbContext);
        } else if ("Baseline Calibration".equals(goalType)) {
            return new BaselineCalibrationObservingParametersFactory(ss, obsTarget, requestedArray,
                    goal.getIntegrationTime(), sbContext);
        } else if ("Radiometric Pointing".equals(goalType)) {
            return new RadiometricPointingObservingParametersFactory(ss, obsTarget, requestedArray,
                    goal.getIntegrationTime(), sbContext);
        }

        // Both failure paths throw the same message, so the message alone does not tell a bad
        // parent from an unknown purpose.
        throw new IllegalArgumentException("Cannot generate SBs for unhandled Observatory Goal");

    }
}
