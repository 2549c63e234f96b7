// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;

public class PointingPatternT extends FieldPatternT {
	private String type;
	private SkyCoordinatesT[] phaseCenterCoordinates;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public SkyCoordinatesT[] getPhaseCenterCoordinates() {
		return phaseCenterCoordinates;
	}

	public void setPhaseCenterCoordinates(SkyCoordinatesT[] phaseCenterCoordinates) {
		this.phaseCenterCoordinates = phaseCenterCoordinates;
	}
}
