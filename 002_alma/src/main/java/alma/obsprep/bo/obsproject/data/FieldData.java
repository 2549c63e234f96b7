/*
 * Wraps a FieldT binding object with what every field shares: a name on the binding object and a
 * centre part. It has no static create, so instances come from subclasses.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.FieldT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.SkyCoordinates;

/**
 * The data part of {@link alma.obsprep.bo.obsproject.Field}: what the fields of a target share.
 */
public abstract class FieldData extends BusinessObject {

	public FieldData(FieldT castorObject) {
		super(castorObject);
	}

	@Override
	public FieldT getCastorObject() {
		return (FieldT) super.getCastorObject();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		getCastorObject().setName(name);
	}

	public SkyCoordinates getCentre() {
		return getPart("centre", SkyCoordinates.class);
	}

	/**
	 * Reads the centre through gettruePart with no class argument, unlike getCentre.
	 */
	public SkyCoordinates gettrueCentre() {
		return gettruePart("centre");
	}

	public void setCentre(SkyCoordinates centre) {
		setPart("centre", centre);
	}
}
