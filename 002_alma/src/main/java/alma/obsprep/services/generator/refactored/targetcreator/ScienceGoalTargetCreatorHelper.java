package alma.obsprep.services.generator.refactored.targetcreator;

import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.ObsType;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.obsparams.ObservingParametersAbstractFactory;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.spectralspec.SpectralSpecFactory;

/**
 * The spectral spec that the intent needs (science or calibration) and the observing parameters
 * of the intent, for the observing group the target is meant for.
 */
public class ScienceGoalTargetCreatorHelper implements ITargetCreatorHelper {

	private final SpectralSpec spectralSpec;
	private final ObservingParameters observingParameters;

	public ScienceGoalTargetCreatorHelper(RequestedArray requestedArray, TargetWithIntent intent, SpectralSetupParameters parameters,
			int observingGroup, SBGenerationContext context) {
		// The spec is built first because the observing parameters factory needs it. The velocity
		// comes from the setup, not from the target.
		spectralSpec = new SpectralSpecFactory(context).getSpectralSpec(parameters, parameters.getSourceVelocity(), specType(intent));
		// The observing parameters use the intent's own obs type even when specType is overridden.
		observingParameters = ObservingParametersAbstractFactory.getFactory(parameters, spectralSpec, intent, requestedArray, context)
				.getObservingParameters(intent.getObsType(), observingGroup, parameters, spectralSpec, context);
	}

	/** The obs type whose spectral spec the target uses: its own. */
	protected ObsType specType(TargetWithIntent intent) {
		return intent.getObsType();
	}

	public SpectralSpec getSpectralSpec() {
		return spectralSpec;
	}

	public ObservingParameters getObservingParameters() {
		return observingParameters;
	}
}
