/*
 * A flux density value; its units and factories come from FluxData.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.valuetypes.data.FluxData;

/**
 * A flux density.
 */
public class Flux extends FluxData {

	public Flux(FluxT castorObject) {
		super(castorObject);
	}
}
