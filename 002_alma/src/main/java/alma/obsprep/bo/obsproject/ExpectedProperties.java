package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ExpectedPropertiesT;
import alma.obsprep.bo.obsproject.data.ExpectedPropertiesData;
import alma.valuetypes.UserFrequency;

public class ExpectedProperties extends ExpectedPropertiesData {

	public ExpectedProperties(ExpectedPropertiesT castorObject) {
		super(castorObject);
	}

	/**
	 * Sets a copy of the line width, which keeps the frequency at which its speed units convert;
	 * the given width stays with its owner.
	 */
	public void setExpectedLineWidthAndReferenceFrequency(UserFrequency width) {
		// A null width throws NullPointerException here, before anything is set.
		setExpectedLineWidth(width.deepCopy());
	}
}
