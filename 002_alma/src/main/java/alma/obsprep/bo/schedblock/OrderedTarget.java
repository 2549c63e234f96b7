package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.OrderedTargetT;
import alma.obsprep.bo.schedblock.data.OrderedTargetData;

/**
 * A target at its place in an observing group.
 */
public class OrderedTarget extends OrderedTargetData {

	/**
	 * Adds no state of its own; the binding object goes straight to the superclass.
	 */
	public OrderedTarget(OrderedTargetT castorObject) {
		super(castorObject);
	}
}
