/*
 * Base for workers that turn a science goal into scheduling blocks. The constructor stores the
 * goal and fetches the site characteristics and ALMA capabilities instances, and subclasses
 * produce the blocks in getSchedBlocks, reporting failures as WizardSBGenerationException.
 */
package alma.obsprep.services.generator;

import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.observatorycharacteristics.site.SiteCharacteristics;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;

import java.util.ArrayList;

public abstract class AbstractSchedBlockWorker {

	protected ScienceGoal scienceGoal;
	protected SiteCharacteristics siteChar;
	protected AlmaCapabilities capabilities;

	public AbstractSchedBlockWorker(ScienceGoal scienceGoal) {
		super();
		this.scienceGoal = scienceGoal;
		this.siteChar = SiteCharacteristics.getInstance();
		this.capabilities = AlmaCapabilities.getInstance();
	}
	
	protected abstract ArrayList<SchedBlock> getSchedBlocks() throws WizardSBGenerationException;

}
