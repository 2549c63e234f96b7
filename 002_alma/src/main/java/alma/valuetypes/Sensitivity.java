package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.SensitivityT;
import alma.valuetypes.data.SensitivityData;

/**
 * A sensitivity, as a flux density.
 */
public class Sensitivity extends SensitivityData {

	public Sensitivity(SensitivityT castorObject) {
		super(castorObject);
	}
}
