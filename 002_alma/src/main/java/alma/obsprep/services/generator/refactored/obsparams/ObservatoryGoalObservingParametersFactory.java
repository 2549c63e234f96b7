/*
 * Serves as the shared base for the observatory-goal factories, supplying science parameters taken
 * from the observatory goal itself. The calibrator-survey and radiometric-pointing factories
 * extend it and override only their calibration-parameter methods.
 */
package alma.obsprep.services.generator.refactored.obsparams;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;

/**
 * Base Factory for handling Observatory Goals
 * 
 */
public class ObservatoryGoalObservingParametersFactory extends AbstractObservingParametersFactory {

	public ObservatoryGoalObservingParametersFactory(SpectralSpec ss, TargetWithIntent obsTarget,
			RequestedArray requestedArray, SBGenerationContext sbContext) {
		super(ss, obsTarget, requestedArray, sbContext);
	}

	/**
	 * Returns the Science Parameters.
	 * 
	 * @return See summary.
	 */
	@Override
	public ScienceParameters getScienceParameters(SpectralSetupParameters ssp) {
		// The parent must be an ObservatoryGoal; any other parent, including null, fails with
		// IllegalArgumentException before anything is built.
		BusinessObject bo = ssp.getParent();
		if(! (bo instanceof ObservatoryGoal)){
			throw new IllegalArgumentException("ObservatoryGoalCalibratorParametersFactory only processes Observatory Goals!");
		}
		ObservatoryGoal goal = (ObservatoryGoal) bo;

		ScienceParameters scp = ScienceParameters.createScienceParameters();
		scp.setName("Cal Survey Params");
		SpectralSetupParameters spsp = goal.getSpectralSetupParameters();
		// The centre frequency of the representative window is copied with deepCopy, so the
		// science parameters do not hold the window's own instance.
		scp.setRepresentativeFrequency(spsp.getRepresentativeSpectralWindow().getCenterFrequency().deepCopy());
		scp.setRepresentativeBandwidth(spsp.getRepresentativeBandwidth());
		// The sensitivity goal is a fixed 10 Jy for every observatory goal.
		scp.setSensitivityGoal(Sensitivity.createSensitivity(10.0, Sensitivity.UNIT_JY));
		// The goal's integration time is converted to seconds; for example, 2 min becomes an
		// IntTimeSource of 120 s.
		scp.setIntegrationTime(IntTimeSource.createIntTimeSource(goal.getIntegrationTime().getContentInUnits(Time.UNIT_S), IntTimeSource.UNIT_S));
		return scp;
	}
}
