package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ExpectedPropertiesT;
import alma.obsprep.bo.obsproject.data.ExpectedPropertiesData;

public class ExpectedProperties extends ExpectedPropertiesData {

	public ExpectedProperties(ExpectedPropertiesT castorObject) {
		super(castorObject);
	}
}
