package alma.valuetypes;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.util.FrequencyDependentUnitMap;

/**
 * A value kept in a model unit (one of the value type's units) and shown in a user unit, which may
 * be a unit whose size depends on other values, such as the observing frequency.
 *
 * @param <T> the value type of the model value
 */
public interface UserUnitValueUnitPair<T extends ValueUnitPair> extends ValueUnitPair {

	/**
	 * The units the value may be stored in.
	 */
	String[] getKnownModelUnits();

	/**
	 * The units the value may be shown and entered in; some may be no model unit.
	 */
	String[] getKnownUserUnits();

	boolean isModelUnit(String unit);

	/**
	 * The user unit; UserUnitHelper treats a missing one as the stored value's unit.
	 */
	String getUserUnit();

	/** The user unit, or null when it was never set. */
	String gettrueUserUnit();

	void setUserUnit(String userUnit);

	/** The units offered to the user: the list given to setUserUnitList, or all user units. */
	String[] getUserUnitList();

	void setUserUnitList(String[] userUnitList);

	/** The value in the user unit. */
	double getUserContent();

	/** Sets the value from a number in the user unit. */
	void setUserContent(double content);

	/** Sets the value from a number in the given unit, leaving the user unit as it is. */
	void setUserContent(double content, String unit);

	void setUserContentAndUserUnit(double content, String unit);

	void setUserContentAndUserUnit(ValueUnitPair pair);

	/** Makes the given unit the user unit, keeping the value. */
	void convertToUserUnit(String userUnit);

	/**
	 * Narrowed to a map that can be brought up to date when its dependees change.
	 */
	@Override
	FrequencyDependentUnitMap unitMap();

	/** Something that the user units depend on has changed: the unit map is brought up to date. */
	void dependeeChanged();

	/** The unit map has changed: a value entered in a user unit keeps that number. */
	void unitMapUpdated();
}
