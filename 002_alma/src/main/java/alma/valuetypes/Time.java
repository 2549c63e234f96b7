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
}
