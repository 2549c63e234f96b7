package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.BeamSwitchingCycleT;
import alma.obsprep.bo.schedblock.data.BeamSwitchingCycleData;

/**
 * The positions that the nutator switches the beam between during a spectral spec's observation.
 */
public class BeamSwitchingCycle extends BeamSwitchingCycleData {

	/**
	 * Adds no state of its own; the binding object goes straight to the superclass.
	 */
	public BeamSwitchingCycle(BeamSwitchingCycleT castorObject) {
		super(castorObject);
	}
}
