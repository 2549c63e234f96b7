package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.RectangleT;
import alma.obsprep.bo.obsproject.data.RectangleData;
import alma.valuetypes.SkyCoordinates;

/**
 * A rectangular field, mosaiced with pointings: its sides (long and short), the position angle of
 * the long side and the spacing of the pointings.
 */
public class Rectangle extends RectangleData {

	public Rectangle(RectangleT castorObject) {
		super(castorObject);
	}

	public SkyCoordinates getFieldCenterCoordinates() {
		return getCentre();
	}
}
