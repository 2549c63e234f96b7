package alma.obsprep.bo.annotations;

import alma.valuetypes.SkyCoordinates;

/**
 * Pointings given one by one: phase centres, absolute or as offsets from the source.
 */
public interface PointingPatternI {

	SkyCoordinates getSourceCoordinates();

	/**
	 * An offset from getSourceCoordinates when isOffsetPointingPattern is true, otherwise
	 * absolute; i runs from zero to just below the count.
	 */
	SkyCoordinates getPhaseCenterCoordinates(int i);

	int getPhaseCenterCoordinatesCount();

	boolean isOffsetPointingPattern();
}
