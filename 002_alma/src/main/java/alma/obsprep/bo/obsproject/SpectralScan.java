package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.SpectralScanT;
import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.data.SpectralScanData;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.ReceiverBand.ReceiverNotFoundException;
import alma.obsprep.util.FrequencyRange;
import alma.valuetypes.Frequency;
import alma.valuetypes.UserFrequency;

import java.util.ArrayList;
import java.util.List;

/**
 * A frequency range observed with several tunings.
 */
public class SpectralScan extends SpectralScanData {

	/** The width (GHz) of each of the two adjacent windows that a tuning puts in each sideband. */
	private static final double WINDOW_GHZ = 1.875;

	public SpectralScan(SpectralScanT castorObject) {
		super(castorObject);
	}

	/** The middle of the range. */
	@Override
	public Frequency getCenterFrequency() {
		// The mean of the ends. For example, 84 and 116 GHz give 100 GHz.
		return getStartFrequency().plus(getEndFrequency()).half();
	}

	/** The width of the whole range. */
	@Override
	public UserFrequency getBandWidth() {
		// End less start. For example, 84 to 116 GHz gives 32 GHz.
		return UserFrequency.createUserFrequency(getEndFrequency().minus(getStartFrequency()));
	}

	/**
	 * The tunings that cover the range. Each puts two adjacent windows in the middle of the lower
	 * sideband and two in the middle of the upper one; a new tuning starts at the lowest frequency
	 * still uncovered until none is left. Windows wholly outside the range are left out. Thrown
	 * when the range is unset or does not lie in one receiver band.
	 */
	public SpectralScanTunings getTunings() throws UnableToFindSolutionException {
		double start = getStartFrequency().getContentInGHz();
		double end = getEndFrequency().getContentInGHz();
		// The negated form also rejects NaN, since every comparison with NaN is false. Zero,
		// negative, empty and reversed ranges all fail here.
		if (!(start > 0 && end > start)) {
			throw new UnableToFindSolutionException("The spectral scan range " + start + " - " + end + " GHz is not set");
		}
		ReceiverBand band;
		try {
			// The whole range must fit one band, because every tuning here uses that band's single
			// sideband separation.
			band = ReceiverBand.getReceiverBand(new FrequencyRange(getStartFrequency(), getEndFrequency()));
		} catch (ReceiverNotFoundException e) {
			throw new UnableToFindSolutionException(e.getMessage());
		}
		// The sideband middles lie this far apart: twice the middle of the 4 GHz to maximum IF range.
		double separation = 2 * band.getIFMiddle();
		List<double[]> uncovered = new ArrayList<double[]>();
		uncovered.add(new double[] { start, end });
		List<ArrayList<ScienceSpectralWindow>> tunings = new ArrayList<ArrayList<ScienceSpectralWindow>>();
		// Each pass keeps at least the window that starts at the lowest uncovered frequency, since
		// that frequency lies in [start, end). Every pass therefore covers something, and the loop
		// always ends.
		while (!uncovered.isEmpty()) {
			// subtract keeps the order of the intervals, so this is the lowest frequency not yet
			// covered.
			double low = uncovered.get(0)[0];
			ArrayList<ScienceSpectralWindow> tuning = new ArrayList<ScienceSpectralWindow>();
			// The starts of the four windows: an adjacent pair, then the same pair one separation
			// higher. For example, with low 84 GHz and separation 12 GHz the starts are 84,
			// 85.875, 96 and 97.875 GHz.
			for (double first : new double[] { low, low + WINDOW_GHZ, low + separation, low + separation + WINDOW_GHZ }) {
				// Keeps only windows that overlap the range; near the top, the upper pair can fall
				// wholly above end.
				if (first < end && first + WINDOW_GHZ > start) {
					tuning.add(createWindow(first + WINDOW_GHZ / 2));
					// Later tunings skip what this window covers. Windows may still overlap ones
					// from earlier tunings.
					uncovered = subtract(uncovered, first, first + WINDOW_GHZ);
				}
			}
			tunings.add(tuning);
		}
		return new SpectralScanTunings(tunings);
	}

	/**
	 * A window of the fixed width at the given centre, with the scan's resolution and correlator
	 * mode.
	 */
	private ScienceSpectralWindow createWindow(double centreGHz) {
		ScienceSpectralWindow window = ScienceSpectralWindow.createScienceSpectralWindow();
		window.setCenterFrequency(Frequency.createFrequencyGHZ(centreGHz));
		window.setBandWidth(UserFrequency.createUserFrequencyGHZ(WINDOW_GHZ));
		window.setSpectralResolution(getSpectralResolution().deepCopy());
		window.setCorrConfigMode(getCorrConfigMode());
		return window;
	}

