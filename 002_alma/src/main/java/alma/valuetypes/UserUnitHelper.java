package alma.valuetypes;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;

import java.util.Arrays;

/**
 * The shared implementation of {@link UserUnitValueUnitPair}. A value set in a user unit that is no
 * model unit is stored in the default model unit; the helper remembers the number the user gave,
 * so that when the unit map changes (say, the observing frequency) and the stored value was not
 * changed since, the value is recomputed to keep that number in the user unit.
 */
public class UserUnitHelper {

	/**
	 * Every read and write goes to this pair; the helper keeps only the remembered entry.
	 */
	private final UserUnitValueUnitPair<?> pair;

	/**
	 * null means no list was set, so getUserUnitList falls back to the pair's known user units.
	 */
	private String[] userUnitList;

	/** The last number set in a non-model user unit, with its unit and the model value it gave. */
	private Double enteredContent;
	private String enteredUnit;
	private double modelContent;
	private String modelUnit;

	public UserUnitHelper(UserUnitValueUnitPair<?> pair) {
		this.pair = pair;
	}

	/**
	 * Falls back to the stored value's unit when no user unit was set.
	 */
	private String userUnit() {
		String unit = pair.getUserUnit();
		return unit == null ? pair.getUnit() : unit;
	}

	public double getContentInUnits(String unit) {
		return pair.unitMap().convert(pair.getContent(), pair.getUnit(), unit);
	}

	/** The user unit, or the model's friendly unit when there is none. */
	public String getFriendlyUnit() {
		String unit = pair.getUserUnit();
		return unit != null ? unit : pair.unitMap().friendlyUnit(pair.getContent(), pair.getUnit());
	}

	public void setUserContent(double content) {
		updateContentAndUnit(content, userUnit());
	}

	public void setUserContent(double content, String unit) {
		updateContentAndUnit(content, unit);
	}

	/** Stores the number in the given unit, in the default model unit if the unit is no model unit. */
	public void updateContentAndUnit(double content, String unit) {
		// Every call forgets the last entry, so a value set in a model unit is never recomputed on
		// a unit map change.
		enteredContent = null;
		if (isModelUnit(unit)) {
			pair.setContentAndUnit(content, unit);
			return;
		}
		String defaultUnit = pair.defaultUnit();
		// Converted before remember runs, so modelContent holds the value actually stored, which
		// unitMapUpdated compares against.
		pair.setContentAndUnit(pair.unitMap().convert(content, unit, defaultUnit), defaultUnit);
		remember(content, unit);
	}

	private void remember(double content, String unit) {
		enteredContent = content;
		enteredUnit = unit;
		modelContent = pair.getContent();
		modelUnit = pair.getUnit();
	}

	public void setUserContentAndUserUnit(double content, String unit) {
		pair.setUserUnit(unit);
		updateContentAndUnit(content, unit);
	}

	public void setUserContentAndUserUnit(ValueUnitPair other) {
		setUserContentAndUserUnit(other.getContent(), other.getUnit());
	}

	public double getUserContent() {
		return getContentInUnits(userUnit());
	}

	public String gettrueUserUnit() {
		return pair.getUserUnit();
	}

	public String[] gettrueUserUnitList() {
		return userUnitList;
	}

	public String[] getUserUnitList() {
		return userUnitList != null ? userUnitList : pair.getKnownUserUnits();
	}

	public void setUserUnitList(String[] userUnitList) {
		this.userUnitList = userUnitList;
	}

	/** Makes the unit the user unit; a model unit also becomes the unit of the stored value. */
	public void convertToUserUnit(String unit) {
		// Read in the new unit before the user unit changes, so the value itself is kept.
		double content = getContentInUnits(unit);
		pair.setUserUnit(unit);
		if (isModelUnit(unit)) {
			pair.setContentAndUnit(content, unit);
			// A model unit converts exactly, so there is nothing to recompute later.
			enteredContent = null;
		} else {
			// The stored value stays in its unit; only the number in the new user unit is
			// remembered.
			remember(content, unit);
		}
	}

	public boolean isModelUnit(String unit) {
		return Arrays.asList(pair.getKnownModelUnits()).contains(unit);
	}

	public void dependeeChanged() {
		pair.unitMap().updateUnitMap();
	}

	public void unitMapUpdated() {
		// Recompute only while the stored value is exactly the one this helper wrote; a change
		// made since then keeps the new value. The exact double comparison holds because
		// modelContent was read back from the pair.
		if (enteredContent != null && pair.getContent() == modelContent && pair.getUnit().equals(modelUnit)) {
			double content = enteredContent;
			String defaultUnit = pair.defaultUnit();
			// The remembered number is converted again with the new map, so it still reads the
			// same in the user unit.
			pair.setContentAndUnit(pair.unitMap().convert(content, enteredUnit, defaultUnit), defaultUnit);
			// Remembered again so the newly stored value is the one compared against next time.
			remember(content, enteredUnit);
		}
	}
}
