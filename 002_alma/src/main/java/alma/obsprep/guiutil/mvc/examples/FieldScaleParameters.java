/*
 * Holds the field scale inputs, with ANTENNA_12M as the default antenna. Frequency, resolution and
 * largest scale are created on first access. setAntenna and setObservingFrequency both forward the
 * new value to the resolution, so the resolution stays in step with them.
 */
package alma.obsprep.guiutil.mvc.examples;

import alma.obsprep.bo.enumerations.Antenna;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserAngle;

public class FieldScaleParameters {

	private Antenna antenna = Antenna.ANTENNA_12M;

	private Frequency observingFrequency;

	private UserAngle resolution;

	private Angle largestScale;

	public static final String largestScaleUnitList[] = { Angle.UNIT_ARCSEC,
			Angle.UNIT_ARCMIN, Angle.UNIT_DEG, };

	public Antenna getAntenna() {
		return antenna;
	}

	public void setAntenna(Antenna antenna) {
		this.antenna = antenna;
		getResolution().setAntenna(antenna);
	}

	public Frequency getObservingFrequency() {
		if (observingFrequency == null)
			observingFrequency = Frequency.createFrequency();
		return observingFrequency;
	}

	public void setObservingFrequency(Frequency observingFrequency) {
		this.observingFrequency = observingFrequency;
		getResolution().setObservingFrequency(observingFrequency);
	}

	public UserAngle getResolution() {
		// On first access the resolution gets a unit list of arcsec and fraction of main beam,
		// plus the observing frequency, creating that frequency if needed.
		if (resolution == null) {
			resolution = UserAngle.createUserAngle();
			resolution.setUserUnitList(new String[] { Angle.UNIT_ARCSEC,
					UserAngle.USERUNIT_FRACTION_OF_MAIN_BEAM });
			resolution.setObservingFrequency(getObservingFrequency());
		}
		return resolution;
	}

	public Angle getLargestScale() {
		if (largestScale == null)
			largestScale = Angle.createAngle();
		return largestScale;
	}

	/**
	 * The fields are read directly rather than through the getters, so unset values print as null
	 * and nothing gets created.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(this.getClass().getSimpleName()).append("@").append(
				hashCode());
		builder.append("\n\t").append(antenna);
		builder.append(",\n\t ").append(observingFrequency);
		builder.append(",\n\t ").append(resolution);
		builder.append(",\n\t ").append(largestScale);
		return builder.toString();
	}

}
