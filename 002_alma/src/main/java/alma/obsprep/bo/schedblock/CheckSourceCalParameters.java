/*
 * Business object for check source parameters; the constructor only passes the bound
 * CheckSourceCalParametersT object to its data superclass.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.CheckSourceCalParametersT;
import alma.obsprep.bo.schedblock.data.CheckSourceCalParametersData;

/**
 * The parameters of a check source observation.
 */
public class CheckSourceCalParameters extends CheckSourceCalParametersData {

	public CheckSourceCalParameters(CheckSourceCalParametersT castorObject) {
		super(castorObject);
	}
}
