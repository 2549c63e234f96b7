package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.PerformanceParametersT;
import alma.obsprep.bo.obsproject.data.PerformanceParametersData;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;

/**
 * The performance that a science goal asks for: resolution, sensitivity, arrays and time.
 */
public class PerformanceParameters extends PerformanceParametersData {

	public PerformanceParameters(PerformanceParametersT castorObject) {
		super(castorObject);
	}

	/** A new goal uses neither the ACA nor total power until asked to. */
	@Override
	protected void initAsNew() {
		super.initAsNew();
		// These defaults overwrite whatever the base initAsNew set, so they must come after it.
		setUseACA(false);
		setUseTP(false);
	}

	/** The goal of these parameters, or null. */
	public ScienceGoal getScienceGoal() {
		// Null when the parent is not a ScienceGoal.
		return getParent() instanceof ScienceGoal ? (ScienceGoal) getParent() : null;
	}

	/** The bandwidth over which the desired sensitivity holds, as its measure says (see SpectralSetupParameters). */
	public Frequency getSensitivityFrequencyWidth() {
		// Needs a ScienceGoal parent; otherwise getScienceGoal() is null and this throws
		// NullPointerException. The same holds for the two representative frequency methods below.
		return getScienceGoal().getSpectralSetupParameters().getDesiredSensitivityFrequencyWidth(getDesiredSensitivityFrequencyMeasure());
	}

	public UserFrequency getSensitivityFrequencyWidthAsUF() {
		return UserFrequency.createUserFrequency(getSensitivityFrequencyWidth());
	}

	/** True when the bandwidth for the sensitivity is the width the user gives. */
	public boolean isUserSpecificFrequencyWidth() {
		return DESIREDSENSITIVITYFREQUENCYMEASURE_USER.equals(getDesiredSensitivityFrequencyMeasure());
	}

	/** The representative frequency of the goal's spectral setup. */
	public Frequency getRepresentativeFrequency() {
		return getScienceGoal().getRepresentativeFrequency();
	}

	/** The representative frequency in the sky: shifted by the velocity of the source. */
	public Frequency getRepresentativeFrequencyWithSkyOffset() {
		return getScienceGoal().getRepresentativeFrequencyInSky();
	}
}
