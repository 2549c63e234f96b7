// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.entity.xmlbinding.valuetypes.IntTimeSourceT;
import alma.entity.xmlbinding.valuetypes.SensitivityT;
import alma.entity.xmlbinding.valuetypes.TimeT;

public class ScienceParametersT extends ObservingParametersT {
	private FrequencyT representativeFrequency;
	private FrequencyT representativeBandwidth;
	private SensitivityT sensitivityGoal;
	private IntTimeSourceT integrationTime;
	private TimeT subScanDuration;

	public FrequencyT getRepresentativeFrequency() {
		return representativeFrequency;
	}

	public void setRepresentativeFrequency(FrequencyT representativeFrequency) {
		this.representativeFrequency = representativeFrequency;
	}

	public FrequencyT getRepresentativeBandwidth() {
		return representativeBandwidth;
	}

	public void setRepresentativeBandwidth(FrequencyT representativeBandwidth) {
		this.representativeBandwidth = representativeBandwidth;
	}

	public SensitivityT getSensitivityGoal() {
		return sensitivityGoal;
	}

	public void setSensitivityGoal(SensitivityT sensitivityGoal) {
		this.sensitivityGoal = sensitivityGoal;
	}

	public IntTimeSourceT getIntegrationTime() {
		return integrationTime;
	}

	public void setIntegrationTime(IntTimeSourceT integrationTime) {
		this.integrationTime = integrationTime;
	}

	public TimeT getSubScanDuration() {
		return subScanDuration;
	}

	public void setSubScanDuration(TimeT subScanDuration) {
		this.subScanDuration = subScanDuration;
	}
}
