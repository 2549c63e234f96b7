/*
 * Business object for amplitude calibration parameters; it adds only a constructor, which passes
 * the bound XML object to its data superclass.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AmplitudeCalParametersT;
import alma.obsprep.bo.schedblock.data.AmplitudeCalParametersData;

/**
 * The parameters of an amplitude (flux) calibration.
 */
public class AmplitudeCalParameters extends AmplitudeCalParametersData {

	public AmplitudeCalParameters(AmplitudeCalParametersT castorObject) {
		super(castorObject);
	}
}
