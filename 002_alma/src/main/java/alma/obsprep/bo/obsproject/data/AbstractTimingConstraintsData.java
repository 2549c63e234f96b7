/*
 * Wraps an AbstractTimingConstraintsT binding object and exposes only its free-text note. There is
 * no static create method here, so instances come only from subclasses.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.AbstractTimingConstraintsT;
import alma.hla.runtime.obsprep.bo.BusinessObject;

/**
 * The data part of {@link alma.obsprep.bo.obsproject.AbstractTimingConstraints}: what the timing constraints share.
 */
public abstract class AbstractTimingConstraintsData extends BusinessObject {

	public AbstractTimingConstraintsData(AbstractTimingConstraintsT castorObject) {
		super(castorObject);
	}

	@Override
	public AbstractTimingConstraintsT getCastorObject() {
		// Narrows the inherited object to AbstractTimingConstraintsT, the type this constructor
		// requires.
		return (AbstractTimingConstraintsT) super.getCastorObject();
	}

	public String getNote() {
		return getCastorObject().getNote();
	}

	public void setNote(String note) {
		getCastorObject().setNote(note);
	}
}
