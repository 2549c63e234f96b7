/*
 * Ties a single pointing to its SinglePointT binding object on top of Field and adds no fields of
 * its own. It narrows the binding object and copy types and offers createSinglePoint as the
 * factory.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.SinglePointT;
import alma.obsprep.bo.obsproject.Field;
import alma.obsprep.bo.obsproject.SinglePoint;

/**
 * The data part of {@link SinglePoint}: a single pointing.
 */
public abstract class SinglePointData extends Field {

	public SinglePointData(SinglePointT castorObject) {
		super(castorObject);
	}

	@Override
	public SinglePointT getCastorObject() {
		return (SinglePointT) super.getCastorObject();
	}

	public static SinglePoint createSinglePoint() {
		return create(SinglePoint.class);
	}

	@Override
	public SinglePoint deepCopy() {
		return (SinglePoint) super.deepCopy();
	}
}
