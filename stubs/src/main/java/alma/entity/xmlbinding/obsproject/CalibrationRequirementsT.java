// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;

public class CalibrationRequirementsT {
	private AngleT pointingAccuracy;

	public AngleT getPointingAccuracy() {
		return pointingAccuracy;
	}

	public void setPointingAccuracy(AngleT pointingAccuracy) {
		this.pointingAccuracy = pointingAccuracy;
	}
}
