package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ExpertParameterT;
import alma.obsprep.bo.schedblock.data.ExpertParameterData;

/**
 * A keyword and value that experts give observing parameters, outside their usual fields.
 */
public class ExpertParameter extends ExpertParameterData {

	public ExpertParameter(ExpertParameterT castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// Empty strings rather than null, so a new parameter starts with both fields set.
		setKeyword("");
		setValue("");
	}
}
