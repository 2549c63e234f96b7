/*
 * Narrows Angle to a longitude binding: getCastorObject casts the inherited binding to LongitudeT,
 * and both factories build through the inherited create, the second also setting value and unit.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.LongitudeT;
import alma.valuetypes.Angle;
import alma.valuetypes.Longitude;

/**
 * The data part of {@link Longitude}, an angle from 0 to 360 degrees.
 */
public abstract class LongitudeData extends Angle {

	public LongitudeData(LongitudeT castorObject) {
		super(castorObject);
	}

	@Override
	public LongitudeT getCastorObject() {
		return (LongitudeT) super.getCastorObject();
	}

	public static Longitude createLongitude() {
		return create(Longitude.class);
	}

	public static Longitude createLongitude(double content, String unit) {
		Longitude value = createLongitude();
		value.setContentAndUnit(content, unit);
		return value;
	}
}
