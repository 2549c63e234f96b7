package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.obsproject.data.SpectralSetupParametersData;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.ReceiverBand.ReceiverNotFoundException;
import alma.obsprep.services.generator.BaseBandNotDeployableException;
import alma.obsprep.services.generator.refactored.RequestedArray;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The spectral setup of a science goal: spectral windows or a spectral scan, around a
 * representative (rest) frequency.
 */
public class SpectralSetupParameters extends SpectralSetupParametersData {

	/** The tuning that verifyBasebandSetting found last. */
	private BasebandSetting basebandSetting;

	public SpectralSetupParameters(SpectralSetupParametersT castorObject) {
		super(castorObject);
	}

	/**
	 * Works out the tuning of the science spectral windows at the current source velocity. False
	 * when there is no window to tune; thrown when the windows cannot all be observed with one
	 * tuning of a receiver band.
	 */
	public boolean verifyBasebandSetting() throws BaseBandNotDeployableException {
		// Cleared first, so an empty setup or a failed solve leaves no tuning from an earlier
		// call.
		basebandSetting = null;
		ScienceSpectralWindow[] windows = getScienceSpectralWindow();
		if (windows.length == 0) {
			return false;
		}
		// Only science windows are tuned here; a spectral scan is not.
		basebandSetting = BasebandSetting.solve(windows, getRepresentativeSpectralWindow());
		return true;
	}

