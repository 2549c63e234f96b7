package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.valuetypes.data.AngleData;

/**
 * An angle.
 */
public class Angle extends AngleData {

	public Angle(AngleT castorObject) {
		super(castorObject);
	}

	/** The angle subtended by an arc of the given length at the given radius. */
	public static Angle arcAngle(Length arc, Length radius) {
		// Arc over radius gives radians: 1 m at 1000 m is about 0.0573 deg. A zero radius gives an
		// infinite or NaN angle.
		return createAngle(Math.toDegrees(arc.getContentInUnits(Length.UNIT_M) / radius.getContentInUnits(Length.UNIT_M)), UNIT_DEG);
	}

	public double getContentInDeg() {
		return getContentInUnits(UNIT_DEG);
	}
}
