package alma.obsprep.util;

import alma.hla.runtime.obsprep.bo.AbstractDoubleWithUnit;

/**
 * A range between two value-unit pairs, e.g. 84 GHz to 116 GHz. The ends may be in different units.
 */
public class VupRange<T extends AbstractDoubleWithUnit<T>> implements Range<T> {

	private final T min;

	private final T max;

	public VupRange(T min, T max) {
		this.min = min;
		this.max = max;
	}

	public VupRange(Range<T> range) {
		this(range.min(), range.max());
	}

	public T min() {
		return min;
	}

	public T max() {
		return max;
	}

	public T mid() {
		return min.plus(max).half();
	}

	public T range() {
		return max.minus(min);
	}

	/** True when the value lies between min and max, both included. */
	public boolean contains(T value) {
		// Written with negations so that an end equal to the value counts as inside. min is not
		// checked against max.
		return !min.isGreaterThan(value) && !max.isLessThan(value);
	}

	public boolean contains(Range<T> range) {
		return contains(range.min()) && contains(range.max());
	}

	/** A new range that covers this one and the given one. */
	public VupRange<T> expand(Range<T> range) {
		// Returns a new range and leaves this one unchanged. On a tie this range's end is kept,
		// with its unit.
		return new VupRange<T>(range.min().isLessThan(min) ? range.min() : min,
				range.max().isGreaterThan(max) ? range.max() : max);
	}

	/** A new range that covers this one and the given value. */
	public VupRange<T> expand(T value) {
		return new VupRange<T>(value.isLessThan(min) ? value : min, value.isGreaterThan(max) ? value : max);
	}

	@Override
	public String toString() {
		return "[" + min + ", " + max + "]";
	}
}
