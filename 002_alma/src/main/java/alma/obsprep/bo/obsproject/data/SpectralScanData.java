/*
 * Exposes a spectral scan's frequency range over its SpectralScanT binding object, as start and
 * end frequency parts plus a spectral resolution. It extends the same base as the science spectral
 * window, so both kinds can sit in one spectral setup's window list.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.SpectralScanT;
import alma.obsprep.bo.obsproject.AbstractScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralScan;
import alma.valuetypes.Frequency;

/**
 * The data part of {@link SpectralScan}: a frequency range observed with several tunings.
 */
public abstract class SpectralScanData extends AbstractScienceSpectralWindow {

	public SpectralScanData(SpectralScanT castorObject) {
		super(castorObject);
	}

	@Override
	public SpectralScanT getCastorObject() {
		return (SpectralScanT) super.getCastorObject();
	}

	public static SpectralScan createSpectralScan() {
		return create(SpectralScan.class);
	}

	@Override
	public SpectralScan deepCopy() {
		return (SpectralScan) super.deepCopy();
	}

	public Frequency getStartFrequency() {
		return getPart("startFrequency", Frequency.class);
	}

	public void setStartFrequency(Frequency startFrequency) {
		setPart("startFrequency", startFrequency);
	}

	public Frequency getEndFrequency() {
		return getPart("endFrequency", Frequency.class);
	}

	public void setEndFrequency(Frequency endFrequency) {
		setPart("endFrequency", endFrequency);
	}

	/**
	 * Reads through gettruePart without a class argument, as ScienceSpectralWindowData does for
	 * the same element.
	 */
	public Frequency getSpectralResolution() {
		return gettruePart("spectralResolution");
	}

	public void setSpectralResolution(Frequency spectralResolution) {
		setPart("spectralResolution", spectralResolution);
	}
}
