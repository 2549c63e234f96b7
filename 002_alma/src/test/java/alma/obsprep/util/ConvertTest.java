/*
 * Checks the sexagesimal and date conversions of Convert and Convert4dp. It covers reading hour
 * and degree strings into degrees and writing degrees back with rounding carried into the next
 * field. It also covers the range checks that throw and the parsing of ISO times into UTC
 * calendars.
 */
package alma.obsprep.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

class ConvertTest {

	@Test
	void sexagesimalReadsAndWritesWithCarryAndSign() throws Exception {
		// 12.5 h × 15 deg per hour = 187.5 deg.
		assertEquals(187.5, Convert.HHMMSSToDeg("12h30m00s"), 1e-9);
		assertEquals(-0.5, Convert.DDMMSSToDeg("-00:30:00"), 1e-9);
		assertEquals("12:30:00.000", Convert.degToHHMMSS(187.5));
		// 359.99999999 deg rounds up to 24 h and wraps to 00:00:00.000.
		assertEquals("00:00:00.000", Convert.degToHHMMSS(359.99999999));
		assertEquals("-00:30:00.00", Convert.degToDDMMSS(-0.5));
		// The seconds round to 60, which carries into 01:00:00.00.
		assertEquals("01:00:00.00", Convert.degToDDMMSS(0.999999999));
		// Space-separated fields are accepted and written with four decimals.
		assertEquals("05:07:00.1000", Convert4dp.normalizeRa("5 7 0.1"));
	}

	@Test
	void badCoordinatesAreRejected() {
		assertThrows(InvalidCoordException.class, () -> Convert.HHMMSSToDeg("24:00:00"));
		assertThrows(InvalidCoordException.class, () -> Convert.HHMMSSToDeg("-01:00:00"));
		// Minutes must stay below 60 and the declination within ±90 deg.
		assertThrows(InvalidCoordException.class, () -> Convert.DDMMSSToDeg("10:60:00"));
		assertThrows(InvalidCoordException.class, () -> Convert.DDMMSSToDeg("90:00:01"));
		assertThrows(OutOfRangeException.class, () -> Convert.degToHHMMSS(360));
		assertThrows(OutOfRangeException.class, () -> Convert.degToDDMMSS(-91));
	}

	@Test
	void isoDatesBecomeUtcCalendars() {
		Calendar cal = Convert.convertToCalendar("2020-01-05T10:20:30.5Z");
		assertEquals(2020, cal.get(Calendar.YEAR));
		assertEquals(Calendar.JANUARY, cal.get(Calendar.MONTH));
		assertEquals(10, cal.get(Calendar.HOUR_OF_DAY));
		assertEquals(500, cal.get(Calendar.MILLISECOND));
		assertNull(Convert.convertToCalendar(" "));
		// February 30 is rejected rather than rolled into March.
		assertThrows(IllegalArgumentException.class, () -> Convert.convertToCalendar("2021-02-30"));
		assertThrows(IllegalArgumentException.class, () -> Convert.convertToCalendar("yesterday"));
	}
}
