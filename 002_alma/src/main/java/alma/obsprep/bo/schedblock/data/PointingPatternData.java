/*
 * Describes a field pattern as a type string on the bound PointingPatternT plus a list of
 * phase-center sky coordinates. The coordinates are parts under "phaseCenterCoordinates". They can
 * be added or removed one at a time, replaced as a whole, or read by index or count.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.PointingPatternT;
import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.valuetypes.SkyCoordinates;

/**
 * The data part of {@link PointingPattern}: a list of pointings.
 */
public abstract class PointingPatternData extends FieldPattern {

	/**
	 * This is the only type value named here, and setType does not check its argument against it.
	 */
	public static final String TYPE_POINT = "point";

	public PointingPatternData(PointingPatternT castorObject) {
		super(castorObject);
	}

	@Override
	public PointingPatternT getCastorObject() {
		return (PointingPatternT) super.getCastorObject();
	}

	public static PointingPattern createPointingPattern() {
		return create(PointingPattern.class);
	}

	@Override
	public PointingPattern deepCopy() {
		return (PointingPattern) super.deepCopy();
	}

	public String getType() {
		return getCastorObject().getType();
	}

	public void setType(String type) {
		getCastorObject().setType(type);
	}

	public SkyCoordinates[] getPhaseCenterCoordinates() {
		return getParts("phaseCenterCoordinates", SkyCoordinates.class);
	}

	/**
	 * Each call builds the full array and then indexes it, so a loop using this and the count
	 * method rebuilds the array twice per step.
	 */
	public SkyCoordinates getPhaseCenterCoordinates(int index) {
		return getPhaseCenterCoordinates()[index];
	}

	public int getPhaseCenterCoordinatesCount() {
		return getPhaseCenterCoordinates().length;
	}

	public void addPhaseCenterCoordinates(SkyCoordinates phaseCenterCoordinates) {
		addPart("phaseCenterCoordinates", -1, phaseCenterCoordinates);
	}

	public void removePhaseCenterCoordinates(SkyCoordinates phaseCenterCoordinates) {
		removePart("phaseCenterCoordinates", phaseCenterCoordinates);
	}

	public void setPhaseCenterCoordinates(SkyCoordinates[] phaseCenterCoordinates) {
		setParts("phaseCenterCoordinates", phaseCenterCoordinates);
	}
}
