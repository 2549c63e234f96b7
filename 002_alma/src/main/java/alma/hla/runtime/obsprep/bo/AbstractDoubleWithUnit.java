package alma.hla.runtime.obsprep.bo;

import alma.entity.xmlbinding.valuetypes.DoubleWithUnitT;

/**
 * Base of the value types (Frequency, Angle, Time, ...): a number and a unit, held in a
 * {@link DoubleWithUnitT} binding. Arithmetic gives new objects of the same class, in this
 * object's unit; comparisons convert the other value into this object's unit first.
 *
 * @param <V> the value type that arithmetic returns
 */
public abstract class AbstractDoubleWithUnit<V extends AbstractDoubleWithUnit<V>> extends BusinessObject
		implements ValueUnitPair {

	protected AbstractDoubleWithUnit(DoubleWithUnitT castorObject) {
		super(castorObject);
	}

	private DoubleWithUnitT binding() {
		return (DoubleWithUnitT) getCastorObject();
	}

	/** A new value starts at 0 in the default unit. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		binding().setUnit(defaultUnit());
	}

	public double getContent() {
		return binding().getContent();
	}

	public String getUnit() {
		return binding().getUnit();
	}

	public void setContent(double content) {
		binding().setContent(content);
	}

	public void setUnit(String unit) {
		binding().setUnit(unit);
	}

	public void setContentAndUnit(double content, String unit) {
		setContent(content);
		setUnit(unit);
	}

	public void setContentAndUnit(ValueUnitPair pair) {
		setContentAndUnit(pair.getContent(), pair.getUnit());
	}

	public double getContentInUnits(String unit) {
		return unitMap().convert(getContent(), getUnit(), unit);
	}

	public void convertToUnit(String unit) {
		// The content is converted while the old unit is still set; only then are the new number
		// and unit stored together.
		setContentAndUnit(getContentInUnits(unit), unit);
	}

	public double getContentInDefaultUnits() {
		return getContentInUnits(defaultUnit());
	}

	public void convertToDefaultUnit() {
		convertToUnit(defaultUnit());
	}

	public String getFriendlyUnit() {
		return unitMap().friendlyUnit(getContent(), getUnit());
	}

	/** Converts to the friendly unit; returns this object. */
	@SuppressWarnings("unchecked")
	public V convertToFriendlyUnit() {
		convertToUnit(getFriendlyUnit());
		// Returns this object, converted in place, not a copy as the arithmetic methods do.
		return (V) this;
	}

	/** Sets the unit to the default unit, keeping the number. */
	public void setUnitToDefault() {
		setUnit(defaultUnit());
	}

	@SuppressWarnings("unchecked")
	@Override
	public V deepCopy() {
		return (V) super.deepCopy();
	}

	/**
	 * The deep copy keeps this object's class and unit; only the number is replaced.
	 */
	private V withContent(double content) {
		V result = deepCopy();
		result.setContent(content);
		return result;
	}

	public V plus(ValueUnitPair other) {
		// The other value is converted into this unit first, e.g. 1 GHz plus 500 MHz gives 1.5
		// GHz.
		return withContent(getContent() + other.getContentInUnits(getUnit()));
	}

	public V minus(ValueUnitPair other) {
		return withContent(getContent() - other.getContentInUnits(getUnit()));
	}

	public V multiply(double factor) {
		return withContent(getContent() * factor);
	}

	public V divide(double dividend) {
		// Dividing by 0 gives an infinity or NaN, following double arithmetic; nothing is thrown.
		return withContent(getContent() / dividend);
	}

	public V half() {
		return divide(2);
	}

	public void aggregate(ValueUnitPair other) {
		setContent(getContent() + other.getContentInUnits(getUnit()));
	}

	/** Negative, zero or positive as this value is below, equal to or above the other. */
	public int compareTo(ValueUnitPair other) {
		// Double.compare orders NaN above every number and -0.0 below 0.0.
		return Double.compare(getContent(), other.getContentInUnits(getUnit()));
	}

	public boolean isGreaterThan(ValueUnitPair other) {
		return compareTo(other) > 0;
	}

	public boolean isLessThan(ValueUnitPair other) {
		return compareTo(other) < 0;
	}

	public boolean isLessThanOrEqualTo(ValueUnitPair other) {
		return compareTo(other) <= 0;
	}

	/** Equal up to rounding errors of the unit conversion. */
	public boolean isEqual(ValueUnitPair other) {
		double a = getContent();
		double b = other.getContentInUnits(getUnit());
		// The tolerance is relative to the larger magnitude. E.g. 1e12 and 1e12 + 0.5 differ by
		// 0.5, which is within 1, so they are equal. Two zeros are equal, but zero and any nonzero
		// value never are.
		return Math.abs(a - b) <= 1e-12 * Math.max(Math.abs(a), Math.abs(b));
	}

	/** Equal within the tolerance, which is in this value's unit. */
	public boolean isEqual(ValueUnitPair other, double tolerance) {
		return Math.abs(getContent() - other.getContentInUnits(getUnit())) <= tolerance;
	}

	public boolean isZero() {
		// This is exact comparison; -0.0 also counts as zero.
		return getContent() == 0;
	}

	public boolean isZero(double tolerance) {
		return Math.abs(getContent()) <= tolerance;
	}

	/** E.g. "230.5 GHz". */
	@Override
	public String toString() {
		return getContent() + " " + getUnit();
	}
}
