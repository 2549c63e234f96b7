package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.AngularVelocityT;
import alma.valuetypes.data.AngularVelocityData;

/**
 * An angular velocity, such as a proper motion.
 */
public class AngularVelocity extends AngularVelocityData {

	public AngularVelocity(AngularVelocityT castorObject) {
		super(castorObject);
	}
}
