package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.TimeT;
import alma.valuetypes.data.TimeData;

/**
 * A time span.
 */
public class Time extends TimeData {

	public Time(TimeT castorObject) {
		super(castorObject);
	}

	public static Time createTimeSec(double seconds) {
		return createTime(seconds, UNIT_S);
	}

	/** The longer of the two times (the first when they are equal). */
	public static Time max(Time a, Time b) {
		return b.isGreaterThan(a) ? b : a;
	}

	/** The shortest whole multiple (at least one) of the given time that is not shorter than this one, in this one's unit. */
	public Time adjustToIntegerMultipleOf(Time step) {
		// The step in this time's unit, so the division below compares like with like.
		double unit = step.getContentInUnits(getUnit());
		// A zero or negative step has no multiple, so an unchanged copy comes back and the
		// division never sees zero.
		if (unit <= 0) {
			return deepCopy();
		}
		// The tolerance keeps rounding error from adding a step: 1.1 s over 0.1 s gives
		// 11.000000000000002, which would round up to 12. A zero time still gives one step.
		return createTime(Math.max(1, Math.ceil(getContent() / unit - 1e-9)) * unit, getUnit());
	}
}
