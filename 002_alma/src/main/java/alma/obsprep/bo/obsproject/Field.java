package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.FieldT;
import alma.obsprep.bo.obsproject.data.FieldData;

public abstract class Field extends FieldData {

	public Field(FieldT castorObject) {
		super(castorObject);
	}
}
