// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.TimeT;

public class ObsUnitControlT {
	private String arrayRequested;
	private TimeT maximumTime;
	private TimeT estimatedExecutionTime;
	private CalibrationRequirementsT calibrationRequirements;

	public String getArrayRequested() {
		return arrayRequested;
	}

	public void setArrayRequested(String arrayRequested) {
		this.arrayRequested = arrayRequested;
	}

	public TimeT getMaximumTime() {
		return maximumTime;
	}

	public void setMaximumTime(TimeT maximumTime) {
		this.maximumTime = maximumTime;
	}

	public TimeT getEstimatedExecutionTime() {
		return estimatedExecutionTime;
	}

	public void setEstimatedExecutionTime(TimeT estimatedExecutionTime) {
		this.estimatedExecutionTime = estimatedExecutionTime;
	}

	public CalibrationRequirementsT getCalibrationRequirements() {
		return calibrationRequirements;
	}

	public void setCalibrationRequirements(CalibrationRequirementsT calibrationRequirements) {
		this.calibrationRequirements = calibrationRequirements;
	}
}
