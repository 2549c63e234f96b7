package alma.obsprep.bo.annotations;

import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.obsprep.bo.schedblock.Target;

/**
 * A part of a scheduling block that targets use (a field source, a spectral spec, observing
 * parameters): it is copied along with a target.
 */
public interface AttachableToTarget extends IBusinessObject {

	/** The targets of the block that use this object. */
	Target[] getTargetList();

	/**
	 * Makes the target one of the targets that use this object; detachFrom does the reverse.
	 */
	void attachTo(Target target);

	void detachFrom(Target target);
}
