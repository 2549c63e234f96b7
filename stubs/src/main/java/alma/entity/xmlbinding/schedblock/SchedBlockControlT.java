// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.TimeT;

public class SchedBlockControlT {
	private TimeT sBMaximumTime;
	private Boolean indefiniteRepeat;
	private Boolean runQuicklook;
	private Integer executionCount;

	public TimeT getSBMaximumTime() {
		return sBMaximumTime;
	}

	public void setSBMaximumTime(TimeT sBMaximumTime) {
		this.sBMaximumTime = sBMaximumTime;
	}

	public Boolean getIndefiniteRepeat() {
		return indefiniteRepeat;
	}

	public void setIndefiniteRepeat(Boolean indefiniteRepeat) {
		this.indefiniteRepeat = indefiniteRepeat;
	}

	public Boolean getRunQuicklook() {
		return runQuicklook;
	}

	public void setRunQuicklook(Boolean runQuicklook) {
		this.runQuicklook = runQuicklook;
	}

	public Integer getExecutionCount() {
		return executionCount;
	}

	public void setExecutionCount(Integer executionCount) {
		this.executionCount = executionCount;
	}
}
