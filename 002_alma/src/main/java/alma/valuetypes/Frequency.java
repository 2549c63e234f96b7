package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.FrequencyT;
import alma.valuetypes.data.FrequencyData;

/**
 * A frequency.
 */
public class Frequency extends FrequencyData {

	public Frequency(FrequencyT castorObject) {
		super(castorObject);
	}

	public static Frequency createFrequencyGHZ(double content) {
		return createFrequency(content, UNIT_GHZ);
	}

	public double getContentInGHz() {
		return getContentInUnits(UNIT_GHZ);
	}

	public double getContentInMHz() {
		return getContentInUnits(UNIT_MHZ);
	}

	public void setContentInGHz(double content) {
		// Replaces both value and unit, so the object is in GHz afterwards.
		setContentAndUnit(content, UNIT_GHZ);
	}

	/** This (rest) frequency as seen from a source moving at the given velocity. */
	public Frequency dopplerShifted(Velocity velocity) {
		return velocity.dopplerShift(this);
	}
}
