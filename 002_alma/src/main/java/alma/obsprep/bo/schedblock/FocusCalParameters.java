/*
 * Business object for focus calibration parameters; the constructor forwards the bound
 * FocusCalParametersT object to the data superclass.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.FocusCalParametersT;
import alma.obsprep.bo.schedblock.data.FocusCalParametersData;

/**
 * The parameters of a focus calibration.
 */
public class FocusCalParameters extends FocusCalParametersData {

	public FocusCalParameters(FocusCalParametersT castorObject) {
		super(castorObject);
	}
}
