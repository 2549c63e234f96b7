package alma.obsprep.util;

import alma.valuetypes.UserFrequency;
import alma.valuetypes.Velocity;

/**
 * The units of a {@link UserFrequency}: the frequency units plus velocities, a frequency width
 * df being the velocity width c df / f at the observing frequency f.
 */
@SuppressWarnings("serial")
public class UserFrequencyUnitMap extends FrequencyDependentUnitMap {

	public UserFrequencyUnitMap(UserFrequency owner) {
		super(owner, "Frequency");
	}

	@Override
	protected void addUserUnits() {
		// A velocity width of 1 km/s is f / c in Hz, about 767 kHz at 230 GHz. A NaN frequency
		// makes both units NaN.
		double hzPerKmS = observingFrequencyHz() / Velocity.C_KM_S;
		put(UserFrequency.USERUNIT_KM_S, hzPerKmS);
		put(UserFrequency.USERUNIT_M_S, hzPerKmS / 1000);
	}
}
