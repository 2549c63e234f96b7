package alma.hla.runtime.obsprep.bo;

import java.util.List;

/**
 * A business object that can be moved or copied from one parent to another.
 */
public interface CompositionChild extends IBusinessObject {

	/** The classes of the parents that can hold this object. */
	List<Class<? extends BusinessObject>> getParentTypes();

	/** Adds this object to the given parent, as its last child of this kind. */
	void addToParent(BusinessObject parent);

	/** Takes this object out of its parent. */
	void removeFromParent();
}
