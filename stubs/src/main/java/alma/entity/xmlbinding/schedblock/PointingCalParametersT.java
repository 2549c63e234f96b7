// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.TimeT;

public class PointingCalParametersT extends CalibratorParametersT {
	private AngleT excursion;
	private AngleT desiredAccuracy;
	private String pointingMethod;
	private TimeT maximumElapsedTime;

	public AngleT getExcursion() {
		return excursion;
	}

	public void setExcursion(AngleT excursion) {
		this.excursion = excursion;
	}

	public AngleT getDesiredAccuracy() {
		return desiredAccuracy;
	}

	public void setDesiredAccuracy(AngleT desiredAccuracy) {
		this.desiredAccuracy = desiredAccuracy;
	}

	public String getPointingMethod() {
		return pointingMethod;
	}

	public void setPointingMethod(String pointingMethod) {
		this.pointingMethod = pointingMethod;
	}

	public TimeT getMaximumElapsedTime() {
		return maximumElapsedTime;
	}

	public void setMaximumElapsedTime(TimeT maximumElapsedTime) {
		this.maximumElapsedTime = maximumElapsedTime;
	}
}
