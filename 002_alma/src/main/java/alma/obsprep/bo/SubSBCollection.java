package alma.obsprep.bo;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.SchedBlock;

/**
 * The folder of one kind of part of a scheduling block in the project tree, e.g. its field sources.
 * It holds no data of its own; what is dropped on it goes to its scheduling block.
 */
public class SubSBCollection extends BusinessObject {

	private final SchedBlock schedBlock;

	private final Class<? extends BusinessObject> kind;

	public SubSBCollection(SchedBlock schedBlock, Class<? extends BusinessObject> kind) {
		// An empty Object as binding object; the folder holds only its scheduling block and the
		// kind it shows.
		super(new Object());
		this.schedBlock = schedBlock;
		this.kind = kind;
	}

	public SchedBlock getSchedBlock() {
		return schedBlock;
	}

	public Class<? extends BusinessObject> getKind() {
		return kind;
	}

	/** True when objects of the given class belong in this folder (subclasses of its kind too). */
	public boolean isCollectionOf(Class<?> type) {
		// The folder's kind must be the class itself or a supertype of it, e.g. kind
		// BusinessObject accepts every business object.
		return kind.isAssignableFrom(type);
	}
}
