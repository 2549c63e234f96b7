package alma.obsprep.util;

import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;

/** Sexagesimal text to four decimal places of the seconds. */
public class Convert4dp {

	/** A right ascension typed in any form that {@link Convert} reads, as "hh:mm:ss.ssss". */
	public static String normalizeRa(String text) throws OutOfRangeException, InvalidCoordException {
		// Reads with Convert's rules and writes four decimals: "1:2:3.4" gives "01:02:03.4000".
		return Convert.degToHHMMSS(Convert.HHMMSSToDeg(text), 4);
	}
}
