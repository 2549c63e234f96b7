// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;

public class SchedulingConstraintsT {
	private AngleT minAcceptableAngResolution;
	private AngleT maxAcceptableAngResolution;
	private Double dynamicRange;
	private FrequencyT representativeFrequency;
	private String representativeReceiverBand;

	public AngleT getMinAcceptableAngResolution() {
		return minAcceptableAngResolution;
	}

	public void setMinAcceptableAngResolution(AngleT minAcceptableAngResolution) {
		this.minAcceptableAngResolution = minAcceptableAngResolution;
	}

	public AngleT getMaxAcceptableAngResolution() {
		return maxAcceptableAngResolution;
	}

	public void setMaxAcceptableAngResolution(AngleT maxAcceptableAngResolution) {
		this.maxAcceptableAngResolution = maxAcceptableAngResolution;
	}

	public Double getDynamicRange() {
		return dynamicRange;
	}

	public void setDynamicRange(Double dynamicRange) {
		this.dynamicRange = dynamicRange;
	}

	public FrequencyT getRepresentativeFrequency() {
		return representativeFrequency;
	}

	public void setRepresentativeFrequency(FrequencyT representativeFrequency) {
		this.representativeFrequency = representativeFrequency;
	}

	public String getRepresentativeReceiverBand() {
		return representativeReceiverBand;
	}

	public void setRepresentativeReceiverBand(String representativeReceiverBand) {
		this.representativeReceiverBand = representativeReceiverBand;
	}
}