	/** True when every science window can be observed in time division mode (at most 128 channels). */
	public boolean isPureTDM() {
		for (ScienceSpectralWindow w : getScienceSpectralWindow()) {
			// Exactly 128 channels still counts as time division mode.
			if (w.getNumberOfChannels() > 128) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Whether the calibrators of the array need a time division mode spectral spec of their own:
	 * when the science spectral spec is not one.
	 */
	public boolean needsTDMSpec(RequestedArray array) {
		return !isPureTDM();
	}

	/** The tuning found by the last verifyBasebandSetting, or null. */
	public BasebandSetting getBasebandSetting() {
		return basebandSetting;
	}

	/** The first local oscillator of the last tuning found, or null. */
	public Frequency getLO1Frequency() {
		return basebandSetting == null ? null : basebandSetting.getLO1Frequency();
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
		// New setups start as full type with double polarisation.
		setType(TYPE_FULL);
		setPolarisation(POLARISATION_DOUBLE);
	}

	/** The goal whose setup this is, or null. */
	public ScienceGoal getScienceGoal() {
		return getParent() instanceof ScienceGoal ? (ScienceGoal) getParent() : null;
	}

	public CorrPolarization getCorrPolarization() {
		return CorrPolarization.getCorrPolarization(getPolarisation());
	}

	/** The number of polarization products that count for the sensitivity: 1 for single, else 2. */
	public double getPolarizationFactor() {
		// Only SINGLE_X counts as single; every other polarisation gives 2.
		return getCorrPolarization() == CorrPolarization.SINGLE_X ? 1.0 : 2.0;
	}

	public boolean isFullPolarisation() {
		return getCorrPolarization() == CorrPolarization.FULL;
	}

	public boolean isSpectralScan() {
		return TYPE_SCAN.equals(getType());
	}

	public boolean isSingleContinuum() {
		return TYPE_CONTINUUM.equals(getType());
	}

	/** True for a single continuum whose representative frequency is given in the sky. */
	public boolean isSingleContinuumSkyFrequency() {
		return isSingleContinuum() && getSingleContinuumSkyFrequency();
	}

	/** The representative frequency as the source's velocity shifts it. */
	public Frequency getRepresentativeFrequencySky() {
		// A sky frequency given for a single continuum is not shifted.
		if (isSingleContinuumSkyFrequency()) {
			return getRepresentativeFrequency().deepCopy();
		}
		return getSourceVelocity().dopplerShift(getRepresentativeFrequency());
	}

	/** The band that observes the representative frequency. */
	public ReceiverBand getReceiverBand() throws ReceiverNotFoundException {
		// The band is chosen by the sky frequency, not the rest one.
		return ReceiverBand.getReceiverBand(getRepresentativeFrequencySky());
	}

	/**
	 * Keeps the order of all windows, taking only those of the given type.
	 */
	private <W extends AbstractScienceSpectralWindow> List<W> windows(Class<W> type) {
		List<W> windows = new ArrayList<W>();
		for (AbstractScienceSpectralWindow window : getAbstractScienceSpectralWindow()) {
			if (type.isInstance(window)) {
				windows.add(type.cast(window));
			}
		}
		return windows;
	}

	public ScienceSpectralWindow[] getScienceSpectralWindow() {
		// A new array on each call, so adding to it leaves the setup's own list unchanged.
		return windows(ScienceSpectralWindow.class).toArray(new ScienceSpectralWindow[0]);
	}

	public int getScienceSpectralWindowCount() {
		return windows(ScienceSpectralWindow.class).size();
	}

	public int getAbstractScienceSpectralWindowScienceSpectralWindowCount() {
		return getScienceSpectralWindowCount();
	}

	public SpectralScan[] getAbstractScienceSpectralWindowSpectralScan() {
		return windows(SpectralScan.class).toArray(new SpectralScan[0]);
	}

	/** The spectral scan, or null. */
	public SpectralScan getSpectralScan() {
		List<SpectralScan> scans = windows(SpectralScan.class);
		// When there are several scans, only the first one counts.
		return scans.isEmpty() ? null : scans.get(0);
	}

	public ScienceSpectralWindow getScienceSpectralWindow(int i) {
		// i counts science windows only, not spectral scans. An index out of range throws
		// ArrayIndexOutOfBoundsException.
		return getScienceSpectralWindow()[i];
	}

	/**
	 * Adds a new science spectral window at the index among all windows (at the end when
	 * negative), with the settings of the science window at templateIndex when there is one.
	 */
	public ScienceSpectralWindow addScienceSpectralWindow(int index, int templateIndex) {
		ScienceSpectralWindow[] windows = getScienceSpectralWindow();
		// A template index out of range gives a new window rather than failing.
		ScienceSpectralWindow window = templateIndex >= 0 && templateIndex < windows.length
				? windows[templateIndex].deepCopy() : ScienceSpectralWindow.createScienceSpectralWindow();
		// index counts all windows, scans included, whereas templateIndex counts science windows
		// only.
		addAbstractScienceSpectralWindow(index, window);
		return window;
	}

	/** The window marked representative, else the first one; null when there is none. */
	public ScienceSpectralWindow getRepresentativeSpectralWindow() {
		List<ScienceSpectralWindow> windows = windows(ScienceSpectralWindow.class);
		for (ScienceSpectralWindow window : windows) {
			if (window.isRepresentative()) {
				return window;
			}
		}
		// When several windows are marked, the first one wins.
		return windows.isEmpty() ? null : windows.get(0);
	}

	/** The bandwidth of the spectral scan or of the representative window; null without either. */
	public Frequency getRepresentativeBandwidth() {
		AbstractScienceSpectralWindow window = isSpectralScan() ? getSpectralScan() : getRepresentativeSpectralWindow();
		return window == null ? null : Frequency.createFrequencyGHZ(window.getBandWidth().getContentInUnits(Frequency.UNIT_GHZ));
	}

	/** The science windows from the lowest to the highest centre frequency in the sky. */
	public List<ScienceSpectralWindow> getSortedScienceSpectralWindowList() {
		List<ScienceSpectralWindow> windows = windows(ScienceSpectralWindow.class);
		// Windows given at rest are compared after the Doppler shift, so a mix of rest and sky
		// centres sorts as observed.
		windows.sort(Comparator.comparingDouble(w -> w.getCenterFrequencySky().getContentInGHz()));
		return windows;
	}

	/**
	 * The bandwidth over which a sensitivity holds, as the measure (of PerformanceParameters)
	 * says: the user's width, the finest resolution or the bandwidth of the representative window
	 * (or spectral scan), or the bandwidths of all windows together.
	 */
	public Frequency getDesiredSensitivityFrequencyWidth(String measure) {
		if (PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_USER.equals(measure)) {
			return Frequency.createFrequencyGHZ(getScienceGoal().getPerformanceParameters().getDesiredSensitivityReferenceFrequencyWidth()
					.getContentInUnits(Frequency.UNIT_GHZ));
		}
		if (PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_FINESTRESOLUTION.equals(measure)) {
			AbstractScienceSpectralWindow window = isSpectralScan() ? getSpectralScan() : getRepresentativeSpectralWindow();
			// Only the representative window, or the scan, gives the resolution here.
			return window.getSpectralResolution().deepCopy();
		}
		// A spectral scan falls through to its own bandwidth.
		if (PerformanceParameters.DESIREDSENSITIVITYFREQUENCYMEASURE_AGGREGATEBANDWIDTH.equals(measure) && !isSpectralScan()) {
			// The sum starts at 0 GHz, so a setup with no science windows gives 0.
			Frequency sum = Frequency.createFrequencyGHZ(0);
			for (ScienceSpectralWindow window : getScienceSpectralWindow()) {
				sum.aggregate(window.getEffectiveBandwidth());
			}
			return sum;
		}
		// Any other measure, and the aggregate bandwidth of a scan, give the representative
		// bandwidth.
		return getRepresentativeBandwidth();
	}

	/** The bandwidth for the sensitivity that the goal's performance asks for. */
	public Frequency getDesiredSensitivityFrequencyWidth() {
		return getScienceGoal().getPerformanceParameters().getSensitivityFrequencyWidth();
	}

	/** The finest spectral resolution of the windows (or of the spectral scan); null without either. */
	public UserFrequency getCriticalResolutionPerPolnSmoothed() {
		Frequency finest = null;
		for (AbstractScienceSpectralWindow window : getAbstractScienceSpectralWindow()) {
			Frequency resolution = window.getSpectralResolution();
			// Unset resolutions are skipped. On a tie, the first window found is kept.
			if (resolution != null && (finest == null || resolution.isLessThan(finest))) {
				finest = resolution;
			}
		}
		return finest == null ? null : UserFrequency.createUserFrequency(finest);
	}
}
