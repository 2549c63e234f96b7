// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.TimeT;

public class MonitoringConstraintT extends AbstractTimingConstraintsT {
	private Boolean isFixedStart;
	private String startTime;
	private TimeT monitoringLength;
	private TimeT cycleTime;
	private TimeT allowedMargin;

	public Boolean getIsFixedStart() {
		return isFixedStart;
	}

	public void setIsFixedStart(Boolean isFixedStart) {
		this.isFixedStart = isFixedStart;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public TimeT getMonitoringLength() {
		return monitoringLength;
	}

	public void setMonitoringLength(TimeT monitoringLength) {
		this.monitoringLength = monitoringLength;
	}

	public TimeT getCycleTime() {
		return cycleTime;
	}

	public void setCycleTime(TimeT cycleTime) {
		this.cycleTime = cycleTime;
	}

	public TimeT getAllowedMargin() {
		return allowedMargin;
	}

	public void setAllowedMargin(TimeT allowedMargin) {
		this.allowedMargin = allowedMargin;
	}
}
