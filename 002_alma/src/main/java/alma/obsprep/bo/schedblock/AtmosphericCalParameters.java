/*
 * Business object for atmospheric calibration parameters; its constructor only hands the bound
 * AtmosphericCalParametersT object to the data superclass.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AtmosphericCalParametersT;
import alma.obsprep.bo.schedblock.data.AtmosphericCalParametersData;

/**
 * The parameters of an atmospheric calibration.
 */
public class AtmosphericCalParameters extends AtmosphericCalParametersData {

	public AtmosphericCalParameters(AtmosphericCalParametersT castorObject) {
		super(castorObject);
	}
}
