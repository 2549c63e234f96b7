package alma.obsprep.services.generator.refactored.targetcreator;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;

/**
 * For observatory goals, whose targets are all observed with the goal's own setup: every target
 * uses the science spectral spec.
 */
public class ObservatoryGoalTargetCreatorHelper extends ScienceGoalTargetCreatorHelper {

	public ObservatoryGoalTargetCreatorHelper(RequestedArray requestedArray, TargetWithIntent intent, SpectralSetupParameters parameters,
			int observingGroup, SBGenerationContext context) {
		super(requestedArray, intent, parameters, observingGroup, context);
	}

	/**
	 * Called from the superclass constructor, so it must not read fields of this class, which are
	 * not yet set when it runs.
	 */
	@Override
	protected ObsType specType(TargetWithIntent intent) {
		return ObsType.SCIENCE;
	}
}
