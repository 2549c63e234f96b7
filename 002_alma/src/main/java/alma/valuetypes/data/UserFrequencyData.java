/*
 * Adds to Frequency a separate user unit string kept on the UserFrequencyT binding, next to the
 * inherited value and unit. The user units are the four frequency units plus two velocity units,
 * and the setter stores any string without checking it against that list.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.UserFrequencyT;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;

/**
 * The data part of {@link UserFrequency}, a frequency (width) with a user unit that may be a velocity at the observing frequency.
 */
public abstract class UserFrequencyData extends Frequency {
	/**
	 * The frequency user units reuse the inherited unit strings, so a user unit compares equal to
	 * the matching unit.
	 */
	public static final String USERUNIT_HZ = UNIT_HZ;
	public static final String USERUNIT_KHZ = UNIT_KHZ;
	public static final String USERUNIT_MHZ = UNIT_MHZ;
	public static final String USERUNIT_GHZ = UNIT_GHZ;
	public static final String USERUNIT_M_S = "m/s";
	public static final String USERUNIT_KM_S = "km/s";

	protected static String[] knownUserUnitList = { USERUNIT_HZ, USERUNIT_KHZ, USERUNIT_MHZ, USERUNIT_GHZ, USERUNIT_M_S, USERUNIT_KM_S };

	public static String[] getKnownUserUnitList() {
		return knownUserUnitList;
	}

	public UserFrequencyData(UserFrequencyT castorObject) {
		super(castorObject);
	}

	@Override
	public UserFrequencyT getCastorObject() {
		return (UserFrequencyT) super.getCastorObject();
	}

	public static UserFrequency createUserFrequency() {
		return create(UserFrequency.class);
	}

	public String getUserUnit() {
		return getCastorObject().getUserUnit();
	}

	public void setUserUnit(String userUnit) {
		getCastorObject().setUserUnit(userUnit);
	}
}
