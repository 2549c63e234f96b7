package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.obsprep.bo.enumerations.CorrPolarization;
import alma.obsprep.bo.obsproject.data.SpectralSetupParametersData;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.ReceiverBand.ReceiverNotFoundException;
import alma.valuetypes.Frequency;

import java.util.ArrayList;
import java.util.List;

/**
 * The spectral setup of a science goal: spectral windows or a spectral scan, around a
 * representative (rest) frequency.
 */
public class SpectralSetupParameters extends SpectralSetupParametersData {

	public SpectralSetupParameters(SpectralSetupParametersT castorObject) {
		super(castorObject);
	}

	@Override
	protected void initAsNew() {
		super.initAsNew();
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
		return getCorrPolarization() == CorrPolarization.SINGLE_X ? 1.0 : 2.0;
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
		if (isSingleContinuumSkyFrequency()) {
			return getRepresentativeFrequency().deepCopy();
		}
		return getSourceVelocity().dopplerShift(getRepresentativeFrequency());
	}

	/** The band that observes the representative frequency. */
	public ReceiverBand getReceiverBand() throws ReceiverNotFoundException {
		try {
			return ReceiverBand.getReceiverBand(getRepresentativeFrequencySky());
		} catch (IllegalArgumentException e) {
			throw new ReceiverNotFoundException(e.getMessage());
		}
	}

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
		return scans.isEmpty() ? null : scans.get(0);
	}

	/** The window marked representative, else the first one; null when there is none. */
	public ScienceSpectralWindow getRepresentativeSpectralWindow() {
		List<ScienceSpectralWindow> windows = windows(ScienceSpectralWindow.class);
		for (ScienceSpectralWindow window : windows) {
			if (window.isRepresentative()) {
				return window;
			}
		}
		return windows.isEmpty() ? null : windows.get(0);
	}
}
