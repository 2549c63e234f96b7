// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.TimeT;

public class ReferenceT {
	private SkyCoordinatesT referenceCoordinates;
	private TimeT subScanDuration;

	public SkyCoordinatesT getReferenceCoordinates() {
		return referenceCoordinates;
	}

	public void setReferenceCoordinates(SkyCoordinatesT referenceCoordinates) {
		this.referenceCoordinates = referenceCoordinates;
	}

	public TimeT getSubScanDuration() {
		return subScanDuration;
	}

	public void setSubScanDuration(TimeT subScanDuration) {
		this.subScanDuration = subScanDuration;
	}
}
