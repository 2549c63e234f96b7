package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.obsprep.bo.obsproject.data.PerformanceParametersData;
import alma.valuetypes.Frequency;

/**
 * The performance that a science goal asks for: resolution, sensitivity, arrays and time.
 */
public class PerformanceParameters extends PerformanceParametersData {

	public PerformanceParameters(PerformanceParametersT castorObject) {
		super(castorObject);
	}

	/** The goal of these parameters, or null. */
	public ScienceGoal getScienceGoal() {
		return getParent() instanceof ScienceGoal ? (ScienceGoal) getParent() : null;
	}

	/** The representative frequency of the goal's spectral setup. */
	public Frequency getRepresentativeFrequency() {
		return getScienceGoal().getRepresentativeFrequency();
	}
}
