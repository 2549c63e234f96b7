package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AbstractSpectralWindowT;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.schedblock.data.AbstractSpectralWindowData;
import alma.valuetypes.Frequency;

/**
 * A spectral window of a baseband, processed by the BL or the ACA correlator. A new window covers
 * the usable 1.875 GHz of its baseband in 128 channels.
 */
public abstract class AbstractSpectralWindow extends AbstractSpectralWindowData implements SpectralWindowI, BOWithSpecificName {

	public AbstractSpectralWindow(AbstractSpectralWindowT castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// New windows start with an empty name, not null.
		setName("");
		setCenterFrequency(Frequency.createFrequency(0.0, Frequency.UNIT_MHZ));
		setSideBand(SIDEBAND_USB);
		setUseThisSpectralWindow(true);
		// Example: 1875 MHz in 128 channels is about 14.6 MHz per channel.
		setEffectiveBandwidth(Frequency.createFrequency(1875.0, Frequency.UNIT_MHZ));
		setEffectiveNumberOfChannels(128);
		setPolnProducts(POLNPRODUCTS_XX_YY);
		setSpectralAveragingFactor(1);
		setWindowFunction(WINDOWFUNCTION_HANNING);
	}

	public abstract CorrelatorType getCorrelatorType();

	public boolean isPair() {
		return false;
	}

	/** This window if it lies in the upper sideband, else null. */
	public AbstractSpectralWindow getUSB() {
		// A sideband other than USB or LSB makes both getUSB and getLSB return null.
		return SIDEBAND_USB.equals(getSideBand()) ? this : null;
	}

	/** This window if it lies in the lower sideband, else null. */
	public AbstractSpectralWindow getLSB() {
		return SIDEBAND_LSB.equals(getSideBand()) ? this : null;
	}

	/** The baseband that holds the window, or null. */
	public AbstractBaseBandConfig getBaseBandConfig() {
		return getParent() instanceof AbstractBaseBandConfig ? (AbstractBaseBandConfig) getParent() : null;
	}

	/** The sky frequency of the window's centre in GHz: its baseband's centre plus its offset. */
	public double getSkyCenterFrequencyGHz() {
		AbstractBaseBandConfig bbc = getBaseBandConfig();
		// Without a baseband, only the offset is returned, as if the baseband centre were 0.
		// Example: a 3 GHz baseband and a 0.2 GHz offset give 3.2 GHz.
		double base = bbc == null ? 0.0 : bbc.getCenterFrequency().getContentInGHz();
		return base + getCenterFrequency().getContentInGHz();
	}

	/** The number of polarization products, e.g. 2 for "XX,YY". */
	public int getPolnProductCount() {
		String products = getPolnProducts();
		// Example: "XX" gives 1 and "XX,YY" gives 2. Null or empty gives 0, so such a window adds
		// no data rate.
		return products == null || products.isEmpty() ? 0 : products.split(",").length;
	}
}
