/*
 * Business object for polarization calibration parameters; the constructor only forwards the bound
 * PolarizationCalParametersT object to its data superclass.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PolarizationCalParametersT;
import alma.obsprep.bo.schedblock.data.PolarizationCalParametersData;

/**
 * The parameters of a polarization calibration.
 */
public class PolarizationCalParameters extends PolarizationCalParametersData {

	public PolarizationCalParameters(PolarizationCalParametersT castorObject) {
		super(castorObject);
	}
}
