package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AbstractCorrelatorConfigurationT;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.annotations.BaseBand;
import alma.obsprep.bo.annotations.BaseBandHolder;
import alma.obsprep.bo.enumerations.ArrayRequested;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.schedblock.ReceiverBand.ReceiverNotFoundException;
import alma.obsprep.bo.schedblock.data.AbstractCorrelatorConfigurationData;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;

/**
 * The setup of a correlator, held by a spectral spec, with its basebands. A new one integrates
 * for 10.08 s and averages channels over 1.008 s.
 */
public abstract class AbstractCorrelatorConfiguration extends AbstractCorrelatorConfigurationData implements BaseBandHolder {

	/** Sets the number of antennas whose data the data rate counts to the nominal one of an array. */
	public static class DataRateCalculator {
		/**
		 * Uses the last RequestedArray whose control block array matches. If none matches, the
		 * count keeps its previous value.
		 */
		public void updateDataRateForConfig(AbstractCorrelatorConfiguration config, ArrayRequested arrayRequested) {
			for (RequestedArray array : RequestedArray.values()) {
				if (array.getControlBlockArray() == arrayRequested) {
					// This count is a plain field, not part of the bound XML object.
					config.dataRateAntennas = AlmaCapabilities.getInstance().getNominalNumAntennas(array.getArray());
				}
			}
		}
	}

	/** The antennas that the data rate counts; 0 for the correlator's own number. */
	private int dataRateAntennas;

	public AbstractCorrelatorConfiguration(AbstractCorrelatorConfigurationT castorObject) {
		super(castorObject);
	}

	int getDataRateAntennas() {
		return dataRateAntennas;
	}

	public DataRateCalculator getDataRateCalculator() {
		// Returns a new calculator on each call; the calculator keeps no state.
		return new DataRateCalculator();
	}

	/** Puts each spectral window in the sideband where its sky frequency lies about the first LO. */
	public void updateSideband() {
		// Outside a spectral spec there is no first LO, so the sidebands are left as they are.
		if (!(getParent() instanceof SpectralSpec)) {
			return;
		}
		SpectralSpec spec = (SpectralSpec) getParent();
		Frequency lo1 = spec.getFrequencySetup().getLO1Frequency();
		for (AbstractBaseBandConfig bbc : getBaseBandConfig()) {
			for (AbstractSpectralWindow sw : bbc.getSingleSpectralWindow()) {
				// A sky frequency above LO1 is the upper sideband. A frequency exactly at LO1
				// counts as lower.
				boolean upper = spec.toSky(bbc.getCenterFrequency().plus(sw.getCenterFrequency())).isGreaterThan(lo1);
				sw.setSideBand(upper ? AbstractSpectralWindow.SIDEBAND_USB : AbstractSpectralWindow.SIDEBAND_LSB);
			}
		}
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// The integration time, 10.08 s, is ten times the 1.008 s channel average.
		setIntegrationDuration(Time.createTimeSec(10.08));
		setChannelAverageDuration(Time.createTimeSec(1.008));
	}

	/** The type of the correlator, the name of a {@link CorrelatorType} ("BL" or "ACA"). */
	public abstract String getCorrelatorType();

	/** A new baseband of this correlator (not yet added). */
	public abstract AbstractBaseBandConfig createBaseBandConfig();

	public BaseBand[] getBaseBand() {
		// Returns what getBaseBandConfig returns, seen through the BaseBandHolder interface.
		return getBaseBandConfig();
	}

	public BaseBand getBaseBand(int i) {
		return getBaseBandConfig(i);
	}

	public int getBaseBandCount() {
		return getBaseBandConfigCount();
	}

	/** The receiver band of the spectral spec that holds this configuration. */
	public ReceiverBand getReceiverBand() throws ReceiverNotFoundException {
		ReceiverBand band = getParent() instanceof SpectralSpec ? ((SpectralSpec) getParent()).getReceiverBand() : null;
		// A missing spec and ILLEGAL_RECEIVER both raise the exception, so callers never get null.
		if (band == null || band == ReceiverBand.ILLEGAL_RECEIVER) {
			throw new ReceiverNotFoundException("The correlator configuration is not in a spectral spec with a known receiver band");
		}
		return band;
	}
}
