/*
 * Narrows Angle to a latitude binding: getCastorObject casts the inherited binding to LatitudeT,
 * and both factories build through the inherited create, the second also setting value and unit.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.LatitudeT;
import alma.valuetypes.Angle;
import alma.valuetypes.Latitude;

/**
 * The data part of {@link Latitude}, an angle from -90 to 90 degrees.
 */
public abstract class LatitudeData extends Angle {

	public LatitudeData(LatitudeT castorObject) {
		super(castorObject);
	}

	@Override
	public LatitudeT getCastorObject() {
		return (LatitudeT) super.getCastorObject();
	}

	public static Latitude createLatitude() {
		return create(Latitude.class);
	}

	public static Latitude createLatitude(double content, String unit) {
		Latitude value = createLatitude();
		value.setContentAndUnit(content, unit);
		return value;
	}
}
