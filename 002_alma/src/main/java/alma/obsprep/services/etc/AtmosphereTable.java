package alma.obsprep.services.etc;

import alma.common.sensitivitycalculatorcore.calc.ExposureTimeCalculator;
import alma.obsprep.services.etc.editor.WaterVaporColumns;

/**
 * The atmosphere above the site: its zenith opacity for a frequency and one of
 * the water vapour columns of {@link WaterVaporColumns}.
 */
public class AtmosphereTable {

	/** The atmosphere at one frequency and column. */
	public static class Data {
		private final double tau;

		Data(double tau) {
			this.tau = tau;
		}

		/** Zenith opacity. */
		public double getTau() {
			return tau;
		}
	}

	/**
	 * One shared instance, which holds no state of its own.
	 */
	private static final AtmosphereTable instance = new AtmosphereTable();

	private AtmosphereTable() {
	}

	public static AtmosphereTable getInstance() {
		return instance;
	}

	public Data lookup(float frequencyGHz, int wvIndex) {
		// wvIndex picks a column of WaterVaporColumns; the opacity is computed afresh on each
		// call, not cached.
		return new Data(ExposureTimeCalculator.zenithOpacity(frequencyGHz, WaterVaporColumns.getColumnInMm(wvIndex)));
	}
}
