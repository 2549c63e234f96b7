/*
 * Wraps an ExpertParameterT binding as a keyword and value pair. Both are plain strings read and
 * written directly on the binding, with no parsing or checking.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.ExpertParameterT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.ExpertParameter;

/**
 * The data part of {@link ExpertParameter}: a keyword and its value.
 */
public abstract class ExpertParameterData extends BusinessObject {

	public ExpertParameterData(ExpertParameterT castorObject) {
		super(castorObject);
	}

	@Override
	public ExpertParameterT getCastorObject() {
		return (ExpertParameterT) super.getCastorObject();
	}

	public static ExpertParameter createExpertParameter() {
		return create(ExpertParameter.class);
	}

	@Override
	public ExpertParameter deepCopy() {
		return (ExpertParameter) super.deepCopy();
	}

	public String getKeyword() {
		return getCastorObject().getKeyword();
	}

	public void setKeyword(String keyword) {
		getCastorObject().setKeyword(keyword);
	}

	public String getValue() {
		return getCastorObject().getValue();
	}

	public void setValue(String value) {
		// The value is stored as a string whatever it represents, so any conversion is left to its
		// readers.
		getCastorObject().setValue(value);
	}
}
