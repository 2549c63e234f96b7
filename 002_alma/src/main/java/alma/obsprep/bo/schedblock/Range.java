package alma.obsprep.bo.schedblock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A closed interval of plain numbers, such as frequencies in GHz or hour angles in degrees.
 */
public class Range {

	private final double min;
	private final double max;

	/** The bounds may be given in either order. */
	public Range(double a, double b) {
		// Ordering the bounds here keeps min <= max for every method below.
		min = Math.min(a, b);
		max = Math.max(a, b);
	}

	public double min() {
		return min;
	}

	public double max() {
		return max;
	}

	public boolean inRange(double value) {
		// Both ends are included.
		return value >= min && value <= max;
	}

	public boolean contains(Range other) {
		return inRange(other.min) && inRange(other.max);
	}

	public boolean overlaps(Range other) {
		// Touching ranges overlap: [1, 2] and [2, 3] do.
		return other.min <= max && other.max >= min;
	}

	/**
	 * Puts each collection of ranges on the lowest level where none of its ranges overlaps a range
	 * of the collections already there; the result holds the level of each collection, in order.
	 */
	public static List<Integer> partitionCollections(List<Collection<Range>> collections) {
		List<List<Range>> levels = new ArrayList<List<Range>>();
		List<Integer> result = new ArrayList<Integer>();
		for (Collection<Range> ranges : collections) {
			int level = 0;
			// First fit. Collections {[1,2]}, {[3,4]} and {[1.5,3.5]} get levels 0, 0 and 1.
			while (level < levels.size() && overlapsAny(levels.get(level), ranges)) {
				level++;
			}
			// A level opens only when every existing one clashes, so levels run from 0 without
			// gaps. An empty collection lands on level 0.
			if (level == levels.size()) {
				levels.add(new ArrayList<Range>());
			}
			levels.get(level).addAll(ranges);
			result.add(level);
		}
		return result;
	}

	/**
	 * Ranges within one collection are never checked against each other.
	 */
	private static boolean overlapsAny(List<Range> placed, Collection<Range> ranges) {
		for (Range r : ranges) {
			for (Range p : placed) {
				if (r.overlaps(p)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return "[" + min + ", " + max + "]";
	}
}
