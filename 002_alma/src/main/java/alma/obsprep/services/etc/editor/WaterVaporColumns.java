package alma.obsprep.services.etc.editor;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.obsprep.bo.enumerations.ObservatorySite;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;

/**
 * The precipitable water vapour columns (the octiles of the site, driest first) that the
 * calculations may assume, and the choice of one for a frequency and a declination.
 */
public class WaterVaporColumns {

	/** The lowest frequency (GHz) at which each column is chosen; the wettest one below all. */
	private static final double[] MIN_FREQUENCY_GHZ = {600, 370, 270, 160, 120, 60, 0};

	/** A source transiting below this elevation (deg) is given the next drier column. */
	private static final double LOW_ELEVATION = 40.0;

	private WaterVaporColumns() {
	}

	public static int getNumberOfColumns() {
		return SensitivityCalculatorEngine.PWV_OCTILES.length;
	}

	/** The column of the index, in mm. */
	public static double getColumnInMm(int wvIndex) {
		return SensitivityCalculatorEngine.PWV_OCTILES[wvIndex];
	}

	/** The label of the column, as the sensitivity calculator shows it, e.g. "0.913 mm (octile 3)". */
	public static String getWVIndexLabel(int wvIndex) {
		return SensitivityCalculatorEngine.waterVapourLabel(wvIndex);
	}

	/**
	 * The column for observing at the frequency a source of the declination: the wetter the
	 * lower the frequency, one drier for a source that transits low.
	 */
	public static int wvindexSelector(Frequency frequency, Latitude declination) {
		double ghz = frequency.getContentInGHz();
		int index = 0;
		while (index < getNumberOfColumns() - 1 && ghz < MIN_FREQUENCY_GHZ[index]) {
			index++;
		}
		double siteLatitude = ObservatorySite.SITE_CHAJNANTOR.getObservatoryLatitude().getContentInUnits(Latitude.UNIT_DEG);
		double transitElevation = 90.0 - Math.abs(declination.getContentInUnits(Latitude.UNIT_DEG) - siteLatitude);
		if (index > 0 && transitElevation < LOW_ELEVATION) {
			index--;
		}
		return index;
	}

	/**
	 * The column of a label, or the column nearest to the leading number (mm) of the text.
	 * NumberFormatException when the text is neither.
	 */
	public static int wvindexSelector(String label) {
		for (int i = 0; i < getNumberOfColumns(); i++) {
			if (getWVIndexLabel(i).equals(label)) {
				return i;
			}
		}
		double mm = Double.parseDouble(label.trim().split("[^0-9.]")[0]);
		int nearest = 0;
		for (int i = 1; i < getNumberOfColumns(); i++) {
			if (Math.abs(getColumnInMm(i) - mm) < Math.abs(getColumnInMm(nearest) - mm)) {
				nearest = i;
			}
		}
		return nearest;
	}
}
