/*
 * Places a target at an index within a group and remembers the Target it was set to, so that
 * getTarget can still answer when the reference resolves to nothing. setTarget writes both the
 * reference and the local record, and getTarget tries the reference first. Copying carries the
 * record over to the new object.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.OrderedTargetT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.obsprep.bo.schedblock.OrderedTarget;
import alma.obsprep.bo.schedblock.Target;

/**
 * The data part of {@link OrderedTarget}: a target at its place in an observing group.
 */
public abstract class OrderedTargetData extends BusinessObject {

	private final LinkedParts linked = new LinkedParts();

	public OrderedTargetData(OrderedTargetT castorObject) {
		super(castorObject);
	}

	@Override
	public OrderedTargetT getCastorObject() {
		return (OrderedTargetT) super.getCastorObject();
	}

	public static OrderedTarget createOrderedTarget() {
		return create(OrderedTarget.class);
	}

	@Override
	public OrderedTarget deepCopy() {
		return (OrderedTarget) super.deepCopy();
	}

	public int getIndex() {
		Integer v = getCastorObject().getIndex();
		return v == null ? 0 : v;
	}

	public void setIndex(int index) {
		getCastorObject().setIndex(index);
	}

	/**
	 * Falls back to the recorded Target only when the reference resolves to null and the bound
	 * object still holds a reference.
	 */
	public Target getTarget() {
		return linked.get(this.<Target>getPartRef("targetRef"), getCastorObject().getTargetRef());
	}

	public void setTarget(Target target) {
		setPartRef("targetRef", target);
		linked.put(target);
	}

	@Override
	protected void initAttribsAndPartsFrom(IBusinessObject source, Copier map) throws CopyException {
		super.initAttribsAndPartsFrom(source, map);
		// Runs after the inherited copy, and the cast expects the source to be an
		// OrderedTargetData as well.
		linked.putAll(((OrderedTargetData) source).linked);
	}
}
