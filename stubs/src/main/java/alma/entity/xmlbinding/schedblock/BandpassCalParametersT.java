// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.TimeT;

public class BandpassCalParametersT extends CalibratorParametersT {
	private Double desiredAmplitudeAccuracy;
	private AngleT desiredPhaseAccuracy;
	private TimeT maximumElapsedTime;

	public Double getDesiredAmplitudeAccuracy() {
		return desiredAmplitudeAccuracy;
	}

	public void setDesiredAmplitudeAccuracy(Double desiredAmplitudeAccuracy) {
		this.desiredAmplitudeAccuracy = desiredAmplitudeAccuracy;
	}

	public AngleT getDesiredPhaseAccuracy() {
		return desiredPhaseAccuracy;
	}

	public void setDesiredPhaseAccuracy(AngleT desiredPhaseAccuracy) {
		this.desiredPhaseAccuracy = desiredPhaseAccuracy;
	}

	public TimeT getMaximumElapsedTime() {
		return maximumElapsedTime;
	}

	public void setMaximumElapsedTime(TimeT maximumElapsedTime) {
		this.maximumElapsedTime = maximumElapsedTime;
	}
}
