package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.services.generator.InvalidObsProgramParametersException;

import java.util.Collection;

/**
 * Template of the generators of the scheduling blocks of one array (12-m, 7-m, total power) for a
 * science goal. Each generator keeps its own generation context.
 */
public abstract class SBGeneratorTemplate {

	/** How the blocks of a goal are laid out: one goal may need several of these. */
	public enum SBGenerationSchema {
		STANDARD_CYCLE1, MULTIPLE_TUNING, SPECTRAL_SCAN, POLARISATION, ACA_7M, ACA_TP
	}

	/** The kind of array (and configuration) a block is made for. */
	public enum SchedBlockType {
		TWELVEMCOMPACTCONFIGURATION, TWELVEMEXTENDEDCONFIGURATION, SEVENM, TOTALPOWER
	}

	/**
	 * Final and made per generator, so subclass constructors can fill it in; getSBContext hands
	 * out this live object, not a copy.
	 */
	protected final SBGenerationContext sbContext = new SBGenerationContext();

	/**
	 * Kept apart from the sbType of sbContext; nothing here keeps the two in step.
	 */
	protected SchedBlockType schedBlockType;

	public SBGenerationContext getSBContext() {
		return sbContext;
	}

	/**
	 * The blocks for the goal, one collection for each set of blocks that belong together (one
	 * tuning, one spectral scan, ...).
	 */
	public abstract Collection<Collection<SchedBlock>> getSchedBlocks(ScienceGoal goal);

	/** The factor by which this generator scales the number of antennas of the time estimate. */
	public abstract double getAntennaMultiplier(ScienceGoal goal) throws InvalidObsProgramParametersException;
}
