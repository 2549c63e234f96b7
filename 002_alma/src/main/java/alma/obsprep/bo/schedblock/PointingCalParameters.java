/*
 * Business object for pointing calibration parameters; its constructor forwards the bound
 * PointingCalParametersT object to the data superclass.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PointingCalParametersT;
import alma.obsprep.bo.schedblock.data.PointingCalParametersData;

/**
 * The parameters of a pointing calibration.
 */
public class PointingCalParameters extends PointingCalParametersData {

	public PointingCalParameters(PointingCalParametersT castorObject) {
		super(castorObject);
	}
}
