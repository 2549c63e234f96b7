package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.AbstractCorrelatorConfigurationT;
import alma.obsprep.bo.annotations.BaseBand;
import alma.obsprep.bo.annotations.BaseBandHolder;
import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.schedblock.ReceiverBand.ReceiverNotFoundException;
import alma.obsprep.bo.schedblock.data.AbstractCorrelatorConfigurationData;
import alma.valuetypes.Time;

/**
 * The setup of a correlator, held by a spectral spec, with its basebands. A new one integrates
 * for 10.08 s and averages channels over 1.008 s.
 */
public abstract class AbstractCorrelatorConfiguration extends AbstractCorrelatorConfigurationData implements BaseBandHolder {

	public AbstractCorrelatorConfiguration(AbstractCorrelatorConfigurationT castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		setIntegrationDuration(Time.createTimeSec(10.08));
		setChannelAverageDuration(Time.createTimeSec(1.008));
	}

	/** The type of the correlator, the name of a {@link CorrelatorType} ("BL" or "ACA"). */
	public abstract String getCorrelatorType();

	/** A new baseband of this correlator (not yet added). */
	public abstract AbstractBaseBandConfig createBaseBandConfig();

	public BaseBand[] getBaseBand() {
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
		if (band == null || band == ReceiverBand.ILLEGAL_RECEIVER) {
			throw new ReceiverNotFoundException("The correlator configuration is not in a spectral spec with a known receiver band");
		}
		return band;
	}
}
