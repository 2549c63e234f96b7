package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.UserAngleT;
import alma.valuetypes.Angle;
import alma.valuetypes.UserAngle;

/**
 * The data part of {@link UserAngle}, an angle with a user unit that may depend on the observing frequency and antenna.
 */
public abstract class UserAngleData extends Angle {
	/**
	 * The first four user units are the Angle unit strings themselves, so they compare equal to
	 * the Angle units.
	 */
	public static final String USERUNIT_MAS = UNIT_MAS;
	public static final String USERUNIT_ARCSEC = UNIT_ARCSEC;
	public static final String USERUNIT_ARCMIN = UNIT_ARCMIN;
	public static final String USERUNIT_DEG = UNIT_DEG;
	/**
	 * The one user unit with no Angle counterpart: its size follows the beam, so it depends on
	 * frequency and antenna.
	 */
	public static final String USERUNIT_FRACTION_OF_MAIN_BEAM = "fraction of main beam";

	protected static String[] knownUserUnitList = { USERUNIT_MAS, USERUNIT_ARCSEC, USERUNIT_ARCMIN, USERUNIT_DEG, USERUNIT_FRACTION_OF_MAIN_BEAM };

	public static String[] getKnownUserUnitList() {
		return knownUserUnitList;
	}

	public UserAngleData(UserAngleT castorObject) {
		super(castorObject);
	}

	@Override
	public UserAngleT getCastorObject() {
		// The constructor takes only a UserAngleT, so this cast holds.
		return (UserAngleT) super.getCastorObject();
	}

	public static UserAngle createUserAngle() {
		return create(UserAngle.class);
	}

	/** User angles are mostly small (resolutions, scales, offsets), so they default to arcsec. */
	@Override
	public String defaultUnit() {
		return UNIT_ARCSEC;
	}

	public String getUserUnit() {
		return getCastorObject().getUserUnit();
	}

	public void setUserUnit(String userUnit) {
		getCastorObject().setUserUnit(userUnit);
	}
}
