// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.UserAngleT;

public class RectanglePatternT extends FieldPatternT {
	private SkyCoordinatesT patternCenterCoordinates;
	private String scanningCoordinateSystem;
	private String scanDirection;
	private AngleT orientation;
	private UserAngleT orthogonalStep;
	private AngleT longitudeLength;
	private AngleT latitudeLength;

	public SkyCoordinatesT getPatternCenterCoordinates() {
		return patternCenterCoordinates;
	}

	public void setPatternCenterCoordinates(SkyCoordinatesT patternCenterCoordinates) {
		this.patternCenterCoordinates = patternCenterCoordinates;
	}

	public String getScanningCoordinateSystem() {
		return scanningCoordinateSystem;
	}

	public void setScanningCoordinateSystem(String scanningCoordinateSystem) {
		this.scanningCoordinateSystem = scanningCoordinateSystem;
	}

	public String getScanDirection() {
		return scanDirection;
	}

	public void setScanDirection(String scanDirection) {
		this.scanDirection = scanDirection;
	}

	public AngleT getOrientation() {
		return orientation;
	}

	public void setOrientation(AngleT orientation) {
		this.orientation = orientation;
	}

	public UserAngleT getOrthogonalStep() {
		return orthogonalStep;
	}

	public void setOrthogonalStep(UserAngleT orthogonalStep) {
		this.orthogonalStep = orthogonalStep;
	}

	public AngleT getLongitudeLength() {
		return longitudeLength;
	}

	public void setLongitudeLength(AngleT longitudeLength) {
		this.longitudeLength = longitudeLength;
	}

	public AngleT getLatitudeLength() {
		return latitudeLength;
	}

	public void setLatitudeLength(AngleT latitudeLength) {
		this.latitudeLength = latitudeLength;
	}
}
