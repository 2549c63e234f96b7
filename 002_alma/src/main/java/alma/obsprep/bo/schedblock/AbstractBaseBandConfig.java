package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT;
import alma.obsprep.bo.annotations.BaseBand;
import alma.obsprep.bo.annotations.SpectralWindowI;
import alma.obsprep.bo.schedblock.data.AbstractBaseBandConfigData;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;

import java.util.ArrayList;
import java.util.List;

/**
 * One baseband of a correlator configuration: where it lies on the sky, the second local
 * oscillator, the data products and the spectral windows. The image frequency mirrors the centre
 * about the first local oscillator of the spectral spec's frequency setup.
 */
public abstract class AbstractBaseBandConfig extends AbstractBaseBandConfigData implements BaseBand {

	/** Bytes of a cross-correlation (complex) and of an auto-correlation (real) value. */
	private static final int CROSS_BYTES = 8;
	private static final int AUTO_BYTES = 4;

	public AbstractBaseBandConfig(AbstractBaseBandConfigT castorObject) {
		super(castorObject);
	}

	/** The most channel average regions that a spectral window may have. */
	public static int maxChannelAverageRegionCount() {
		// A fixed limit, the same for the BL and the ACA correlator.
		return 32;
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// A new baseband is BB_1, centred at 0 GHz, with the second LO at 10 GHz and both cross
		// and auto products.
		setBaseBandName(BASEBANDNAME_BB_1);
		setCenterFrequency(Frequency.createFrequencyGHZ(0.0));
		setLO2Frequency(Frequency.createFrequencyGHZ(10.0));
		setDataProducts(DATAPRODUCTS_CROSS_AND_AUTO);
	}

	/** A new spectral window of this baseband's correlator (not yet added). */
	public abstract AbstractSpectralWindow createSpectralWindow();

	/** The number of antennas whose data the correlator of this baseband processes. */
	protected abstract int getAntennaCount();

	/** The spectral windows, the two windows of a sideband pair counting as one. */
	private List<SpectralWindowI> spectralWindows() {
		AbstractSpectralWindow[] singles = getSingleSpectralWindow();
		List<SpectralWindowI> windows = new ArrayList<SpectralWindowI>();
		for (int i = 0; i < singles.length; i++) {
			// Pair numbers are 1-based. A number of 0, one out of range, or the window's own
			// number makes the window single.
			int partner = singles[i].getAssociatedSpectralWindowNumberInPair() - 1;
			// A pair counts only if both windows name each other and lie in different sidebands.
			// Otherwise each window is listed alone.
			if (partner >= 0 && partner < singles.length && partner != i
					&& singles[partner].getAssociatedSpectralWindowNumberInPair() == i + 1
					&& !singles[i].getSideBand().equals(singles[partner].getSideBand())) {
				// The pair is added once, at its lower index, so it takes the place of its first
				// window.
				if (partner > i) {
					windows.add(new SpectralWindowPair(singles[i], singles[partner]));
				}
			} else {
				windows.add(singles[i]);
			}
		}
		return windows;
	}

	public SpectralWindowI getSpectralWindow(int i) {
		// Rebuilds the merged list on each call. Here i indexes that list, not
		// getSingleSpectralWindow.
		return spectralWindows().get(i);
	}

	public int getSpectralWindowCount() {
		return spectralWindows().size();
	}

	public AbstractCorrelatorConfiguration getCorrelatorConfiguration() {
		return getParent() instanceof AbstractCorrelatorConfiguration ? (AbstractCorrelatorConfiguration) getParent() : null;
	}

	private FrequencySetup getFrequencySetup() {
		AbstractCorrelatorConfiguration config = getCorrelatorConfiguration();
		return config != null && config.getParent() instanceof SpectralSpec
				? ((SpectralSpec) config.getParent()).getFrequencySetup() : null;
	}

	/** The centre mirrored about the first local oscillator; null outside a spectral spec. */
	public Frequency getImageFrequency() {
		FrequencySetup setup = getFrequencySetup();
		if (setup == null) {
			return null;
		}
		// Example: LO1 at 100 GHz and a centre at 96 GHz give an image at 104 GHz.
		return Frequency.createFrequencyGHZ(2 * setup.getLO1Frequency().getContentInGHz() - getCenterFrequency().getContentInGHz());
	}

	/** Moves the first local oscillator half way between the centre and the given image. */
	public void setImageFrequency(Frequency image) {
		// The inverse of getImageFrequency: a centre at 96 GHz and an image at 104 GHz put LO1 at
		// 100 GHz. Outside a spectral spec the setup is null, so the next line throws
		// NullPointerException.
		double lo1 = (getCenterFrequency().getContentInGHz() + image.getContentInGHz()) / 2;
		getFrequencySetup().setLO1Frequency(Frequency.createFrequencyGHZ(lo1));
	}

	/**
	 * The rate at which the correlator writes the data of this baseband: the spectra of the used
	 * windows once per integration, their channel average regions once per channel average.
	 */
	public DataRate getDataRate() {
		AbstractCorrelatorConfiguration config = getCorrelatorConfiguration();
		// Without a configuration, both durations are 0, so both terms below are skipped and the
		// rate is 0.
		double integration = config == null ? 0 : config.getIntegrationDuration().getContentInUnits(Time.UNIT_S);
		double average = config == null ? 0 : config.getChannelAverageDuration().getContentInUnits(Time.UNIT_S);
		// A positive count set on the configuration wins. Zero or less falls back to this
		// correlator's own antenna count.
		int antennas = config != null && config.getDataRateAntennas() > 0 ? config.getDataRateAntennas() : getAntennaCount();
		int perProduct = 0;
		if (!DATAPRODUCTS_AUTO_ONLY.equals(getDataProducts())) {
			// One complex value per baseline: 16 antennas give 16*15/2 = 120 baselines, or 960
			// bytes.
			perProduct += antennas * (antennas - 1) / 2 * CROSS_BYTES;
		}
		if (!DATAPRODUCTS_CROSS_ONLY.equals(getDataProducts())) {
			// One real value per antenna: 16 antennas give 64 bytes, or 1024 bytes in all with
			// cross products.
			perProduct += antennas * AUTO_BYTES;
		}
		double bytesPerSecond = 0;
		for (AbstractSpectralWindow sw : getSingleSpectralWindow()) {
			if (!sw.getUseThisSpectralWindow()) {
				continue;
			}
			// Example: XX,YY doubles the 1024 bytes to 2048 per channel.
			double bytesPerChannel = (double) perProduct * sw.getPolnProductCount();
			if (integration > 0) {
				// An averaging factor below 1 counts as 1, so the division never fails. The
				// division is integer division, so 128 channels with a factor of 3 give 42.
				int channels = sw.getEffectiveNumberOfChannels() / Math.max(1, sw.getSpectralAveragingFactor());
				// Example: 2048 bytes * 128 channels / 10.08 s is about 26006 B/s. One average
				// region over 1.008 s adds about 2032 B/s.
				bytesPerSecond += bytesPerChannel * channels / integration;
			}
			if (average > 0) {
				bytesPerSecond += bytesPerChannel * sw.getChannelAverageRegionCount() / average;
			}
		}
		// Divides by 1.0e6, so the total of about 28038 B/s becomes about 0.028 MB/s.
		return DataRate.createDataRate(bytesPerSecond / 1.0e6, DataRate.UNIT_MB_S);
	}
}
