package alma.obsprep.bo;

import alma.obsprep.bo.annotations.ObservingFrequency;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

/**
 * An observing frequency kept on its own: a sky frequency and the velocity of the source that
 * gives its rest frequency.
 */
public class DefaultObservingFrequency implements ObservingFrequency {

	private final Frequency skyFrequency;
	private final Velocity velocity;
	private FrequencyType type = FrequencyType.SKY_FREQUENCY;

	public DefaultObservingFrequency(Frequency skyFrequency, Velocity velocity) {
		this.skyFrequency = skyFrequency;
		this.velocity = velocity;
	}

	public FrequencyType getFrequencyType() {
		return type;
	}

	public void setFrequencyType(FrequencyType type) {
		this.type = type;
	}

	public Frequency getInputFrequency() {
		return type == FrequencyType.SKY_FREQUENCY ? getSkyFrequency() : getRestFrequency();
	}

	public void setInputFrequency(Frequency frequency) {
		setSkyFrequency(type == FrequencyType.SKY_FREQUENCY ? frequency : velocity.dopplerShift(frequency));
	}

	public void setSkyFrequency(Frequency frequency) {
		skyFrequency.setContentAndUnit(frequency);
	}

	public Frequency getRestFrequency() {
		return velocity.reverseShift(skyFrequency);
	}

	public Frequency getSkyFrequency() {
		return skyFrequency.deepCopy();
	}
}