	/** The intervals, in order, less [low, high]. */
	private static List<double[]> subtract(List<double[]> intervals, double low, double high) {
		List<double[]> rest = new ArrayList<double[]>();
		for (double[] interval : intervals) {
			if (interval[0] < low) {
				rest.add(new double[] { interval[0], Math.min(interval[1], low) });
			}
			if (interval[1] > high) {
				rest.add(new double[] { Math.max(interval[0], high), interval[1] });
			}
		}
		return rest;
	}

	/**
	 * A setup with the windows of one tuning, the one nearest the representative frequency of the
	 * scan's setup made representative. It belongs to a copy of the scan's science goal, in a
	 * proposal of the goal's proposal type, so that what is made from it sees a goal observing just
	 * that tuning.
	 */
	public static SpectralSetupParameters createSPWBasedSSPFromSpectralScanTuning(SpectralSetupParameters ssp, List<?> tuning) {
		SpectralSetupParameters result = SpectralSetupParameters.createSpectralSetupParameters();
		result.setPolarisation(ssp.getPolarisation());
		result.setSourceVelocity(ssp.getSourceVelocity().deepCopy());
		double repGHz = ssp.getRepresentativeFrequency().getContentInGHz();
		ScienceSpectralWindow representative = null;
		for (Object o : tuning) {
			// Works on copies, so marking one representative leaves the tuning's own windows
			// unmarked.
			ScienceSpectralWindow window = ((ScienceSpectralWindow) o).deepCopy();
			result.addAbstractScienceSpectralWindow(window);
			// The strict comparison keeps the earlier window on a tie.
			if (representative == null || Math.abs(window.getCenterFrequency().getContentInGHz() - repGHz)
					< Math.abs(representative.getCenterFrequency().getContentInGHz() - repGHz)) {
				representative = window;
			}
		}
		// An empty tuning marks no window and leaves the result's representative frequency as
		// created.
		if (representative != null) {
			representative.setRepresentative(true);
			result.setRepresentativeFrequency(representative.getCenterFrequency().deepCopy());
		}
		// When ssp's parent is not a ScienceGoal, the result has no goal.
		if (ssp.getParent() instanceof ScienceGoal) {
			ScienceGoal goal = (ScienceGoal) ssp.getParent();
			// The goal is copied so that the original goal keeps its own setup.
			ScienceGoal copy = goal.deepCopy();
			copy.setSpectralSetupParameters(result);
			ObsProposal proposal = ObsProposal.createObsProposal();
			// Without a proposal, or when the lookup throws, the new proposal keeps its default
			// type.
			try {
				if (goal.getObsProposal() != null)
					proposal.setProposalType(goal.getObsProposal().getProposalType());
			} catch (UnknownEntityException e) {
				// a proposal of the default type
			}
			copy.setObsProposalParent(proposal);
		}
		return result;
	}

	/** The tunings that cover a spectral scan: the spectral windows of each. */
	public static class SpectralScanTunings {

		/** Thrown when the tunings cannot give what is asked of them. */
		@SuppressWarnings("serial")
		public static class SpectralScanTuningException extends Exception {

			public SpectralScanTuningException(String message) {
				super(message);
			}
		}

		/**
		 * Held as given, not copied, so callers share these lists.
		 */
		private final List<ArrayList<ScienceSpectralWindow>> tunings;

		public SpectralScanTunings(List<ArrayList<ScienceSpectralWindow>> tunings) {
			this.tunings = tunings;
		}

		/**
		 * A scan's getTunings always yields at least one tuning, so only lists built elsewhere can
		 * be empty.
		 */
		public List<ArrayList<ScienceSpectralWindow>> getTunings() throws SpectralScanTuningException {
			if (tunings.isEmpty()) {
				throw new SpectralScanTuningException("The spectral scan has no tuning");
			}
			return tunings;
		}

		/**
		 * Unlike the other getters, this one never throws; an empty list gives 0.
		 */
		public Integer getNumberOfTunings() {
			return tunings.size();
		}

		/** The most windows that one tuning has. */
		public Integer getNumberOfSPWs() throws SpectralScanTuningException {
			// Tunings near the top of the range can hold fewer windows, because windows beyond it
			// are left out.
			int most = 0;
			for (List<ScienceSpectralWindow> tuning : getTunings()) {
				most = Math.max(most, tuning.size());
			}
			return most;
		}

		/** From the lowest to the highest edge of the windows. */
		public FrequencyRange getAchievedScanRange() throws SpectralScanTuningException {
			// The bounds start inverted so that the first window's edges replace both.
			double low = Double.MAX_VALUE;
			double high = -Double.MAX_VALUE;
			for (List<ScienceSpectralWindow> tuning : getTunings()) {
				for (ScienceSpectralWindow window : tuning) {
					double centre = window.getCenterFrequency().getContentInGHz();
					double half = window.getBandWidth().getContentInGHz() / 2;
					low = Math.min(low, centre - half);
					high = Math.max(high, centre + half);
				}
			}
			return new FrequencyRange(Frequency.createFrequencyGHZ(low), Frequency.createFrequencyGHZ(high));
		}
	}
}
