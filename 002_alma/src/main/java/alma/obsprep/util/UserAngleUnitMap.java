package alma.obsprep.util;

import alma.obsprep.bo.enumerations.Antenna;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserAngle;

/**
 * The units of a {@link UserAngle}: the angle units plus the fraction of the main beam, the
 * primary beam of the antenna at the observing frequency.
 */
@SuppressWarnings("serial")
public class UserAngleUnitMap extends FrequencyDependentUnitMap {

	private Antenna antenna = Antenna.ANTENNA_12M;

	public UserAngleUnitMap(UserAngle owner) {
		super(owner, "Angle");
	}

	public void setAntenna(Antenna antenna) {
		this.antenna = antenna;
		// Rebuilt here because the beam size depends on the antenna.
		updateUnitMap();
	}

	@Override
	protected void addUserUnits() {
		double hz = observingFrequencyHz();
		// With no observing frequency the beam unit is NaN. The beam is given in degrees, like the
		// angle sizes registered for "Angle".
		double beam = Double.isNaN(hz) ? Double.NaN
				: antenna.getBeamSize(Frequency.createFrequency(hz, Frequency.UNIT_HZ)).getContentInUnits(Angle.UNIT_DEG);
		put(UserAngle.USERUNIT_FRACTION_OF_MAIN_BEAM, beam);
	}
}
