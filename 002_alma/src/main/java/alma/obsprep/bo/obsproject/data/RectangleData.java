/*
 * Wraps a RectangleT binding object as a rectangular field, extending Field. Every property is a
 * named part: the "long", "short" and "PALong" angles, the spacing as a UserAngle, and a reference
 * frequency.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.RectangleT;
import alma.obsprep.bo.obsproject.Field;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserAngle;

/**
 * The data part of {@link Rectangle}: a rectangular field mosaiced with pointings.
 */
public abstract class RectangleData extends Field {

	public RectangleData(RectangleT castorObject) {
		super(castorObject);
	}

	@Override
	public RectangleT getCastorObject() {
		return (RectangleT) super.getCastorObject();
	}

	public static Rectangle createRectangle() {
		return create(Rectangle.class);
	}

	@Override
	public Rectangle deepCopy() {
		return (Rectangle) super.deepCopy();
	}

	public Angle getLong() {
		return getPart("long", Angle.class);
	}

	/**
	 * The parameter is named long_ because long is a Java keyword; the part key itself is "long".
	 */
	public void setLong(Angle long_) {
		setPart("long", long_);
	}

	public Angle getShort() {
		return getPart("short", Angle.class);
	}

	public void setShort(Angle short_) {
		setPart("short", short_);
	}

	/**
	 * The key "PALong" starts with capitals, unlike the other keys, and must be written the same
	 * way in the getter and the setter.
	 */
	public Angle getPALong() {
		return getPart("PALong", Angle.class);
	}

	public void setPALong(Angle pALong) {
		setPart("PALong", pALong);
	}

	public UserAngle getSpacing() {
		return getPart("spacing", UserAngle.class);
	}

	/**
	 * Reads the "spacing" key through gettruePart with no class token, alongside the typed
	 * getSpacing.
	 */
	public UserAngle gettrueSpacing() {
		return gettruePart("spacing");
	}

	public void setSpacing(UserAngle spacing) {
		setPart("spacing", spacing);
	}

	public Frequency getReferenceFrequency() {
		return getPart("referenceFrequency", Frequency.class);
	}

	public void setReferenceFrequency(Frequency referenceFrequency) {
		setPart("referenceFrequency", referenceFrequency);
	}
}
