package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.ScienceSpectralWindowT;
import alma.obsprep.bo.obsproject.data.ScienceSpectralWindowData;
import alma.valuetypes.Frequency;

/**
 * A spectral window of a science goal, its centre given at rest or in the sky.
 */
public class ScienceSpectralWindow extends ScienceSpectralWindowData {

	public ScienceSpectralWindow(ScienceSpectralWindowT castorObject) {
		super(castorObject);
	}

	/**
	 * The centre as observed: shifted by the source velocity only when it was given at rest.
	 */
	public Frequency getCenterFrequencySky() {
		return getIsSkyFrequency() ? getCenterFrequency() : getSourceVelocity().dopplerShift(getCenterFrequency());
	}

	/** The width that the window covers in the sky. */
	public Frequency getEffectiveBandwidth() {
		return Frequency.createFrequencyGHZ(getBandWidth().getContentInGHz());
	}

	/**
	 * The centre at the source: shifted back only when it was given in the sky.
	 */
	public Frequency getCenterFrequencyRest() {
		return getIsSkyFrequency() ? getSourceVelocity().reverseShift(getCenterFrequency()) : getCenterFrequency();
	}
}
