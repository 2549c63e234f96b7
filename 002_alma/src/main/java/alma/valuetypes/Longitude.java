/*
 * A longitude value that adds sexagesimal text output, made from the stored content converted to
 * degrees.
 */
package alma.valuetypes;

import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.util.Convert;
import alma.entity.xmlbinding.valuetypes.LongitudeT;
import alma.valuetypes.data.LongitudeData;

/**
 * A longitude (right ascension, galactic longitude, ...).
 */
public class Longitude extends LongitudeData {

	public Longitude(LongitudeT castorObject) {
		super(castorObject);
	}

	/**
	 * The value goes to Convert in degrees; turning it into hours, minutes and seconds is left to
	 * degToHHMMSS.
	 */
	public String toHHMMSS() throws OutOfRangeException, InvalidCoordException {
		return Convert.degToHHMMSS(getContentInUnits(UNIT_DEG));
	}
}
