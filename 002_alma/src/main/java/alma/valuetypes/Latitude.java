/*
 * A latitude value that adds sexagesimal text output, made from the stored content converted to
 * degrees.
 */
package alma.valuetypes;

import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.util.Convert;
import alma.entity.xmlbinding.valuetypes.LatitudeT;
import alma.valuetypes.data.LatitudeData;

/**
 * A latitude (declination, galactic latitude, ...).
 */
public class Latitude extends LatitudeData {

	public Latitude(LatitudeT castorObject) {
		super(castorObject);
	}

	/**
	 * Any range or format error raised by Convert.degToDDMMSS reaches the caller unchanged.
	 */
	public String toDDMMSS() throws OutOfRangeException, InvalidCoordException {
		return Convert.degToDDMMSS(getContentInUnits(UNIT_DEG));
	}
}
