package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.generator.BaseBandNotDeployableException;
import alma.valuetypes.Frequency;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A tuning of science spectral windows: the first local oscillator (LO1) and the windows of each
 * baseband (at most four, 2 GHz wide each, in the intermediate frequency (IF) range of a
 * sideband). Of all LO1 that hold every window, the one that puts the representative window
 * nearest the middle of the IF range is taken.
 */
public class BasebandSetting {

	public static final int MAX_BASEBANDS = 4;
	public static final double BASEBAND_WIDTH_GHZ = 2.0;
	/**
	 * LO1 is scanned in 5 MHz steps; an LO range 20 GHz wide takes about 4000 trials.
	 */
	private static final double STEP_GHZ = 0.005;

	/** The windows of one baseband and where the baseband lies in the sky. */
	public static class Baseband {
		private final List<ScienceSpectralWindow> windows = new ArrayList<ScienceSpectralWindow>();
		/**
		 * low and high start inverted, so the first window sets both through min and max.
		 */
		private double low = Double.MAX_VALUE;
		private double high = -Double.MAX_VALUE;

		public List<ScienceSpectralWindow> getWindows() {
			return windows;
		}

		public Frequency getCenterFrequency() {
			// The sky middle of the span its windows cover. It means something only once a window
			// has been added, and place never keeps an empty baseband.
			return Frequency.createFrequencyGHZ((low + high) / 2);
		}
	}

	private final ReceiverBand band;
	private final double lo1;
	private final List<Baseband> basebands;

	private BasebandSetting(ReceiverBand band, double lo1, List<Baseband> basebands) {
		this.band = band;
		this.lo1 = lo1;
		this.basebands = basebands;
	}

	public ReceiverBand getReceiverBand() {
		return band;
	}

	public Frequency getLO1Frequency() {
		return Frequency.createFrequencyGHZ(lo1);
	}

	public List<Baseband> getBasebands() {
		return basebands;
	}

	/**
	 * The tuning of the windows in the first band (by number, the bands that the program offers
	 * first) of those that observe the representative window and can hold them all; thrown when
	 * none can.
	 */
	public static BasebandSetting solve(ScienceSpectralWindow[] windows, ScienceSpectralWindow representative)
			throws BaseBandNotDeployableException {
		double repSky = representative.getCenterFrequencySky().getContentInGHz();
		BaseBandNotDeployableException failure = null;
		// Offered bands are tried first, then the others, each group by band number. The first
		// band that succeeds is returned, even if a later one would also fit.
		for (boolean offered : new boolean[] { true, false }) {
			// Bands are numbered from 1, and the first number with no band ends the search.
			for (int n = 1; ReceiverBand.getReceiverBand(n) != null; n++) {
				ReceiverBand band = ReceiverBand.getReceiverBand(n);
				if (band.isOffered() == offered && repSky >= band.getRFMin() && repSky <= band.getRFMax()) {
					try {
						return solve(band, windows, representative);
					} catch (BaseBandNotDeployableException e) {
						// Only the last band's failure is kept; it is thrown if no band succeeds.
						failure = e;
					}
				}
			}
		}
		throw failure != null ? failure : new BaseBandNotDeployableException("No receiver band observes " + repSky + " GHz");
	}

	private static BasebandSetting solve(ReceiverBand band, ScienceSpectralWindow[] windows, ScienceSpectralWindow representative)
			throws BaseBandNotDeployableException {
		double repIf = band.getIFMiddle();
		double repSky = representative.getCenterFrequencySky().getContentInGHz();
		for (ScienceSpectralWindow w : windows) {
			double centre = w.getCenterFrequencySky().getContentInGHz();
			double half = w.getBandWidth().getContentInGHz() / 2;
			// A window wider than 2 GHz, or one reaching past the band's RF range, cannot fit at
			// any LO1, so this fails before the scan.
			if (2 * half > BASEBAND_WIDTH_GHZ || centre - half < band.getRFMin() || centre + half > band.getRFMax()) {
				throw new BaseBandNotDeployableException("The spectral window at " + centre + " GHz does not fit in " + band);
			}
		}
		// The copy is sorted by sky centre so place can grow each baseband upward; the caller's
		// array keeps its order.
		List<ScienceSpectralWindow> sorted = new ArrayList<ScienceSpectralWindow>();
		Collections.addAll(sorted, windows);
		Collections.sort(sorted, new Comparator<ScienceSpectralWindow>() {
			public int compare(ScienceSpectralWindow a, ScienceSpectralWindow b) {
				return Double.compare(a.getCenterFrequencySky().getContentInGHz(), b.getCenterFrequencySky().getContentInGHz());
			}
		});
		BasebandSetting best = null;
		double bestDistance = Double.MAX_VALUE;
		for (double lo = band.getLOMin(); lo <= band.getLOMax(); lo += STEP_GHZ) {
			// How far the representative window sits from the middle of the IF range. For example,
			// with repSky 100, IF middle 6 and lo 94, the distance is 0; with lo 95 it is 1.
			double distance = Math.abs(Math.abs(repSky - lo) - repIf);
			// place runs only for an LO1 that beats the best so far, so on a tie the lower LO1
			// stays.
			if (distance < bestDistance) {
				List<Baseband> bbs = place(band, sorted, lo);
				if (bbs != null) {
					best = new BasebandSetting(band, lo, bbs);
					bestDistance = distance;
				}
			}
		}
		if (best == null) {
			throw new BaseBandNotDeployableException("No tuning of " + band + " holds all " + windows.length
					+ " spectral windows in " + MAX_BASEBANDS + " basebands");
		}
		return best;
	}

	/** The basebands of the windows (sorted by frequency) at the given LO1, or null when they do not fit. */
	private static List<Baseband> place(ReceiverBand band, List<ScienceSpectralWindow> sorted, double lo) {
		List<Baseband> bbs = new ArrayList<Baseband>();
		Baseband current = null;
		boolean currentUpper = false;
		for (ScienceSpectralWindow w : sorted) {
			double centre = w.getCenterFrequencySky().getContentInGHz();
			double half = w.getBandWidth().getContentInGHz() / 2;
			// A window centred exactly on LO1 counts as lower sideband.
			boolean upper = centre > lo;
			// For example, a window at 100 GHz with half width 0.5 and lo 94 gives ifLow = 6 - 0.5
			// = 5.5 GHz.
			double ifLow = Math.abs(centre - lo) - half;
			// A lower-sideband window is refused on an SSB band.
			if (ifLow < ReceiverBand.IF_MIN_GHZ || ifLow + 2 * half > band.getIFMax() || (!upper && "SSB".equals(band.getType()))) {
				return null;
			}
			// A new baseband starts when the sideband changes, or when the span from the
			// baseband's low edge would pass 2 GHz. For example, with low 100.0, a window reaching
			// 102.0 fits and one reaching 102.1 does not.
			if (current == null || upper != currentUpper || centre + half - current.low > BASEBAND_WIDTH_GHZ) {
				current = new Baseband();
				currentUpper = upper;
				bbs.add(current);
			}
			current.windows.add(w);
			current.low = Math.min(current.low, centre - half);
			current.high = Math.max(current.high, centre + half);
		}
		// More than four basebands means this LO1 is not used.
		return bbs.size() <= MAX_BASEBANDS ? bbs : null;
	}
}
