/*
 * Wraps an EllipseT binding object but exposes no values of its own, only the typed factory and
 * deep copy. Anything else comes from the inherited BusinessObject methods.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.EllipseT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.Ellipse;

/**
 * The data part of {@link Ellipse}: an elliptical field.
 */
public abstract class EllipseData extends BusinessObject {

	public EllipseData(EllipseT castorObject) {
		super(castorObject);
	}

	@Override
	public EllipseT getCastorObject() {
		return (EllipseT) super.getCastorObject();
	}

	public static Ellipse createEllipse() {
		return create(Ellipse.class);
	}

	@Override
	public Ellipse deepCopy() {
		return (Ellipse) super.deepCopy();
	}
}
