/*
 * Keeps the settings of one correlator spectral window: most scalar settings are plain values in
 * the binding object, while frequencies and channel average regions are named parts. Several
 * optional values have two readers, one that fills in a default when the value is unset and a
 * gettrue variant that returns the stored value, null included, so callers can tell an unset value
 * from an explicit one.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.ChannelAverageRegion;
import alma.valuetypes.Frequency;

/**
 * The data part of {@link AbstractSpectralWindow}: a window of a baseband that the correlator
 * processes into channels.
 */
public abstract class AbstractSpectralWindowData extends BusinessObject {

	/**
	 * SpectralSpec.calculateCorrelatorSetup compares the first window's sideband with
	 * SIDEBAND_LSB; any other value, null included, is handled there as the upper sideband.
	 */
	public static final String SIDEBAND_LSB = "LSB";
	public static final String SIDEBAND_USB = "USB";
	public static final String WINDOWFUNCTION_UNIFORM = "UNIFORM";
	public static final String WINDOWFUNCTION_HANNING = "HANNING";
	public static final String WINDOWFUNCTION_HAMMING = "HAMMING";
	public static final String WINDOWFUNCTION_BARTLETT = "BARTLETT";
	public static final String WINDOWFUNCTION_BLACKMANN = "BLACKMANN";
	public static final String WINDOWFUNCTION_BLACKMANN_HARRIS = "BLACKMANN_HARRIS";
	public static final String WINDOWFUNCTION_WELCH = "WELCH";
	/**
	 * Each product set is one comma-separated string, not a list, so getPolnProducts returns e.g.
	 * "XX,YY" whole.
	 */
	public static final String POLNPRODUCTS_XX = "XX";
	public static final String POLNPRODUCTS_YY = "YY";
	public static final String POLNPRODUCTS_XX_YY = "XX,YY";
	public static final String POLNPRODUCTS_XX_XY_YX_YY = "XX,XY,YX,YY";

	public AbstractSpectralWindowData(AbstractSpectralWindowT castorObject) {
		super(castorObject);
	}

	@Override
	public AbstractSpectralWindowT getCastorObject() {
		return (AbstractSpectralWindowT) super.getCastorObject();
	}

	@Override
	public AbstractSpectralWindow deepCopy() {
		return (AbstractSpectralWindow) super.deepCopy();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	/**
	 * Returns the stored name, just as getName does here.
	 */
	public String gettrueName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		getCastorObject().setName(name);
	}

	/** The centre of the window as an offset from the centre of its baseband. */
	public Frequency getCenterFrequency() {
		// For example, a window at +0.5 GHz in a baseband centred at 100 GHz sits at 100.5 GHz,
		// the sum SpectralSpec.getFilteredSpectralWindow forms before its sky conversion.
		return getPart("centerFrequency", Frequency.class);
	}

	public void setCenterFrequency(Frequency centerFrequency) {
		setPart("centerFrequency", centerFrequency);
	}

	public String getSideBand() {
		return getCastorObject().getSideBand();
	}

	public void setSideBand(String sideBand) {
		getCastorObject().setSideBand(sideBand);
	}

	public static String[] getKnownSideBandList() {
		return new String[] { SIDEBAND_LSB, SIDEBAND_USB };
	}

	/** The number (from 1) of the window of the same baseband that this one pairs with; 0 for none. */
	public int getAssociatedSpectralWindowNumberInPair() {
		Integer v = getCastorObject().getAssociatedSpectralWindowNumberInPair();
		// Unset reads as 0, the value the comment above gives for no pair.
		return v == null ? 0 : v;
	}

	public void setAssociatedSpectralWindowNumberInPair(int number) {
		getCastorObject().setAssociatedSpectralWindowNumberInPair(number);
	}

	/**
	 * An unset flag counts as in use (null gives true), so SpectralSpec.isPureTDM and
	 * getFilteredSpectralWindow include windows that never had the flag set.
	 */
	public boolean getUseThisSpectralWindow() {
		Boolean v = getCastorObject().getUseThisSpectralWindow();
		return v == null || v;
	}

	/**
	 * Returns the stored Boolean, null when unset, letting callers tell unset from explicitly
	 * true, which getUseThisSpectralWindow hides.
	 */
	public Boolean gettrueUseThisSpectralWindow() {
		return getCastorObject().getUseThisSpectralWindow();
	}

	public void setUseThisSpectralWindow(boolean use) {
		getCastorObject().setUseThisSpectralWindow(use);
	}

	public Frequency getEffectiveBandwidth() {
		return getPart("effectiveBandwidth", Frequency.class);
	}

	public void setEffectiveBandwidth(Frequency effectiveBandwidth) {
		setPart("effectiveBandwidth", effectiveBandwidth);
	}

	/**
	 * Unset reads as 0, so in SpectralSpec.isPureTDM such a window never exceeds the 256-channel
	 * limit.
	 */
	public int getEffectiveNumberOfChannels() {
		Integer v = getCastorObject().getEffectiveNumberOfChannels();
		return v == null ? 0 : v;
	}

	public void setEffectiveNumberOfChannels(int channels) {
		getCastorObject().setEffectiveNumberOfChannels(channels);
	}

	public String getPolnProducts() {
		return getCastorObject().getPolnProducts();
	}

	public void setPolnProducts(String polnProducts) {
		getCastorObject().setPolnProducts(polnProducts);
	}

	public static String[] getKnownPolnProductsList() {
		return new String[] { POLNPRODUCTS_XX, POLNPRODUCTS_YY, POLNPRODUCTS_XX_YY, POLNPRODUCTS_XX_XY_YX_YY };
	}

	/**
	 * Unset reads as 1, so for callers of this getter an unset factor behaves like an explicit
	 * factor of 1; gettrueSpectralAveragingFactor still returns null.
	 */
	public int getSpectralAveragingFactor() {
		Integer v = getCastorObject().getSpectralAveragingFactor();
		return v == null ? 1 : v;
	}

	public Integer gettrueSpectralAveragingFactor() {
		return getCastorObject().getSpectralAveragingFactor();
	}

	public void setSpectralAveragingFactor(int factor) {
		getCastorObject().setSpectralAveragingFactor(factor);
	}

	public String getWindowFunction() {
		return getCastorObject().getWindowFunction();
	}

	public void setWindowFunction(String windowFunction) {
		getCastorObject().setWindowFunction(windowFunction);
	}

	public static String[] getKnownWindowFunctionList() {
		return new String[] { WINDOWFUNCTION_UNIFORM, WINDOWFUNCTION_HANNING, WINDOWFUNCTION_HAMMING, WINDOWFUNCTION_BARTLETT,
				WINDOWFUNCTION_BLACKMANN, WINDOWFUNCTION_BLACKMANN_HARRIS, WINDOWFUNCTION_WELCH };
	}

	public ChannelAverageRegion[] getChannelAverageRegion() {
		return getParts("channelAverageRegion", ChannelAverageRegion.class);
	}

	public ChannelAverageRegion getChannelAverageRegion(int index) {
		return getChannelAverageRegion()[index];
	}

	public int getChannelAverageRegionCount() {
		return getChannelAverageRegion().length;
	}

	public void addChannelAverageRegion(ChannelAverageRegion region) {
		addPart("channelAverageRegion", -1, region);
	}

	/**
	 * Inserts at the caller's position, where the one-argument overload passes -1.
	 */
	public void addChannelAverageRegion(int index, ChannelAverageRegion region) {
		addPart("channelAverageRegion", index, region);
	}

	public void removeChannelAverageRegion(ChannelAverageRegion region) {
		removePart("channelAverageRegion", region);
	}
}
