/*
 * Holds an off-source reference position as two value parts: the reference sky coordinates and the
 * sub-scan duration. Each is stored through BusinessObject under a key named after its field.
 * Nothing here reads the bound ReferenceT directly.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.ReferenceT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.Reference;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Time;

/**
 * The data part of {@link Reference}: an off-source reference position of a field source.
 */
public abstract class ReferenceData extends BusinessObject {

	public ReferenceData(ReferenceT castorObject) {
		super(castorObject);
	}

	@Override
	public ReferenceT getCastorObject() {
		return (ReferenceT) super.getCastorObject();
	}

	public static Reference createReference() {
		return create(Reference.class);
	}

	@Override
	public Reference deepCopy() {
		return (Reference) super.deepCopy();
	}

	/**
	 * Getter and setter share the key "referenceCoordinates", so renaming it means changing both.
	 */
	public SkyCoordinates getReferenceCoordinates() {
		return getPart("referenceCoordinates", SkyCoordinates.class);
	}

	public void setReferenceCoordinates(SkyCoordinates referenceCoordinates) {
		setPart("referenceCoordinates", referenceCoordinates);
	}

	public Time getSubScanDuration() {
		return getPart("subScanDuration", Time.class);
	}

	public void setSubScanDuration(Time subScanDuration) {
		setPart("subScanDuration", subScanDuration);
	}
}
