package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.LengthT;
import alma.valuetypes.data.LengthData;

/**
 * A length, such as a baseline.
 */
public class Length extends LengthData {

	public Length(LengthT castorObject) {
		super(castorObject);
	}
}
