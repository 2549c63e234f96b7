// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.TimeT;

public class TemporalConstraintsT {
	private String startTime;
	private String endTime;
	private TimeT allowedMargin;

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public TimeT getAllowedMargin() {
		return allowedMargin;
	}

	public void setAllowedMargin(TimeT allowedMargin) {
		this.allowedMargin = allowedMargin;
	}
}
