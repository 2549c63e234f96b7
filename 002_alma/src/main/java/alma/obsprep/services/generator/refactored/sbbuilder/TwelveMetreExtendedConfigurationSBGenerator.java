/*
 * Chooses the array configuration and angular-resolution range for 12 m SchedBlocks of the
 * extended-configuration type. The constructor marks the shared generation context as this type on
 * the 12 m array, then stores the configuration picked for the science goal. VLBI proposals get
 * the most compact 12 m configuration. Other goals get the best configuration for their desired
 * angular resolution and representative sky frequency. When the base class later asks for
 * resolution ranges, the same lookup is repeated and turned into one band of ±10% around the
 * achievable resolution.
 */
package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.hla.runtime.obsprep.util.Log;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.Range;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.experts.InvalidConfigurationParametersException;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Frequency;

import java.util.ArrayList;
import java.util.List;

public class TwelveMetreExtendedConfigurationSBGenerator extends TwelveMetreSBGenerator {

	/**
	 * Returns a fixed multiplier of 1 whatever the goal holds.
	 */
	@Override
	public double getAntennaMultiplier(ScienceGoal p_sg)
			throws InvalidObsProgramParametersException {
		//FIXME: Check if algorithm is accurate for this mode
		return 1d;
	}
	
	/**
	 * The configuration is fixed here, once, so the goal must already hold its proposal,
	 * performance parameters and frequency when the generator is built.
	 */
	public TwelveMetreExtendedConfigurationSBGenerator(ScienceGoal p_sg) throws InvalidObsProgramParametersException, InvalidConfigurationParametersException {
		schedBlockType = SBGeneratorTemplate.SchedBlockType.TWELVEMEXTENDEDCONFIGURATION;
		sbContext.setSBType(SBGeneratorTemplate.SchedBlockType.TWELVEMEXTENDEDCONFIGURATION)
				.setArray(RequestedArray.TWELVE_M);
		sbContext.setConfiguration(determineConfigurationToBeUsed(p_sg));
	}

	/**
	 * The VLBI check comes before the resolution lookup, so a VLBI goal never needs valid
	 * performance parameters.
	 */
	private Configuration determineConfigurationToBeUsed(ScienceGoal p_sg) throws InvalidObsProgramParametersException, InvalidConfigurationParametersException{
		if (p_sg == null) throw new NullPointerException("Illegal argument - the argument " +
				"goal cannot be null");
		try {
			// When the VLBI status or the compact configuration cannot be determined, the cause is
			// logged and rethrown wrapped in InvalidObsProgramParametersException.
			if (p_sg.getObsProposal().isVLBI()) {
				Configuration c = Configuration.getMostCompactConfiguration(RequestedArray.TWELVE_M);
				return c;
			}
		} catch (UnknownEntityException | Configuration.UnableToDetermineConfigurationException e) {
			Log.logger(TwelveMetreExtendedConfigurationSBGenerator.class).warning("Unable to determine if project is a VLBI project");
			throw new InvalidObsProgramParametersException(e);
		}
		PerformanceParameters perfParams = p_sg.getPerformanceParameters();
		Frequency repr_freq = p_sg.getRepresentativeFrequencyInSky();
		Configuration bestConfig = null;

		try {
			// If no configuration suits the requested resolution at this frequency, the failure is
			// logged as severe and wrapped, so construction fails.
			bestConfig = Configuration.getBestConfiguration(
					perfParams.getDesiredAngularResolution(), repr_freq, RequestedArray.TWELVE_M, p_sg.getTargetParameters());
		} catch (InvalidConfigurationParametersException e) {
			Log.logger(this).severe("Cannot establish the best array configuration for a desired " +
					"angular resolution of " + perfParams.getDesiredAngularResolution() + 
					" with a rep. freq of " + repr_freq);
			throw new InvalidObsProgramParametersException(e);
		} 
		return bestConfig;
	}

	@Override
	protected List<Range> calcBLResolutionRange(ScienceGoal p_sg)
			throws InvalidObsProgramParametersException, ObsProposal.VLBIProposalDetectedException {
		if (p_sg == null) throw new NullPointerException("Illegal argument - the argument " +
				"goal cannot be null");
		try {
			// A VLBI goal throws VLBIProposalDetectedException instead of returning ranges; the
			// base getSchedBlocks catches it and keeps the SchedBlocks without resolution or
			// hour-angle limits.
			if (p_sg.getObsProposal().isVLBI()) throw new ObsProposal.VLBIProposalDetectedException();
		} catch (UnknownEntityException e) {
			Log.logger(TwelveMetreExtendedConfigurationSBGenerator.class).warning("Unable to determine if project is a VLBI project");
			throw new InvalidObsProgramParametersException(e);
		}
		List<Range> ranges = new ArrayList<Range>();

		PerformanceParameters perfParams = p_sg.getPerformanceParameters();
		Frequency repr_freq = p_sg.getRepresentativeFrequencyInSky();
		Configuration bestConfig = null;
		double angularResolution = -1;
		try {
			bestConfig = Configuration.getBestConfiguration(
					perfParams.getDesiredAngularResolution(), repr_freq, RequestedArray.TWELVE_M, p_sg.getTargetParameters());
			// The band is centred on the resolution the chosen configuration can actually reach at
			// this frequency, not on the desired value.
			angularResolution = 
				bestConfig.getAchievableResolution(repr_freq.getContentInGHz(), p_sg.getTargetParameters(), RequestedArray.TWELVE_M);
		} catch (InvalidConfigurationParametersException e) {
			Log.logger(this).severe("Cannot establish the best array configuration for a desired " +
					"angular resolution of " + perfParams.getDesiredAngularResolution() + 
					" with a rep. freq of " + repr_freq);
			throw new InvalidObsProgramParametersException(e);
		}
		// The band is the achievable value ±10%: an achievable 0.5 gives 0.45 to 0.55.
		double minRangeValue = angularResolution - (angularResolution*0.1);
		double maxRangeValue = angularResolution + (angularResolution*0.1);
		Range range = new Range(minRangeValue, maxRangeValue); 
		// Only one range is returned, so the base class makes one set of copies per hour-angle
		// range.
		ranges.add(range);
		return ranges;
	}

}
