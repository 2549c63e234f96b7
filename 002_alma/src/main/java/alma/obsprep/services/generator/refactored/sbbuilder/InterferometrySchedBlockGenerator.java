package alma.obsprep.services.generator.refactored.sbbuilder;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.obsprep.services.generator.refactored.SchedBlockWorker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Generates the scheduling block of a goal for an interferometric array: one block, made by a
 * {@link SchedBlockWorker} in this generator's context.
 */
public abstract class InterferometrySchedBlockGenerator extends SBGeneratorTemplate {

	public InterferometrySchedBlockGenerator(RequestedArray array) {
		// sbContext is a field initializer in the superclass, so it already exists when this
		// constructor body runs.
		sbContext.setArray(array);
	}

	@Override
	public Collection<Collection<SchedBlock>> getSchedBlocks(ScienceGoal goal) {
		// Set on the shared context before the worker reads it; each call replaces the previous
		// goal.
		sbContext.setScienceGoal(goal);
		SchedBlock sb = new SchedBlockWorker(goal, sbContext).getSchedBlock();
		Collection<Collection<SchedBlock>> result = new ArrayList<Collection<SchedBlock>>();
		// A mutable list rather than the singleton itself, so callers can add blocks to the group.
		result.add(new ArrayList<SchedBlock>(Collections.singletonList(sb)));
		return result;
	}
}
