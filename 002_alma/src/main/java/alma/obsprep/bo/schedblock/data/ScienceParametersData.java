/*
 * Wraps a ScienceParametersT binding object as the observing parameters of a science target. It
 * adds typed properties for representative frequency and bandwidth, sensitivity goal, integration
 * time and sub-scan duration. Each property is a named part of the base class, so a getter and its
 * setter must use the same key string; a mismatch would read a different part than was written.
 * The static factory and deepCopy only narrow the base results to ScienceParameters.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.ScienceParametersT;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.valuetypes.Frequency;
import alma.valuetypes.IntTimeSource;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Time;

/**
 * The data part of {@link ScienceParameters}: the observing parameters of a science target.
 */
public abstract class ScienceParametersData extends ObservingParameters {

	public ScienceParametersData(ScienceParametersT castorObject) {
		super(castorObject);
	}

	/**
	 * Narrows to the ScienceParametersT that the constructor was given.
	 */
	@Override
	public ScienceParametersT getCastorObject() {
		return (ScienceParametersT) super.getCastorObject();
	}

	public static ScienceParameters createScienceParameters() {
		return create(ScienceParameters.class);
	}

	@Override
	public ScienceParameters deepCopy() {
		return (ScienceParameters) super.deepCopy();
	}

	public Frequency getRepresentativeFrequency() {
		return getPart("representativeFrequency", Frequency.class);
	}

	public void setRepresentativeFrequency(Frequency representativeFrequency) {
		setPart("representativeFrequency", representativeFrequency);
	}

	public Frequency getRepresentativeBandwidth() {
		return getPart("representativeBandwidth", Frequency.class);
	}

	public void setRepresentativeBandwidth(Frequency representativeBandwidth) {
		setPart("representativeBandwidth", representativeBandwidth);
	}

	public Sensitivity getSensitivityGoal() {
		return getPart("sensitivityGoal", Sensitivity.class);
	}

	public void setSensitivityGoal(Sensitivity sensitivityGoal) {
		setPart("sensitivityGoal", sensitivityGoal);
	}

	/**
	 * The integration time is an IntTimeSource rather than a plain Time, unlike the sub-scan
	 * duration below.
	 */
	public IntTimeSource getIntegrationTime() {
		return getPart("integrationTime", IntTimeSource.class);
	}

	public void setIntegrationTime(IntTimeSource integrationTime) {
		setPart("integrationTime", integrationTime);
	}

	public Time getSubScanDuration() {
		return getPart("subScanDuration", Time.class);
	}

	public void setSubScanDuration(Time subScanDuration) {
		setPart("subScanDuration", subScanDuration);
	}
}
