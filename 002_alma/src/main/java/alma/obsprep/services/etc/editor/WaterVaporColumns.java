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

	/**
	 * Only static lookups; never instantiated.
	 */
	private WaterVaporColumns() {
	}

	public static int getNumberOfColumns() {
		return SensitivityCalculatorEngine.PWV_OCTILES.length;
	}

	/** The column of the index, in mm. */
	public static double getColumnInMm(int wvIndex) {
		// Indexes run from 0 to getNumberOfColumns() - 1; any other index throws
		// ArrayIndexOutOfBoundsException.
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
		// The site latitude is always Chajnantor's, whatever the source.
		return SensitivityCalculatorEngine.autoOctile(frequency.getContentInGHz(), declination.getContentInUnits(Latitude.UNIT_DEG),
				ObservatorySite.SITE_CHAJNANTOR.getObservatoryLatitude().getContentInUnits(Latitude.UNIT_DEG));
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
		// Keeps the text before the first character that is neither digit nor dot, e.g. "0.913 mm
		// (octile 3)" gives 0.913. Text not starting with a number throws NumberFormatException,
		// and a null label throws at trim().
		double mm = Double.parseDouble(label.trim().split("[^0-9.]")[0]);
		int nearest = 0;
		for (int i = 1; i < getNumberOfColumns(); i++) {
			// Strict less-than: on a tie the lower, drier index is kept.
			if (Math.abs(getColumnInMm(i) - mm) < Math.abs(getColumnInMm(nearest) - mm)) {
				nearest = i;
			}
		}
		return nearest;
	}
}
