/*
 * Builds the parameters of science goal blocks. getScienceParameters takes the representative
 * frequency and bandwidth, the sensitivity goal and a 60 s subscan aligned to correlator
 * integrations from the goal and the spectral setup. Phase, pointing, polarization and atmospheric
 * calibrations start from the superclass defaults. Then all three of their times are replaced
 * through applyTimer by a timer built on the same spectral spec and context. The phase timer
 * depends on the block type stored in the context, so that type must be set before phase
 * parameters are requested.
 */
package alma.obsprep.services.generator.refactored.obsparams;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetWithIntent;
import alma.obsprep.bo.schedblock.AtmosphericCalParameters;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.PointingCalParameters;
import alma.obsprep.bo.schedblock.PolarizationCalParameters;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGenerationContext;
import alma.obsprep.services.generator.refactored.sbbuilder.SBGeneratorTemplate.SchedBlockType;
import alma.valuetypes.Frequency;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;

import java.util.EnumSet;

/**
 * Factory for Science Goals: the science parameters come from the goal's performance parameters,
 * and the phase, pointing, polarization and atmospheric times from the timers. 12-m blocks take
 * their phase times from the array configuration.
 */
public class ScienceGoalObservingParametersFactory extends AbstractObservingParametersFactory {

	/**
	 * Block types whose phase times come from the configuration-driven timer; every other type,
	 * including none, takes the plain phase timer.
	 */
	private static final EnumSet<SchedBlockType> TWELVE_M_TYPES = EnumSet.of(SchedBlockType.TWELVEMCOMPACTCONFIGURATION,
			SchedBlockType.TWELVEMEXTENDEDCONFIGURATION);

	private final ScienceGoal goal;

	public ScienceGoalObservingParametersFactory(ScienceGoal goal, SpectralSpec ss, TargetWithIntent obsTarget,
			RequestedArray requestedArray, SBGenerationContext sbContext) {
		super(ss, obsTarget, requestedArray, sbContext);
		this.goal = goal;
	}

	/** The given seconds made a whole number of correlator integrations, e.g. 60 s with 10.08 s integrations gives 60.48 s. */
	public Time getAlignedSubscanDuration(double seconds) {
		return getAlignedSubscanDuration(Time.createTimeSec(seconds));
	}

	/** The integration time is left for the target creator to compute. */
	@Override
	public ScienceParameters getScienceParameters(SpectralSetupParameters ssp) {
		ScienceParameters scp = ScienceParameters.createScienceParameters();
		scp.setName("ScienceParameters");
		scp.setRepresentativeFrequency(ssp.getRepresentativeFrequencySky());
		Frequency bandwidth = ssp.getRepresentativeBandwidth();
		// A null bandwidth leaves the science parameters' own value in place.
		if (bandwidth != null) {
			scp.setRepresentativeBandwidth(bandwidth);
		}
		// The sensitivity is read in jansky and rebuilt, so the result is always expressed in Jy,
		// whatever unit the goal uses.
		double jansky = goal.getPerformanceParameters().getDesiredSensitivity().getContentInUnits(Sensitivity.UNIT_JY);
		scp.setSensitivityGoal(Sensitivity.createSensitivity(jansky, Sensitivity.UNIT_JY));
		scp.setSubScanDuration(getAlignedSubscanDuration(60.0));
		return scp;
	}

	@Override
	protected PhaseCalParameters getPhaseCalParameters(int index) {
		BaseCalibrationTimer timer;
		// EnumSet.contains returns false for null, so a context without a block type takes the
		// plain phase timer.
		if (TWELVE_M_TYPES.contains(sbContext.getSBType())) {
			timer = new ConfigurationDrivenPhaseTimer(goal, ss, sbContext);
		} else {
			timer = new PhaseTimer(ss, sbContext) {
				@Override
				public Time getDefaultIntegrationTime() {
					// Outside 12-m blocks the integration is fixed at 30 s, while the cycle time
					// and subscan come from the timer.
					return Time.createTimeSec(30);
				}
			};
		}
		return applyTimer(super.getPhaseCalParameters(index), timer);
	}

	@Override
	protected PointingCalParameters getPointingCalParameters(int index) {
		return applyTimer(super.getPointingCalParameters(index), new PointingTimer(ss, sbContext) {
			@Override
			public Time getDefaultIntegrationTime() {
				// Pointing integrations are fixed at 20 s; the excursion and accuracy from the
				// superclass stay as they are.
				return Time.createTimeSec(20);
			}
		});
	}

	@Override
	protected PolarizationCalParameters getPolarizationCalParameters(int index) {
		return applyTimer(super.getPolarizationCalParameters(index), new PolarizationTimer(ss, sbContext) {
		});
	}

	@Override
	protected AtmosphericCalParameters getAtmosphericCalParameters(int index) {
		// Atmospheric times vary with the band. At band 7, for example, the cycle is 8 min, the
		// integration 5 s, and the subscan that 5 s aligned to correlator integrations.
		return applyTimer(super.getAtmosphericCalParameters(index), new AtmosphericTimer(ss, sbContext));
	}
}
