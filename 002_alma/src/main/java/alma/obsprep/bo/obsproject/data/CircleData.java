/*
 * Wraps a CircleT binding object that describes a circle by name, centre, radius and spacing. The
 * name sits on the binding object, and the other three are parts kept by name. Centre and spacing
 * each have a second reader, gettrueCentre and gettrueSpacing, which calls gettruePart with no
 * class argument instead of getPart.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.CircleT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.Circle;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.UserAngle;

/**
 * The data part of {@link Circle}: a circular field.
 */
public abstract class CircleData extends BusinessObject {

	public CircleData(CircleT castorObject) {
		super(castorObject);
	}

	@Override
	public CircleT getCastorObject() {
		return (CircleT) super.getCastorObject();
	}

	public static Circle createCircle() {
		return create(Circle.class);
	}

	@Override
	public Circle deepCopy() {
		return (Circle) super.deepCopy();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		getCastorObject().setName(name);
	}

	public SkyCoordinates getCentre() {
		return getPart("centre", SkyCoordinates.class);
	}

	/**
	 * Passes no class argument, so only the declared return type here fixes what type the result
	 * is taken as.
	 */
	public SkyCoordinates gettrueCentre() {
		return gettruePart("centre");
	}

	public void setCentre(SkyCoordinates centre) {
		setPart("centre", centre);
	}

	public Angle getRadius() {
		return getPart("radius", Angle.class);
	}

	public void setRadius(Angle radius) {
		setPart("radius", radius);
	}

	public UserAngle getSpacing() {
		return getPart("spacing", UserAngle.class);
	}

	public UserAngle gettrueSpacing() {
		return gettruePart("spacing");
	}

	public void setSpacing(UserAngle spacing) {
		setPart("spacing", spacing);
	}
}
