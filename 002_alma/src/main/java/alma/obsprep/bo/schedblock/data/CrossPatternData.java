/*
 * Wraps a CrossPatternT binding as a field pattern made of a centre, two arm lengths, a start
 * direction, a scan speed and an orientation. All of these except the direction are value-type
 * parts under string keys. The direction is a plain string on the binding.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.CrossPatternT;
import alma.obsprep.bo.schedblock.CrossPattern;
import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.SkyCoordinates;

/**
 * The data part of {@link CrossPattern}: a cross of two scans on the sky.
 */
public abstract class CrossPatternData extends FieldPattern {

	public CrossPatternData(CrossPatternT castorObject) {
		super(castorObject);
	}

	@Override
	public CrossPatternT getCastorObject() {
		return (CrossPatternT) super.getCastorObject();
	}

	public static CrossPattern createCrossPattern() {
		return create(CrossPattern.class);
	}

	@Override
	public CrossPattern deepCopy() {
		return (CrossPattern) super.deepCopy();
	}

	public SkyCoordinates getPatternCenterCoordinates() {
		// Getter and setter share the key "patternCenterCoordinates", so both must change
		// together.
		return getPart("patternCenterCoordinates", SkyCoordinates.class);
	}

	public void setPatternCenterCoordinates(SkyCoordinates patternCenterCoordinates) {
		setPart("patternCenterCoordinates", patternCenterCoordinates);
	}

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

	/** One of {@link RectanglePattern#getKnownScanDirectionList()}. */
	public String getInitialScanDirection() {
		// Stored and returned without checking it against the rectangle pattern's list.
		return getCastorObject().getInitialScanDirection();
	}

	public void setInitialScanDirection(String initialScanDirection) {
		getCastorObject().setInitialScanDirection(initialScanDirection);
	}

	public AngularVelocity getScanVelocity() {
		// Getter and setter share the key "scanVelocity".
		return getPart("scanVelocity", AngularVelocity.class);
	}

	public void setScanVelocity(AngularVelocity scanVelocity) {
		setPart("scanVelocity", scanVelocity);
	}

	public Angle getOrientation() {
		// The orientation getter and setter share the key "orientation".
		return getPart("orientation", Angle.class);
	}

	public void setOrientation(Angle orientation) {
		setPart("orientation", orientation);
	}
}
