package alma.obsprep.services.generator.refactored;

import alma.obsprep.services.generator.refactored.intermediatetarget.IntermediateTarget;

import java.util.Collection;
import java.util.List;

/**
 * Implementations decide the grouping rule; each returned list is one group taken from the given
 * targets.
 */
public interface IntermediateTargetSplitter {
    /**
     * Groups the given targets into lists.
     * 
     * @param targetList
     * the targets to split
     * @return
     * Returns the grouped target lists.
     */
	public Collection<List<IntermediateTarget>> splitTargets(List<IntermediateTarget> targetList);
	
}
