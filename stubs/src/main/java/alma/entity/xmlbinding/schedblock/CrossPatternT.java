// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.AngularVelocityT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;

public class CrossPatternT extends FieldPatternT {
	private SkyCoordinatesT patternCenterCoordinates;

	public SkyCoordinatesT getPatternCenterCoordinates() {
		return patternCenterCoordinates;
	}

	public void setPatternCenterCoordinates(SkyCoordinatesT patternCenterCoordinates) {
		this.patternCenterCoordinates = patternCenterCoordinates;
	}

	private AngleT longitudeLength;

	public AngleT getLongitudeLength() {
		return longitudeLength;
	}

	public void setLongitudeLength(AngleT longitudeLength) {
		this.longitudeLength = longitudeLength;
	}

	private AngleT latitudeLength;

	public AngleT getLatitudeLength() {
		return latitudeLength;
	}

	public void setLatitudeLength(AngleT latitudeLength) {
		this.latitudeLength = latitudeLength;
	}

	private String initialScanDirection;

	public String getInitialScanDirection() {
		return initialScanDirection;
	}

	public void setInitialScanDirection(String initialScanDirection) {
		this.initialScanDirection = initialScanDirection;
	}

	private AngularVelocityT scanVelocity;

	public AngularVelocityT getScanVelocity() {
		return scanVelocity;
	}

	public void setScanVelocity(AngularVelocityT scanVelocity) {
		this.scanVelocity = scanVelocity;
	}

	private AngleT orientation;

	public AngleT getOrientation() {
		return orientation;
	}

	public void setOrientation(AngleT orientation) {
		this.orientation = orientation;
	}
}
