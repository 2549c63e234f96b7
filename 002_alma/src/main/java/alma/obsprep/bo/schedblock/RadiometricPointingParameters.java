/*
 * Business object for radiometric pointing parameters; the constructor only forwards the bound
 * RadiometricPointingParametersT object to its data superclass.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.RadiometricPointingParametersT;
import alma.obsprep.bo.schedblock.data.RadiometricPointingParametersData;

/**
 * The parameters of a radiometric pointing observation.
 */
public class RadiometricPointingParameters extends RadiometricPointingParametersData {

	public RadiometricPointingParameters(RadiometricPointingParametersT castorObject) {
		super(castorObject);
	}
}
