package alma.obsprep.services.generator;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ObsUnitSet;
import alma.obsprep.bo.obsproject.ScienceGoal;

/**
 * Base for sched block generators working on one science goal and one ObsUnitSet. The logger is
 * bound to the concrete subclass.
 */
public abstract class AbstractSBGenerator implements SchedBlockGenerator {

	protected ScienceGoal scienceGoal;
	protected ObsUnitSet obsUnitSet;
	protected alma.hla.runtime.obsprep.util.Log.Logger logger;

    public AbstractSBGenerator(ScienceGoal scienceGoal, ObsUnitSet obsUnitSet) {
		super();
		this.logger = Log.logger(this);
		this.scienceGoal = scienceGoal;
		this.obsUnitSet = obsUnitSet;
    }
	
    /**
     * Execute the generation of a schedblock
     */
    public  abstract void generate() throws WizardSBGenerationException ;

    /**
     * Executes some validation on the generation request.
     * @return true when it is decided to make a scheduling block for this scienceGoal and obsUnitSet.
     * @throws WizardSBGenerationException
     */
    protected boolean canGenerate() throws WizardSBGenerationException {
		// By default every request is accepted; subclasses override this to refuse generation.
		return true;
    }

}
