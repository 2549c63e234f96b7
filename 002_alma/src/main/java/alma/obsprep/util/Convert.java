package alma.obsprep.util;

import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Conversions between degrees and sexagesimal text (right ascension as "hh:mm:ss.sss",
 * declination as "dd:mm:ss.ss"), and from ISO date text to a calendar.
 * Sexagesimal text may also use blanks or the letters h/d, m, s as separators.
 */
public class Convert {

	/**
	 * The groups are year, month, day, hour, minute, second, and the first three digits of the
	 * fraction. Further fraction digits are dropped, not rounded. A trailing Z changes nothing:
	 * the result is always UTC.
	 */
	private static final Pattern ISO_DATE = Pattern.compile(
			"(\\d{4})-(\\d{1,2})-(\\d{1,2})(?:[T ](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2})(?:\\.(\\d{1,3})\\d*)?)?)?Z?");

	public static double HHMMSSToDeg(String text) throws InvalidCoordException {
		double hours = parse(text, false);
		// 24 hours is excluded, so 24:00:00 is rejected.
		if (hours >= 24) {
			throw new InvalidCoordException("Right ascension must be less than 24 hours: " + text);
		}
		// 15 degrees per hour: 12:30:00 is 12.5 h, or 187.5 degrees.
		return hours * 15;
	}

	public static double DDMMSSToDeg(String text) throws InvalidCoordException {
		double degrees = parse(text, true);
		if (Math.abs(degrees) > 90) {
			throw new InvalidCoordException("Declination must lie between -90 and 90 degrees: " + text);
		}
		return degrees;
	}

	public static String degToHHMMSS(double degrees) throws OutOfRangeException, InvalidCoordException {
		return degToHHMMSS(degrees, 3);
	}

	public static String degToDDMMSS(double degrees) throws OutOfRangeException, InvalidCoordException {
		checkNumber(degrees);
		if (Math.abs(degrees) > 90) {
			throw new OutOfRangeException("Declination must lie between -90 and 90 degrees: " + degrees);
		}
		return sexagesimal(degrees, 2, false);
	}

	static String degToHHMMSS(double degrees, int decimals) throws OutOfRangeException, InvalidCoordException {
		checkNumber(degrees);
		// 360 is excluded, matching the 24-hour limit of HHMMSSToDeg.
		if (degrees < 0 || degrees >= 360) {
			throw new OutOfRangeException("Right ascension must lie between 0 and 360 degrees: " + degrees);
		}
		return sexagesimal(degrees / 15, decimals, true);
	}

	/**
	 * An ISO date "YYYY-MM-DD[Thh:mm[:ss[.mmm]]][Z]" as a UTC calendar; null for blank text.
	 * @throws IllegalArgumentException for any other text or an impossible date
	 */
	public static Calendar convertToCalendar(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		Matcher m = ISO_DATE.matcher(text.trim());
		if (!m.matches()) {
			throw new IllegalArgumentException("Not an ISO date (YYYY-MM-DDThh:mm:ss.mmm): " + text);
		}
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Clearing makes unset fields zero instead of the current time.
		cal.clear();
		cal.setLenient(false);
		// Calendar months count from 0, so text month 1 becomes 0. Missing time fields are 0.
		cal.set(number(m, 1), number(m, 2) - 1, number(m, 3), number(m, 4), number(m, 5), number(m, 6));
		// The fraction is padded on the right to milliseconds: ".5" gives 500 and ".05" gives 50.
		String millis = m.group(7) == null ? "0" : (m.group(7) + "00").substring(0, 3);
		cal.set(Calendar.MILLISECOND, Integer.parseInt(millis));
		cal.getTimeInMillis(); // a non-lenient calendar rejects a bad field only when it computes
		return cal;
	}

	private static int number(Matcher m, int group) {
		return m.group(group) == null ? 0 : Integer.parseInt(m.group(group));
	}

	private static void checkNumber(double degrees) throws InvalidCoordException {
		if (Double.isNaN(degrees) || Double.isInfinite(degrees)) {
			throw new InvalidCoordException("Not a coordinate: " + degrees);
		}
	}

	/** Sexagesimal text (hours or degrees, then optional minutes and seconds) as a number. */
	private static double parse(String text, boolean signed) throws InvalidCoordException {
		String s = text.trim();
		boolean negative = s.startsWith("-");
		if (negative && !signed) {
			throw new InvalidCoordException("Right ascension cannot be negative: " + text);
		}
		if (negative || s.startsWith("+")) {
			s = s.substring(1).trim();
		}
		// Separators are colons, h/d/m/s letters, degree signs, quotes and blanks, so
		// "12h34m56.7s" splits into 12, 34 and 56.7. A leading separator leaves an empty first
		// part, which is rejected.
		String[] parts = s.split("[:hHdDmMsS\u00b0'\"\\s]+");
		if (parts.length > 3 || parts[0].isEmpty()) {
			throw new InvalidCoordException("Expected a value like 12:34:56.7, not: " + text);
		}
		double value = 0;
		for (int i = 0; i < parts.length; i++) {
			double part;
			try {
				part = Double.parseDouble(parts[i]);
			} catch (NumberFormatException e) {
				throw new InvalidCoordException("Bad field '" + parts[i] + "' in " + text);
			}
			// Every field must be at least 0 (this also rejects NaN), later fields must be below
			// 60, and only the last field may have decimals.
			if (!(part >= 0) || (i > 0 && part >= 60) || (i < parts.length - 1 && part != Math.floor(part))) {
				throw new InvalidCoordException("Bad field '" + parts[i] + "' in " + text);
			}
			// e.g. 12:30:36 is 12 + 30/60 + 36/3600 = 12.51.
			value += part / Math.pow(60, i);
		}
		// The sign applies to the whole value: "-0:30" gives -0.5.
		return negative ? -value : value;
	}

	/** e.g. 12.5 with 3 decimals as "12:30:00.000"; with wrapAtDay, a value that rounds up to 24 is 0. */
	private static String sexagesimal(double value, int decimals, boolean wrapAtDay) {
		long scale = (long) Math.pow(10, decimals);
		// Rounds once, in the smallest unit shown, so carries reach the minutes and hours. e.g.
		// 12.5 with 3 decimals is 45000000 units, or 45000 s.
		long units = Math.round(Math.abs(value) * 3600 * scale);
		if (wrapAtDay) {
			// A right ascension that rounds up to 24:00:00 wraps to 00:00:00.
			units %= 24 * 3600 * scale;
		}
		long seconds = units / scale;
		// No minus sign when the value rounds to zero, so the text never reads as a negative zero.
		String sign = value < 0 && units > 0 ? "-" : "";
		return String.format("%s%02d:%02d:%02d.%0" + decimals + "d", sign, seconds / 3600, seconds / 60 % 60,
				seconds % 60, units % scale);
	}
}
