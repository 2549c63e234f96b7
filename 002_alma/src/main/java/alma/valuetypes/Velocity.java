package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.VelocityT;
import alma.valuetypes.data.VelocityData;

/**
 * The velocity of a source, used to shift frequencies between its rest frame and the sky.
 */
public class Velocity extends VelocityData {

	/** The speed of light in km/s. */
	public static final double C_KM_S = 299792.458;

	public Velocity(VelocityT castorObject) {
		super(castorObject);
	}

	/**
	 * Only the center velocity is set; the Doppler type is left as created.
	 */
	public static Velocity createVelocity(double content, String unit) {
		Velocity velocity = createVelocity();
		velocity.getCenterVelocity().setContentAndUnit(content, unit);
		return velocity;
	}

	@Override
	public Velocity deepCopy() {
		// Narrows the return type so callers need no cast.
		return (Velocity) super.deepCopy();
	}

	/** Sky frequency over rest frequency, by the Doppler convention. */
	private double skyToRestRatio() {
		// The velocity as a fraction of c: 2997.92458 km/s gives 0.01.
		double beta = getCenterVelocity().getContentInUnits(Speed.UNIT_KM_S) / C_KM_S;
		if (DOPPLERCALCTYPE_OPTICAL.equals(getDopplerCalcType())) {
			// Optical: a beta of 0.01 gives about 0.990099.
			return 1 / (1 + beta);
		}
		if (DOPPLERCALCTYPE_RELATIVISTIC.equals(getDopplerCalcType())) {
			// Relativistic: a beta of 0.01 gives about 0.990049.
			return Math.sqrt((1 - beta) / (1 + beta));
		}
		// Radio, also used for any other or missing type: a beta of 0.01 gives 0.99.
		return 1 - beta;
	}

	/** The sky frequency of the given rest frequency, in the same unit. */
	public Frequency dopplerShift(Frequency rest) {
		return rest.multiply(skyToRestRatio());
	}

	/** The rest frequency of the given sky frequency, in the same unit. */
	public Frequency reverseShift(Frequency sky) {
		// Dividing by the same ratio undoes dopplerShift.
		return sky.divide(skyToRestRatio());
	}
}
