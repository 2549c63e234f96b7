/*
 * Picks the target-creator helper by the type of goal that owns the spectral setup parameters: an
 * observatory goal gets one implementation and a science goal another. Any other owner is rejected
 * with an IllegalArgumentException.
 */
package alma.obsprep.services.generator.refactored.targetcreator;

import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;

public class TargetCreatorHelper {

    public static ITargetCreatorHelper getHelper(RequestedArray requestedArray, TargetWithIntent intent, SpectralSetupParameters parameters, int observingGroup, SBGenerationContext context) {
        // A parent of an unrelated type fails at this cast with a ClassCastException. A null
        // parent fails both instanceof tests and reaches the IllegalArgumentException.
        final AbstractScienceGoal parent = (AbstractScienceGoal)parameters.getParent();
        if (parent instanceof ObservatoryGoal) {
            return new ObservatoryGoalTargetCreatorHelper(requestedArray, intent, parameters, observingGroup, context);
        } else if (parent instanceof ScienceGoal) {
            return new ScienceGoalTargetCreatorHelper(requestedArray, intent, parameters, observingGroup, context);
        } else {
            throw new IllegalArgumentException("SpectralSetupParameters must belong to a ScienceGoal or ObservatoryGoal");
        }
    }
}
