// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;

public class OpticalPointingScienceGoalT extends AbstractScienceGoalT {
	private String filename;
	private String schedBlockName;
	private String filter;
	private double minMagnitude;
	private AngleT elevationLimit;
	private TargetParametersT[] targetParameters;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getSchedBlockName() {
		return schedBlockName;
	}

	public void setSchedBlockName(String schedBlockName) {
		this.schedBlockName = schedBlockName;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public double getMinMagnitude() {
		return minMagnitude;
	}

	public void setMinMagnitude(double minMagnitude) {
		this.minMagnitude = minMagnitude;
	}

	public AngleT getElevationLimit() {
		return elevationLimit;
	}

	public void setElevationLimit(AngleT elevationLimit) {
		this.elevationLimit = elevationLimit;
	}

	public TargetParametersT[] getTargetParameters() {
		return targetParameters;
	}

	public void setTargetParameters(TargetParametersT[] targetParameters) {
		this.targetParameters = targetParameters;
	}
}
