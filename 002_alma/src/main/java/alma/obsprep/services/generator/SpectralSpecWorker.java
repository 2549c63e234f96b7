package alma.obsprep.services.generator;

import alma.obsprep.bo.enumerations.CorrelatorType;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.FrequencySetup;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.experts.CorrelatorExpert;
import alma.obsprep.util.FrequencyRange;
import alma.obsprep.util.Range;
import alma.valuetypes.Frequency;
import alma.valuetypes.Time;
import alma.valuetypes.Velocity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the spectral spec of a scheduling block from the spectral setup of a goal: the tuning
 * (receiver band, rest frequency, first local oscillator) and one baseband for each science
 * spectral window, holding one spectral window at its centre. Subclasses choose the correlator.
 */
public abstract class SpectralSpecWorker {

	/** The intermediate frequency (GHz) at which the tuning puts the middle of the windows. */
	private static final double IF_GHZ = 6.0;

	/** The channel average duration (s) of a generated correlator configuration. */
	protected static final double CHANNEL_AVERAGE_S = 1.008;

	/** The integration duration (s) of a generated correlator configuration, two channel averages. */
	protected static final double INTEGRATION_S = 2.016;

	protected final SpectralSetupParameters ssp;
	protected final Velocity velocity;
	protected final CorrelatorExpert correxp;
	private FrequencySetup tuning;

	public SpectralSpecWorker(SpectralSetupParameters ssp, CorrelatorType type, Velocity vel) {
		this.ssp = ssp;
		this.velocity = vel;
		this.correxp = CorrelatorExpert.getInstance(type);
	}

	protected abstract SpectralSpec createSpectralSpecWithCorrelatorConfiguration();

	/**
	 * A new spectral spec for the setup.
	 * @throws WizardSBGenerationException when there is no window, more windows than basebands,
	 *         or no receiver band covers all the windows
	 */
	public SpectralSpec getSpectralSpec() throws WizardSBGenerationException {
		// Windows are checked before anything is built, so a failing setup yields no spectral
		// spec.
		ScienceSpectralWindow[] windows = ssp.getScienceSpectralWindow();
		if (windows.length == 0)
			throw new WizardSBGenerationException("The spectral setup has no spectral window");
		if (windows.length > SpectralSpec.maxBaseBandCount())
			throw new WizardSBGenerationException("The spectral setup has " + windows.length
					+ " spectral windows, more than the " + SpectralSpec.maxBaseBandCount() + " basebands");
		List<Range<Frequency>> restRanges = new ArrayList<Range<Frequency>>();
		for (ScienceSpectralWindow w : windows)
			restRanges.add(FrequencyRange.centredOn(w.getCenterFrequencyRest(), bandwidth(w)));
		FrequencyRangeInspector inspector = new FrequencyRangeInspector(restRanges);
		inspector.setSourceVelocity(velocity);
		if (!inspector.inOneReceiverBand(velocity))
			throw new WizardSBGenerationException(inspector.getWarningMessage().trim());
		// The sky range of the span of all windows picks the band and the LO.
		Range<Frequency> sky = inspector.toSkyRange(inspector.getWholeFrequencyRangeRest(), velocity);
		ReceiverBand band = ReceiverBand.getReceiverBand(new FrequencyRange(sky.min(), sky.max()));

		SpectralSpec ss = createSpectralSpecWithCorrelatorConfiguration();
		// Kept for addNewSpectralWindow, which reads the LO to choose the sideband; so the LO must
		// be set before any window is added.
		tuning = ss.getFrequencySetup();
		tuning.setReceiverBand(band.getName());
		// The rest frequency comes from the representative window, not from the middle of the
		// span.
		tuning.setRestFrequency(ssp.getRepresentativeSpectralWindow().getCenterFrequencyRest().deepCopy());
		tuning.setDopplerReference(dopplerReference(velocity));
		Frequency skyMid = (Frequency) sky.mid();
		tuning.setLO1Frequency(Frequency.createFrequencyGHZ(lo1GHz(skyMid.getContentInGHz(), band)));
		ss.setName(band.getName() + " " + ssp.getType());

		AbstractCorrelatorConfiguration cc = ss.getCorrelatorConfiguration();
		// Before the basebands, so a subclass override sets the timing of the same configuration.
		setupCorrelatorConfig(cc);
		for (ScienceSpectralWindow w : windows) {
			AbstractBaseBandConfig bbc = addNewBaseBandConfig(cc);
			// Each baseband is centred on its window's rest centre, Doppler shifted to the sky.
			bbc.setCenterFrequency(velocity.dopplerShift(w.getCenterFrequencyRest()));
			addNewSpectralWindow(bbc, w);
		}
		return ss;
	}

