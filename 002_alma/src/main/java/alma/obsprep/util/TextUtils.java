package alma.obsprep.util;

import alma.hla.runtime.obsprep.bo.ValueUnitPair;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

public class TextUtils {

	/** The number with a point as decimal separator, no grouping, and between min and max decimals. */
	public static String format(double value, int minDecimals, int maxDecimals) {
		// US symbols give a point whatever the default locale. The pattern "0" keeps one integer
		// digit and no grouping, so 0.5 with 0 to 2 decimals gives "0.5".
		DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
		format.setMinimumFractionDigits(minDecimals);
		format.setMaximumFractionDigits(maxDecimals);
		return format.format(value);
	}

	/** e.g. "12.30 GHz" for two decimals. */
	public static String format(ValueUnitPair pair, int decimals) {
		return format(pair.getContent(), decimals, decimals) + " " + pair.getUnit();
	}

	/** The value with up to five decimals and its unit, e.g. "230.5 GHz". */
	public static String format(ValueUnitPair pair) {
		return format(pair.getContent(), 0, 5) + " " + pair.getUnit();
	}

	public static String join(Collection<?> items, String separator) {
		// Null items appear as "null".
		return items.stream().map(String::valueOf).collect(Collectors.joining(separator));
	}

	/** A copy of the array without the elements equal to the item. */
	public static <T> T[] removeFromArray(T[] array, T item) {
		List<T> kept = new ArrayList<T>(Arrays.asList(array));
		// Elements must not be null, since equals is called on each one.
		kept.removeIf(element -> element.equals(item));
		// A zero-length copy keeps the runtime element type, so the result is a T[] rather than an
		// Object[].
		return kept.toArray(Arrays.copyOf(array, 0));
	}

	public static String stripHtmlTags(String text) {
		// Removes each '<' through the next '>'; a '<' with no closing '>' stays.
		return text.replaceAll("<[^>]*>", "");
	}
}
