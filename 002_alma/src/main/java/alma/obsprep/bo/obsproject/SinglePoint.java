package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.SinglePointT;
import alma.obsprep.bo.obsproject.data.SinglePointData;
import alma.valuetypes.SkyCoordinates;

/**
 * One pointing of a target, centred at an absolute position or at an offset from the source.
 */
public class SinglePoint extends SinglePointData {

	public SinglePoint(SinglePointT castorObject) {
		super(castorObject);
	}

	/** A point with the given centre (an absolute position or an offset from the source). */
	public static SinglePoint createSinglePoint(SkyCoordinates centre) {
		SinglePoint point = createSinglePoint();
		point.setCentre(centre);
		return point;
	}
}
