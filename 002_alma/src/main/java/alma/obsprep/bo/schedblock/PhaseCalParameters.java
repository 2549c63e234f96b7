/*
 * Business object for phase calibration parameters; its constructor forwards the bound
 * PhaseCalParametersT object to the superclass.
 */
package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.PhaseCalParametersT;
import alma.obsprep.bo.schedblock.data.PhaseCalParametersData;

/**
 * The parameters of a phase calibration.
 */
public class PhaseCalParameters extends PhaseCalParametersData {

	public PhaseCalParameters(PhaseCalParametersT castorObject) {
		super(castorObject);
	}
}
