// Stand-in for the XML binding class that the original generates from the proposal schema.
package alma.entity.xmlbinding.obsproposal;

import alma.entity.xmlbinding.valuetypes.TimeT;

public class ArrayTimeT {
	private String arrayName;
	private TimeT estimatedTime;

	public String getArrayName() {
		return arrayName;
	}

	public void setArrayName(String arrayName) {
		this.arrayName = arrayName;
	}

	public TimeT getEstimatedTime() {
		return estimatedTime;
	}

	public void setEstimatedTime(TimeT estimatedTime) {
		this.estimatedTime = estimatedTime;
	}
}
