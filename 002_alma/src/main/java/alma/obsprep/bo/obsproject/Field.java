package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.FieldT;
import alma.obsprep.bo.obsproject.data.FieldData;

public abstract class Field extends FieldData {

	public Field(FieldT castorObject) {
		super(castorObject);
	}

	/** The pointings that observe the field with the 12 m array: one, unless the field is mosaiced. */
	public int getNumberOfPointings() {
		// A subclass with a mosaic overrides this; the base always gives one.
		return 1;
	}
}
