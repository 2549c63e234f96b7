/*
 * Wraps an AdvancedWindowSetupT binding object and offers a static factory, a typed deep copy and
 * access to its note. The note is read and written directly on the binding object.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.AdvancedWindowSetupT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.AdvancedWindowSetup;

/**
 * The data part of {@link AdvancedWindowSetup}: expert choices of a spectral window.
 */
public abstract class AdvancedWindowSetupData extends BusinessObject {

	public AdvancedWindowSetupData(AdvancedWindowSetupT castorObject) {
		super(castorObject);
	}

	@Override
	public AdvancedWindowSetupT getCastorObject() {
		return (AdvancedWindowSetupT) super.getCastorObject();
	}

	/**
	 * Calls the inherited create with the concrete AdvancedWindowSetup class, because this
	 * abstract class cannot be built itself.
	 */
	public static AdvancedWindowSetup createAdvancedWindowSetup() {
		return create(AdvancedWindowSetup.class);
	}

	@Override
	public AdvancedWindowSetup deepCopy() {
		return (AdvancedWindowSetup) super.deepCopy();
	}

	public String getNote() {
		return getCastorObject().getNote();
	}

	public void setNote(String note) {
		getCastorObject().setNote(note);
	}
}
