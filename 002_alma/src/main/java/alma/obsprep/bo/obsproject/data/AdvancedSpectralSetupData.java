/*
 * Wraps an AdvancedSpectralSetupT binding object and offers a static factory, a typed deep copy
 * and access to its note. The note getter and setter read and write the binding object directly.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.AdvancedSpectralSetupT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.AdvancedSpectralSetup;

/**
 * The data part of {@link AdvancedSpectralSetup}: expert choices of a spectral setup.
 */
public abstract class AdvancedSpectralSetupData extends BusinessObject {

	public AdvancedSpectralSetupData(AdvancedSpectralSetupT castorObject) {
		super(castorObject);
	}

	@Override
	public AdvancedSpectralSetupT getCastorObject() {
		return (AdvancedSpectralSetupT) super.getCastorObject();
	}

	/**
	 * Calls the inherited create with the concrete AdvancedSpectralSetup class, since this class
	 * is abstract and cannot be built itself.
	 */
	public static AdvancedSpectralSetup createAdvancedSpectralSetup() {
		return create(AdvancedSpectralSetup.class);
	}

	@Override
	public AdvancedSpectralSetup deepCopy() {
		return (AdvancedSpectralSetup) super.deepCopy();
	}

	public String getNote() {
		return getCastorObject().getNote();
	}

	public void setNote(String note) {
		getCastorObject().setNote(note);
	}
}
