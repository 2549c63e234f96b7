package alma.hla.runtime.obsprep.bo;

import alma.hla.runtime.obsprep.util.UnitMap;

/**
 * A number with a unit, such as 230 GHz. Conversions between units go through the pair's unit map.
 */
public interface ValueUnitPair {

	double getContent();

	String getUnit();

	void setContent(double content);

	void setUnit(String unit);

	void setContentAndUnit(double content, String unit);

	/**
	 * Takes over both content and unit of the other pair; SingleContinuumObservingFrequency uses
	 * it to write into the setup's own frequency.
	 */
	void setContentAndUnit(ValueUnitPair pair);

	/** The value expressed in another unit of the same unit map. */
	double getContentInUnits(String unit);

	/** Changes the unit and converts the content, so the quantity stays the same. */
	void convertToUnit(String unit);

	String defaultUnit();

	double getContentInDefaultUnits();

	void convertToDefaultUnit();

	/** The unit in which the value reads best, e.g. GHz for 1e11 Hz. */
	String getFriendlyUnit();

	ValueUnitPair convertToFriendlyUnit();

	/**
	 * The units this pair may be expressed in, each with its size.
	 */
	UnitMap unitMap();

	/** A new pair in this pair's unit: this plus the other. */
	ValueUnitPair plus(ValueUnitPair other);

	/**
	 * A new pair in this pair's unit: this minus the other.
	 */
	ValueUnitPair minus(ValueUnitPair other);

	ValueUnitPair multiply(double factor);

	ValueUnitPair divide(double dividend);

	/** Adds the other pair to this one in place. */
	void aggregate(ValueUnitPair other);

	boolean isGreaterThan(ValueUnitPair other);

	boolean isLessThan(ValueUnitPair other);

	boolean isLessThanOrEqualTo(ValueUnitPair other);

	boolean isEqual(ValueUnitPair other);

	boolean isEqual(ValueUnitPair other, double tolerance);

	boolean isZero();
}
