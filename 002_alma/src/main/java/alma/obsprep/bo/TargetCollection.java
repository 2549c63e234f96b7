package alma.obsprep.bo;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.SchedBlock;

/**
 * The folder of the targets of a scheduling block in the project tree. It holds no data of its
 * own; what is dropped on it goes to its scheduling block.
 */
public class TargetCollection extends BusinessObject {

	/**
	 * The scheduling block that receives whatever is dropped on this folder; it is set once and
	 * never changes.
	 */
	private final SchedBlock schedBlock;

	public TargetCollection(SchedBlock schedBlock) {
		// The folder keeps no data of its own, so the business object is given a new empty object.
		super(new Object());
		this.schedBlock = schedBlock;
	}

	public SchedBlock getSchedBlock() {
		return schedBlock;
	}
}
