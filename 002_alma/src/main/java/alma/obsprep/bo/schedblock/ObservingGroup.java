package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ObservingGroupT;
import alma.obsprep.bo.schedblock.data.ObservingGroupData;

/**
 * A group of targets observed together, in order.
 */
public class ObservingGroup extends ObservingGroupData {

	/**
	 * Adds no state of its own; the binding object goes straight to the superclass.
	 */
	public ObservingGroup(ObservingGroupT castorObject) {
		super(castorObject);
	}
}
