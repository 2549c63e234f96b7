package alma.obsprep.services.losolutions.wrappers;

import alma.obsprep.bo.schedblock.ReceiverBand;

import java.util.List;

/**
 * The LO solutions found for the basebands in a receiver band, the best first.
 */
public class TuningParametersWrapper {

	/** Where one sky frequency of a baseband is received. */
	public static class BasebandTuning {
		public final int baseband;
		public final double skyGHz;
		public final String sideband;
		/**
		 * The IF is the baseband centre, and LO2 is always the IF plus 3 GHz.
		 */
		public final double ifGHz;
		public final double lo2GHz;

		public BasebandTuning(int baseband, double skyGHz, String sideband, double ifGHz, double lo2GHz) {
			this.baseband = baseband;
			this.skyGHz = skyGHz;
			this.sideband = sideband;
			this.ifGHz = ifGHz;
			this.lo2GHz = lo2GHz;
		}
	}

	/** An LO1 that receives every sky frequency, and where each one is received. */
	public static class Solution {
		public final double lo1GHz;
		/**
		 * Tunings are in item order: basebands in turn, with the lower sky frequency first for
		 * Both.
		 */
		public final List<BasebandTuning> tunings;

		public Solution(double lo1GHz, List<BasebandTuning> tunings) {
			this.lo1GHz = lo1GHz;
			this.tunings = tunings;
		}
	}

	private final ReceiverBand band;
	private final List<Solution> solutions;

	public TuningParametersWrapper(ReceiverBand band, List<Solution> solutions) {
		this.band = band;
		// The list is kept as given: ranked by cost, best first.
		this.solutions = solutions;
	}

	public ReceiverBand getBand() {
		return band;
	}

	public List<Solution> getSolutions() {
		return solutions;
	}
}
