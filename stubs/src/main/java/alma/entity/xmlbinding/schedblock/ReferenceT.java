// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.TimeT;

public class ReferenceT {
	private TimeT subScanDuration;

	public TimeT getSubScanDuration() {
		return subScanDuration;
	}

	public void setSubScanDuration(TimeT subScanDuration) {
		this.subScanDuration = subScanDuration;
	}
}
