package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.SpeedT;
import alma.valuetypes.data.SpeedData;

/**
 * A speed, such as a source velocity.
 */
public class Speed extends SpeedData {

	/**
	 * Wraps the given binding object; getCastorObject returns it cast back to SpeedT.
	 */
	public Speed(SpeedT castorObject) {
		super(castorObject);
	}
}
