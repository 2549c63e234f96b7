package alma.obsprep.services.generator;

/**
 * Generates the scheduling blocks of a goal into an ObsUnitSet.
 */
public interface SchedBlockGenerator {

	/**
	 * Failures come as WizardSBGenerationException, which is unchecked.
	 */
	void generate() throws WizardSBGenerationException;
}
