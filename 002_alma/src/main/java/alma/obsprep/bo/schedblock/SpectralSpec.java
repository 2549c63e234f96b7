package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.SpectralSpecT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.hla.runtime.obsprep.bo.CompositionChild;
import alma.obsprep.bo.annotations.AttachableToTarget;
import alma.obsprep.bo.annotations.BOWithSpecificName;
import alma.obsprep.bo.schedblock.data.SpectralSpecData;
import alma.valuetypes.DataRate;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import java.util.Collections;
import java.util.List;

/**
 * The spectral setup of a scheduling block: receiver band, tuning and correlator.
 */
public class SpectralSpec extends SpectralSpecData implements CompositionChild, AttachableToTarget, BOWithSpecificName {

	/** Which spectral window getFilteredSpectralWindow picks. */
	public enum FilteringCriteria {
		HIGHESTFREQUENCY, LOWESTFREQUENCY
	}

	/** Thrown when the spec has no correlator configuration or no spectral window to work with. */
	@SuppressWarnings("serial")
	public static class IncompleteCorrelatorSetupFoundException extends Exception {
		public IncompleteCorrelatorSetupFoundException(String message) {
			super(message);
		}
	}

	/** TDM windows have at most this many channels over (nearly) a whole baseband. */
	private static final int TDM_CHANNELS = 256;

	public SpectralSpec(SpectralSpecT castorObject) {
		super(castorObject);
	}

	/**
	 * Gives a new spec whose correlator configuration is a fresh BL one, so isBLSpectralSpec is
	 * true for it.
	 */
	public static SpectralSpec createSpectralSpecWithBLCorrelatorConfiguration() {
		SpectralSpec spec = createSpectralSpec();
		spec.setCorrelatorConfiguration(BLCorrelatorConfiguration.createBLCorrelatorConfiguration());
		return spec;
	}

	/**
	 * Gives a new spec whose correlator configuration is a fresh ACA one, so isACASpectralSpec is
	 * true for it.
	 */
	public static SpectralSpec createSpectralSpecWithACACorrelatorConfiguration() {
		SpectralSpec spec = createSpectralSpec();
		spec.setCorrelatorConfiguration(ACACorrelatorConfiguration.createACACorrelatorConfiguration());
		return spec;
	}

	/** The name of the receiver band that the tuning uses, e.g. "ALMA_RB_03". */
	public String getReceiverBandName() {
		return getFrequencySetup().getReceiverBand();
	}

	/** The receiver band that the tuning uses; null when its name is unset or unknown. */
	public ReceiverBand getReceiverBand() {
		return ReceiverBand.getReceiverBand(getReceiverBandName());
	}

	public Frequency getRestFrequency() {
		return getFrequencySetup().getRestFrequency();
	}

	/**
	 * False when there is no correlator configuration, since instanceof is false for null.
	 */
	public boolean isBLSpectralSpec() {
		return getCorrelatorConfiguration() instanceof BLCorrelatorConfiguration;
	}

	/**
	 * False when there is no correlator configuration, since instanceof is false for null.
	 */
	public boolean isACASpectralSpec() {
		return getCorrelatorConfiguration() instanceof ACACorrelatorConfiguration;
	}

	/**
	 * The velocity of the source whose rest frequencies the baseband centres are, unless the
	 * frequency setup is topocentric.
	 */
	public Velocity getSourceVelocity() {
		return getPart("sourceVelocity", Velocity.class);
	}

	public void setSourceVelocity(Velocity sourceVelocity) {
		setPart("sourceVelocity", sourceVelocity);
	}

	/** The sky frequency of a (rest or topocentric) frequency of this spec. */
	public Frequency toSky(Frequency frequency) {
		// Topocentric frequencies are taken as already on the sky and are not shifted.
		if (FrequencySetup.DOPPLERREFERENCE_TOPO.equals(getFrequencySetup().getDopplerReference())) {
			return frequency.deepCopy();
		}
		// A source velocity must be set here, since it is dereferenced.
		return getSourceVelocity().dopplerShift(frequency);
	}

