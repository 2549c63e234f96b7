/*
 * Business object for delay calibration parameters; its constructor hands the bound
 * DelayCalParametersT object to the data superclass.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.DelayCalParametersT;
import alma.obsprep.bo.schedblock.data.DelayCalParametersData;

/**
 * The parameters of a delay calibration.
 */
public class DelayCalParameters extends DelayCalParametersData {

	public DelayCalParameters(DelayCalParametersT castorObject) {
		super(castorObject);
	}
}
