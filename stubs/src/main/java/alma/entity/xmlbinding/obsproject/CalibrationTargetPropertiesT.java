// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.FluxT;
import alma.entity.xmlbinding.valuetypes.FrequencyT;

public class CalibrationTargetPropertiesT {
	private FrequencyT frequency;
	private FluxT flux;

	public FrequencyT getFrequency() {
		return frequency;
	}

	public void setFrequency(FrequencyT frequency) {
		this.frequency = frequency;
	}

	public FluxT getFlux() {
		return flux;
	}

	public void setFlux(FluxT flux) {
		this.flux = flux;
	}
}
