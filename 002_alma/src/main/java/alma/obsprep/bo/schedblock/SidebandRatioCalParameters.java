/*
 * Business-object wrapper for a SidebandRatioCalParametersT binding object; the constructor only
 * passes it on to SidebandRatioCalParametersData, from which all accessors are inherited.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SidebandRatioCalParametersT;
import alma.obsprep.bo.schedblock.data.SidebandRatioCalParametersData;

/**
 * The parameters of a sideband ratio calibration.
 */
public class SidebandRatioCalParameters extends SidebandRatioCalParametersData {

	public SidebandRatioCalParameters(SidebandRatioCalParametersT castorObject) {
		super(castorObject);
	}
}
