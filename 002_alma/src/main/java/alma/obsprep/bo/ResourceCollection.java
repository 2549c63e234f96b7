package alma.obsprep.bo;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.SchedBlock;

/**
 * The folder of the resources of a scheduling block in the project tree: the field sources,
 * spectral specs and observing parameters that its targets use. It holds no data of its own; what
 * is dropped on it goes to its scheduling block.
 */
public class ResourceCollection extends BusinessObject {

	private final SchedBlock schedBlock;

	public ResourceCollection(SchedBlock schedBlock) {
		// An empty Object as binding object, as the folder keeps only its scheduling block.
		super(new Object());
		this.schedBlock = schedBlock;
	}

	public SchedBlock getSchedBlock() {
		return schedBlock;
	}
}
