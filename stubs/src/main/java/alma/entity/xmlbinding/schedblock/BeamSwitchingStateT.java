// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.TimeT;

public class BeamSwitchingStateT {
	private Double weight;
	private AngleT azimuthOffset;
	private TimeT dwellTime;

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public AngleT getAzimuthOffset() {
		return azimuthOffset;
	}

	public void setAzimuthOffset(AngleT azimuthOffset) {
		this.azimuthOffset = azimuthOffset;
	}

	public TimeT getDwellTime() {
		return dwellTime;
	}

	public void setDwellTime(TimeT dwellTime) {
		this.dwellTime = dwellTime;
	}
}
