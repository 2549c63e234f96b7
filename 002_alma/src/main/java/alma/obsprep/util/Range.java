package alma.obsprep.util;

/**
 * A closed interval of values with units, such as the frequencies that a spectral window covers.
 */
public interface Range<T> {

	T min();

	T max();

	/**
	 * The value halfway between min and max.
	 */
	T mid();

	/** The width of the interval, max minus min. */
	T range();
}