	/**
	 * Sets the first local oscillator for the baseband centres seen at the given velocity: the
	 * first baseband stays in the middle of the intermediate frequency range of its sideband.
	 */
	public void calculateCorrelatorSetup(Velocity velocity) {
		ReceiverBand band = getReceiverBand();
		// With no basebands or no known receiver band there is nothing to tune to, so the first
		// local oscillator is left as it was.
		if (getBaseBandConfigCount() == 0 || band == null || band == ReceiverBand.ILLEGAL_RECEIVER) {
			return;
		}
		AbstractBaseBandConfig first = getBaseBandConfig(0);
		// Only the first baseband sets the tuning. The frequency is shifted by the given velocity,
		// not by getSourceVelocity.
		double sky = velocity.dopplerShift(first.getCenterFrequency()).getContentInGHz();
		double ifMiddle = band.getIFMiddle();
		// A first baseband without spectral windows is tuned as upper sideband.
		boolean lower = first.getSingleSpectralWindowCount() > 0
				&& AbstractSpectralWindow.SIDEBAND_LSB.equals(first.getSingleSpectralWindow(0).getSideBand());
		// E.g. a baseband centre of 100 GHz on the sky with an IF middle of 6 gives 94 GHz for the
		// upper sideband and 106 GHz for the lower.
		getFrequencySetup().setLO1Frequency(Frequency.createFrequencyGHZ(lower ? sky + ifMiddle : sky - ifMiddle));
	}

	/** True when no used spectral window has more channels than the time division mode gives. */
	public boolean isPureTDM() {
		// Unused windows are skipped, and exactly 256 channels still counts as TDM. A spec with no
		// windows, or no correlator configuration, is pure TDM.
		for (AbstractBaseBandConfig bbc : getBaseBandConfig()) {
			for (AbstractSpectralWindow sw : bbc.getSingleSpectralWindow()) {
				if (sw.getUseThisSpectralWindow() && sw.getEffectiveNumberOfChannels() > TDM_CHANNELS) {
					return false;
				}
			}
		}
		return true;
	}

	/** The sky frequency of the centre of the highest or lowest used spectral window. */
	public Frequency getFilteredSpectralWindow(FilteringCriteria criteria) throws IncompleteCorrelatorSetupFoundException {
		Frequency found = null;
		for (AbstractBaseBandConfig bbc : getBaseBandConfig()) {
			for (AbstractSpectralWindow sw : bbc.getSingleSpectralWindow()) {
				if (!sw.getUseThisSpectralWindow()) {
					continue;
				}
				// The window centre is an offset, so it is added to the baseband centre before
				// conversion. E.g. 100 GHz plus -0.5 GHz gives 99.5 GHz.
				Frequency sky = toSky(bbc.getCenterFrequency().plus(sw.getCenterFrequency()));
				// The first used window seeds the search. The comparisons are strict, so on a tie
				// the earlier window is kept.
				if (found == null || (criteria == FilteringCriteria.HIGHESTFREQUENCY ? sky.isGreaterThan(found) : sky.isLessThan(found))) {
					found = sky;
				}
			}
		}
		// Also reached when there is no correlator configuration, because getBaseBandConfig is
		// then empty.
		if (found == null) {
			throw new IncompleteCorrelatorSetupFoundException("The spectral spec " + getName() + " has no spectral window in use");
		}
		return found;
	}

	/** The rate at which the correlator writes the data of all basebands. */
	public DataRate getInstantaneousDataRate() {
		// With no basebands the freshly created rate is returned as it is.
		DataRate total = DataRate.createDataRate();
		for (AbstractBaseBandConfig bbc : getBaseBandConfig()) {
			total.aggregate(bbc.getDataRate());
		}
		return total;
	}

	/**
	 * A spectral spec may only be held by a scheduling block.
	 */
	public List<Class<? extends BusinessObject>> getParentTypes() {
		return Collections.<Class<? extends BusinessObject>> singletonList(SchedBlock.class);
	}

	public Target[] getTargetList() {
		// Empty when this spec is not held by a scheduling block.
		return Target.using(this);
	}

	public void attachTo(Target target) {
		// Replaces whatever instrument spec the target had before.
		target.setSpectralSpec(this);
	}

	public void detachFrom(Target target) {
		// Compares by identity, so detaching from a target that uses another instrument spec
		// leaves that spec in place.
		if (target.getAbstractInstrumentSpec() == this) {
			target.setSpectralSpec(null);
		}
	}

	/** The most basebands that a spectral spec may have. */
	public static int maxBaseBandCount() {
		// Agrees with the four known baseband names, BB_1 to BB_4.
		return 4;
	}

	/** The basebands of the correlator configuration; none without one. */
	public AbstractBaseBandConfig[] getBaseBandConfig() {
		AbstractCorrelatorConfiguration config = getCorrelatorConfiguration();
		// An empty array rather than null, so callers can loop without checking.
		return config == null ? new AbstractBaseBandConfig[0] : config.getBaseBandConfig();
	}

	public AbstractBaseBandConfig getBaseBandConfig(int index) {
		// Throws for an index out of range, and for any index when there is no correlator
		// configuration.
		return getBaseBandConfig()[index];
	}

	public int getBaseBandConfigCount() {
		return getBaseBandConfig().length;
	}
}
