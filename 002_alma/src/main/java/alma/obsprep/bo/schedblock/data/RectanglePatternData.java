/*
 * Describes a rectangular scan: its centre, orientation, side lengths along longitude and
 * latitude, orthogonal step, scan direction and scanning coordinate system. The two strings sit on
 * the bound RectanglePatternT. The centre, the angles and the step are parts stored through
 * BusinessObject, each under a key named after its field.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.RectanglePatternT;
import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.UserAngle;

/**
 * The data part of {@link RectanglePattern}: a rectangle scanned on the sky.
 */
public abstract class RectanglePatternData extends FieldPattern {

	/**
	 * These are the two known scan directions, but setScanDirection stores any string without
	 * checking it against them.
	 */
	public static final String SCANDIRECTION_LONGITUDE = "longitude";
	public static final String SCANDIRECTION_LATITUDE = "latitude";

	public RectanglePatternData(RectanglePatternT castorObject) {
		super(castorObject);
	}

	@Override
	public RectanglePatternT getCastorObject() {
		return (RectanglePatternT) super.getCastorObject();
	}

	public static RectanglePattern createRectanglePattern() {
		return create(RectanglePattern.class);
	}

	@Override
	public RectanglePattern deepCopy() {
		return (RectanglePattern) super.deepCopy();
	}

	public SkyCoordinates getPatternCenterCoordinates() {
		return getPart("patternCenterCoordinates", SkyCoordinates.class);
	}

	public void setPatternCenterCoordinates(SkyCoordinates patternCenterCoordinates) {
		setPart("patternCenterCoordinates", patternCenterCoordinates);
	}

	/**
	 * Unlike the scan direction, the coordinate system has no list of known values.
	 */
	public String getScanningCoordinateSystem() {
		return getCastorObject().getScanningCoordinateSystem();
	}

	public void setScanningCoordinateSystem(String scanningCoordinateSystem) {
		getCastorObject().setScanningCoordinateSystem(scanningCoordinateSystem);
	}

	public String getScanDirection() {
		return getCastorObject().getScanDirection();
	}

	public void setScanDirection(String scanDirection) {
		getCastorObject().setScanDirection(scanDirection);
	}

	/**
	 * Returns a new two-element array on each call, with longitude first.
	 */
	public static String[] getKnownScanDirectionList() {
		return new String[] { SCANDIRECTION_LONGITUDE, SCANDIRECTION_LATITUDE };
	}

	public Angle getOrientation() {
		return getPart("orientation", Angle.class);
	}

	public void setOrientation(Angle orientation) {
		setPart("orientation", orientation);
	}

	/**
	 * This is the only part typed UserAngle; the other angles here are Angle.
	 */
	public UserAngle getOrthogonalStep() {
		return getPart("orthogonalStep", UserAngle.class);
	}

	public void setOrthogonalStep(UserAngle orthogonalStep) {
		setPart("orthogonalStep", orthogonalStep);
	}

	/**
	 * The two lengths are kept under separate keys, and nothing here relates them to the scan
	 * direction.
	 */
	public Angle getLongitudeLength() {
		return getPart("longitudeLength", Angle.class);
	}

	public void setLongitudeLength(Angle longitudeLength) {
		setPart("longitudeLength", longitudeLength);
	}

	public Angle getLatitudeLength() {
		return getPart("latitudeLength", Angle.class);
	}

	public void setLatitudeLength(Angle latitudeLength) {
		setPart("latitudeLength", latitudeLength);
	}
}
