/*
 * Exposes a science spectral window's fields over its ScienceSpectralWindowT binding object. The
 * transition name and sky-frequency flag are read straight from it, while center frequency,
 * bandwidth and spectral resolution are nested parts. Instances come from
 * createScienceSpectralWindow.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ScienceSpectralWindowT;
import alma.obsprep.bo.obsproject.AbstractScienceSpectralWindow;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;

/**
 * The data part of {@link ScienceSpectralWindow}: a spectral window of a science goal.
 */
public abstract class ScienceSpectralWindowData extends AbstractScienceSpectralWindow {

	public ScienceSpectralWindowData(ScienceSpectralWindowT castorObject) {
		super(castorObject);
	}

	@Override
	public ScienceSpectralWindowT getCastorObject() {
		return (ScienceSpectralWindowT) super.getCastorObject();
	}

	public static ScienceSpectralWindow createScienceSpectralWindow() {
		return create(ScienceSpectralWindow.class);
	}

	@Override
	public ScienceSpectralWindow deepCopy() {
		return (ScienceSpectralWindow) super.deepCopy();
	}

	public String getTransitionName() {
		return getCastorObject().getTransitionName();
	}

	public void setTransitionName(String transitionName) {
		getCastorObject().setTransitionName(transitionName);
	}

	/**
	 * An unset flag reads as false, the same as an explicit false.
	 */
	public boolean getIsSkyFrequency() {
		return Boolean.TRUE.equals(getCastorObject().getIsSkyFrequency());
	}

	public void setIsSkyFrequency(Boolean isSkyFrequency) {
		getCastorObject().setIsSkyFrequency(isSkyFrequency);
	}

	public Frequency getCenterFrequency() {
		return getPart("centerFrequency", Frequency.class);
	}

	public void setCenterFrequency(Frequency centerFrequency) {
		setPart("centerFrequency", centerFrequency);
	}

	public UserFrequency getBandWidth() {
		return getPart("bandWidth", UserFrequency.class);
	}

	public void setBandWidth(UserFrequency bandWidth) {
		setPart("bandWidth", bandWidth);
	}

	/**
	 * Unlike the other part getters here, this one reads through gettruePart with no class
	 * argument, while the setter uses setPart like the rest.
	 */
	public Frequency getSpectralResolution() {
		return gettruePart("spectralResolution");
	}

	public void setSpectralResolution(Frequency spectralResolution) {
		setPart("spectralResolution", spectralResolution);
	}
}
