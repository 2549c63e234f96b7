package alma.obsprep.services.losolutions.wrappers;

import alma.valuetypes.Frequency;

import java.util.Collections;
import java.util.List;

/**
 * One sky frequency wanted in a baseband, its weight (how much its place in the IF band counts
 * when the LO1 is chosen) and its IF frequency (0 when the LO tool is to choose it).
 */
public class BasebandSpecWrapper extends AbstractBasebandSpecWrapper {

	/**
	 * Both start at 0 GHz. The helper treats a sky frequency of 1 GHz or below as not entered and
	 * an IF of 0 as free.
	 */
	private final Frequency skyFrequency = Frequency.createFrequencyGHZ(0);
	private final Frequency ifFrequency = Frequency.createFrequencyGHZ(0);
	/**
	 * Negative weights count as 0 in the helper.
	 */
	private double weight = 1.0;

	public Frequency getSkyFrequency() {
		return skyFrequency;
	}

	public Frequency getIfFrequency() {
		return ifFrequency;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	@Override
	public List<BasebandSpecWrapper> getSpecs() {
		// A plain spec is its own single spec.
		return Collections.singletonList(this);
	}
}
