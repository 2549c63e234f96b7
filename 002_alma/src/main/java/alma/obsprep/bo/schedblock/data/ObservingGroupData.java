/*
 * Keeps a named, indexed group in the bound ObservingGroupT, and holds its ordered targets as
 * parts under the key "orderedTarget". The index and name go straight to the bound object. The
 * target list goes through BusinessObject's part methods, so the two kinds of data are read by
 * different paths.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.ObservingGroupT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.OrderedTarget;

/**
 * The data part of {@link ObservingGroup}: a group of targets observed together, in order.
 */
public abstract class ObservingGroupData extends BusinessObject {

	public ObservingGroupData(ObservingGroupT castorObject) {
		super(castorObject);
	}

	@Override
	public ObservingGroupT getCastorObject() {
		return (ObservingGroupT) super.getCastorObject();
	}

	public static ObservingGroup createObservingGroup() {
		return create(ObservingGroup.class);
	}

	@Override
	public ObservingGroup deepCopy() {
		return (ObservingGroup) super.deepCopy();
	}

	/**
	 * An unset index reads as 0, so a group with no index and a group at index 0 look the same to
	 * callers.
	 */
	public int getIndex() {
		Integer v = getCastorObject().getIndex();
		return v == null ? 0 : v;
	}

	public void setIndex(int index) {
		getCastorObject().setIndex(index);
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		getCastorObject().setName(name);
	}

	public OrderedTarget[] getOrderedTarget() {
		return getParts("orderedTarget", OrderedTarget.class);
	}

	/**
	 * Builds the whole array first and then indexes it, so the index must lie within that array.
	 */
	public OrderedTarget getOrderedTarget(int index) {
		return getOrderedTarget()[index];
	}

	public void addOrderedTarget(OrderedTarget orderedTarget) {
		addPart("orderedTarget", -1, orderedTarget);
	}

	public void removeOrderedTarget(OrderedTarget orderedTarget) {
		removePart("orderedTarget", orderedTarget);
	}
}
