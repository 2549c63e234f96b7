package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.services.experts.Configuration;
import alma.obsprep.services.generator.refactored.RequestedArray;

import java.util.EnumSet;

/**
 * What the parts of a generation share: the goal, the array, the kind of block, the schemas and
 * the array configuration. The setters return the context so that they can be chained.
 */
public class SBGenerationContext {

	private ScienceGoal goal;
	private RequestedArray array;
	private SBGeneratorTemplate.SchedBlockType sbType;
	/**
	 * Null until setSBGenerationSchema is called.
	 */
	private EnumSet<SBGeneratorTemplate.SBGenerationSchema> schemas;
	private Configuration configuration;

	public ScienceGoal getGoal() {
		return goal;
	}

	public SBGenerationContext setScienceGoal(ScienceGoal goal) {
		this.goal = goal;
		return this;
	}

	public RequestedArray getArray() {
		return array;
	}

	public SBGenerationContext setArray(RequestedArray array) {
		this.array = array;
		return this;
	}

	public SBGeneratorTemplate.SchedBlockType getSBType() {
		return sbType;
	}

	public SBGenerationContext setSBType(SBGeneratorTemplate.SchedBlockType sbType) {
		this.sbType = sbType;
		return this;
	}

	public EnumSet<SBGeneratorTemplate.SBGenerationSchema> getSchemaToUseForSBGeneration() {
		return schemas;
	}

	/**
	 * Stored as given, not copied: later changes to the caller's set show up in this context.
	 */
	public SBGenerationContext setSBGenerationSchema(EnumSet<SBGeneratorTemplate.SBGenerationSchema> schemas) {
		this.schemas = schemas;
		return this;
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public SBGenerationContext setConfiguration(Configuration configuration) {
		this.configuration = configuration;
		return this;
	}

	/** Whether the goal belongs to a VLBI proposal; false without a goal or when that is unknown. */
	public boolean isVLBI() {
		try {
			// Both goal and proposal may be null. An unresolvable proposal is treated as not VLBI
			// rather than failing generation.
			return goal != null && goal.getObsProposal() != null && goal.getObsProposal().isVLBI();
		} catch (UnknownEntityException e) {
			return false;
		}
	}

	/** A copy to change without touching this context; goal and configuration are shared. */
	public SBGenerationContext deepCopy() {
		SBGenerationContext copy = new SBGenerationContext();
		copy.goal = goal;
		copy.array = array;
		copy.sbType = sbType;
		// The schema set is copied so the copy's set can change alone; a null set stays null,
		// since EnumSet.copyOf would throw on it.
		copy.schemas = schemas == null ? null : EnumSet.copyOf(schemas);
		copy.configuration = configuration;
		return copy;
	}
}
