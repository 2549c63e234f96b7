/*
 * Adds to Sensitivity a separate user unit string kept on the UserSensitivityT binding, next to
 * the inherited value and unit. The user units are the three flux units plus millikelvin and
 * kelvin, and the setter stores any string without checking the list.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.UserSensitivityT;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.UserSensitivity;

/**
 * The data part of {@link UserSensitivity}, a flux density with a user unit that may be a brightness temperature in the beam.
 */
public abstract class UserSensitivityData extends Sensitivity {
	public static final String USERUNIT_UJY = UNIT_UJY;
	public static final String USERUNIT_MJY = UNIT_MJY;
	public static final String USERUNIT_JY = UNIT_JY;
	/**
	 * These two literals have the same spellings as the TemperatureData unit constants.
	 */
	public static final String USERUNIT_MK = "mK";
	public static final String USERUNIT_K = "K";

	/**
	 * getKnownUserUnitList returns this array itself.
	 */
	protected static String[] knownUserUnitList = { USERUNIT_UJY, USERUNIT_MJY, USERUNIT_JY, USERUNIT_MK, USERUNIT_K };

	public static String[] getKnownUserUnitList() {
		return knownUserUnitList;
	}

	public UserSensitivityData(UserSensitivityT castorObject) {
		super(castorObject);
	}

	@Override
	public UserSensitivityT getCastorObject() {
		return (UserSensitivityT) super.getCastorObject();
	}

	public static UserSensitivity createUserSensitivity() {
		return create(UserSensitivity.class);
	}

	public String getUserUnit() {
		return getCastorObject().getUserUnit();
	}

	public void setUserUnit(String userUnit) {
		getCastorObject().setUserUnit(userUnit);
	}
}
