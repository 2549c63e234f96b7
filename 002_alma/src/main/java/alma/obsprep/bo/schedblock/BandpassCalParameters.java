/*
 * Business object for bandpass calibration parameters; the constructor passes the bound
 * BandpassCalParametersT object to the data superclass.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BandpassCalParametersT;
import alma.obsprep.bo.schedblock.data.BandpassCalParametersData;

/**
 * The parameters of a bandpass calibration.
 */
public class BandpassCalParameters extends BandpassCalParametersData {

	public BandpassCalParameters(BandpassCalParametersT castorObject) {
		super(castorObject);
	}
}
