// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.UserAngleT;

public class RectangleT extends FieldT {
	private AngleT long_;
	private AngleT short_;
	private AngleT pALong;
	private UserAngleT spacing;
	private FrequencyT referenceFrequency;

	public AngleT getLong() {
		return long_;
	}

	public void setLong(AngleT long_) {
		this.long_ = long_;
	}

	public AngleT getShort() {
		return short_;
	}

	public void setShort(AngleT short_) {
		this.short_ = short_;
	}

	public AngleT getPALong() {
		return pALong;
	}

	public void setPALong(AngleT pALong) {
		this.pALong = pALong;
	}

	public UserAngleT getSpacing() {
		return spacing;
	}

	public void setSpacing(UserAngleT spacing) {
		this.spacing = spacing;
	}

	public FrequencyT getReferenceFrequency() {
		return referenceFrequency;
	}

	public void setReferenceFrequency(FrequencyT referenceFrequency) {
		this.referenceFrequency = referenceFrequency;
	}
}
