package alma.obsprep.util;

import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.enumerations.ArrayType;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserSensitivity;

/**
 * The units of a {@link UserSensitivity}: flux densities plus brightness temperatures. A flux
 * density S in a Gaussian beam of FWHM theta at frequency f has the temperature
 * T = S c^2 / (2 k f^2 Omega), with Omega = pi theta^2 / (4 ln 2). The beam is the given beamsize
 * for interferometry and the antenna's primary beam for single dish.
 */
@SuppressWarnings("serial")
public class UserSensitivityUnitMap extends FrequencyDependentUnitMap {

	/**
	 * SI values: c in m/s, k in J/K, and 1 Jy = 1e-26 W m^-2 Hz^-1.
	 */
	private static final double C = 299792458.0;
	private static final double K_BOLTZMANN = 1.380649e-23;
	private static final double JY = 1e-26;

	private ArrayType arrayType = ArrayType.INTERFEROMETRY;

	private Antenna antenna = Antenna.ANTENNA_12M;

	private Angle beamsize;

	public UserSensitivityUnitMap(UserSensitivity owner) {
		super(owner, "Sensitivity");
	}

	public void setArrayType(ArrayType arrayType) {
		this.arrayType = arrayType;
		updateUnitMap();
	}

	public void setAntenna(Antenna antenna) {
		this.antenna = antenna;
		updateUnitMap();
	}

	public void setBeamsize(Angle beamsize) {
		this.beamsize = beamsize;
		updateUnitMap();
	}

	@Override
	protected void addUserUnits() {
		double hz = observingFrequencyHz();
		double theta = Double.NaN;
		// The primary beam needs a frequency. theta stays NaN for single dish without a frequency,
		// or for interferometry without a beamsize, and then both units are NaN.
		if (arrayType == ArrayType.SINGLE_DISH && !Double.isNaN(hz)) {
			theta = antenna.getBeamSize(Frequency.createFrequency(hz, Frequency.UNIT_HZ)).getContentInUnits(Angle.UNIT_RAD);
		} else if (arrayType != ArrayType.SINGLE_DISH && beamsize != null) {
			theta = beamsize.getContentInUnits(Angle.UNIT_RAD);
		}
		double omega = Math.PI * theta * theta / (4 * Math.log(2));
		// This is the number of Jy that 1 K stands for. At 100 GHz in a 1 arcsec beam, Omega is
		// about 2.66e-11 sr and 1 K is about 8.2 mJy.
		double jyPerKelvin = 2 * K_BOLTZMANN * hz * hz * omega / (C * C * JY);
		put(UserSensitivity.USERUNIT_K, jyPerKelvin);
		put(UserSensitivity.USERUNIT_MK, jyPerKelvin / 1000);
	}
}
