package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.ScienceParametersT;
import alma.obsprep.bo.schedblock.data.ScienceParametersData;

/**
 * The observing parameters of a science target.
 */
public class ScienceParameters extends ScienceParametersData {

	/**
	 * The given binding object is handed to the superclass unchanged.
	 */
	public ScienceParameters(ScienceParametersT castorObject) {
		super(castorObject);
	}
}