	/** The LO below the windows (upper sideband) when the band allows it, else the one above. */
	private static double lo1GHz(double skyMidGHz, ReceiverBand band) {
		// Example: sky middle 100 GHz gives an LO of 94 GHz with the windows above it. If 94 is
		// outside the band's LO range, 106 is tried. The result is always clamped into that range.
		double lo = skyMidGHz - IF_GHZ;
		if (lo < band.getLOMin() || lo > band.getLOMax())
			lo = skyMidGHz + IF_GHZ;
		return Math.max(band.getLOMin(), Math.min(band.getLOMax(), lo));
	}

	public static String dopplerReference(Velocity v) {
		if (Velocity.REFERENCESYSTEM_TOPO.equals(v.getReferenceSystem()))
			return FrequencySetup.DOPPLERREFERENCE_TOPO;
		if (Velocity.REFERENCESYSTEM_LSRK.equals(v.getReferenceSystem()))
			return FrequencySetup.DOPPLERREFERENCE_LSRK;
		// Any other reference system, null included, is taken as barycentric.
		return FrequencySetup.DOPPLERREFERENCE_BARY;
	}

	/** The window's bandwidth; zero (e.g. an unset continuum window) means a whole baseband. */
	private static Frequency bandwidth(ScienceSpectralWindow w) {
		double mhz = w.getBandWidth().getContentInUnits(Frequency.UNIT_MHZ);
		return Frequency.createFrequency(mhz > 0 ? mhz : 1875.0, Frequency.UNIT_MHZ);
	}

	public void setupCorrelatorConfig(AbstractCorrelatorConfiguration cfg) {
		cfg.setChannelAverageDuration(Time.createTime(CHANNEL_AVERAGE_S, Time.UNIT_S));
		// Defaults; subclasses may change them after calling this.
		cfg.setIntegrationDuration(Time.createTime(INTEGRATION_S, Time.UNIT_S));
	}

	/** Adds the next baseband (BB_1, BB_2, ...) to the correlator configuration. */
	protected AbstractBaseBandConfig addNewBaseBandConfig(AbstractCorrelatorConfiguration cc) {
		AbstractBaseBandConfig bbc = cc.createBaseBandConfig();
		// Named by the count before adding, so the first baseband takes the first known name.
		bbc.setBaseBandName(AbstractBaseBandConfig.getKnownBaseBandNameList()[cc.getBaseBandConfigCount()]);
		bbc.setDataProducts(AbstractBaseBandConfig.DATAPRODUCTS_CROSS_AND_AUTO);
		cc.addBaseBandConfig(bbc);
		return bbc;
	}

	/** Adds a spectral window at the baseband's centre with the science window's width and channels. */
	protected AbstractSpectralWindow addNewSpectralWindow(AbstractBaseBandConfig bbc, ScienceSpectralWindow ssw) {
		AbstractSpectralWindow spw = bbc.createSpectralWindow();
		if (ssw.getTransitionName() != null)
			spw.setName(ssw.getTransitionName());
		spw.setEffectiveBandwidth(bandwidth(ssw));
		// A count of zero or less leaves the channel number unset.
		if (ssw.getNumberOfChannels() > 0)
			spw.setEffectiveNumberOfChannels(ssw.getNumberOfChannels());
		spw.setPolnProducts(polnProducts(ssp.getPolarisation()));
		// A centre above the LO is upper sideband; a centre equal to the LO counts as lower.
		boolean upper = bbc.getCenterFrequency().getContentInGHz() > tuning.getLO1Frequency().getContentInGHz();
		spw.setSideBand(upper ? AbstractSpectralWindow.SIDEBAND_USB : AbstractSpectralWindow.SIDEBAND_LSB);
		bbc.addSpectralWindow(spw);
		return spw;
	}

	public static String polnProducts(String polarisation) {
		if (SpectralSetupParameters.POLARISATION_SINGLE_X.equals(polarisation))
			return AbstractSpectralWindow.POLNPRODUCTS_XX;
		if (SpectralSetupParameters.POLARISATION_FULL.equals(polarisation))
			return AbstractSpectralWindow.POLNPRODUCTS_XX_XY_YX_YY;
		// Any other value, null included, gives dual polarisation XX and YY.
		return AbstractSpectralWindow.POLNPRODUCTS_XX_YY;
	}
}
