package alma.obsprep.ot.boEditors;

/**
 * Generates the observing units (ObsUnitSet and SchedBlocks) of a science goal.
 */
public interface Wizard {

	/**
	 * @param markGenerated whether the goal keeps a reference to the ObsUnitSet made for it
	 */
	void generate(boolean markGenerated) throws Exception;
}
