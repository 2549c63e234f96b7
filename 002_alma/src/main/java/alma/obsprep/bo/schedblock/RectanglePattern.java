package alma.obsprep.bo.schedblock;

import alma.entity.xmlbinding.schedblock.RectanglePatternT;
import alma.obsprep.bo.schedblock.data.RectanglePatternData;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;

/**
 * A rectangle scanned on the sky.
 */
public class RectanglePattern extends RectanglePatternData {

	/** How a standard mosaic of pointings covers the rectangle; not part of the document. */
	public static class MosaicParameters {
		private double spacing;
		/**
		 * Final, so callers always get the same Frequency object for the life of these parameters.
		 */
		private final Frequency frequency = Frequency.createFrequency();

		/** The distance (arcsec) between neighbouring pointings; 0 to take it from the frequency. */
		public double getSpacing() {
			return spacing;
		}

		public void setSpacing(double spacing) {
			this.spacing = spacing;
		}

		/** The frequency whose primary beam the pointings are for. */
		public Frequency getFrequency() {
			return frequency;
		}
	}

	private MosaicParameters mosaicParameters;

	public RectanglePattern(RectanglePatternT castorObject) {
		super(castorObject);
	}

	public void setDefaultMosaicParameters() {
		// Replaces any earlier parameters with fresh ones whose spacing is 0.
		mosaicParameters = new MosaicParameters();
	}

	/** Null until {@link #setDefaultMosaicParameters()}. */
	public MosaicParameters getMosaicParameters() {
		return mosaicParameters;
	}

	/** The number of rows scanned: the side across the scan direction over the orthogonal step, plus one. */
	public int getRowCount() {
		// Scanning along latitude steps across longitude, and the reverse. Any other direction is
		// treated as longitude.
		Angle across = SCANDIRECTION_LATITUDE.equals(getScanDirection()) ? getLongitudeLength() : getLatitudeLength();
		double step = getOrthogonalStep().getContentInUnits(Angle.UNIT_ARCSEC);
		// The 1e-9 stops a side that is an exact multiple of the step from losing a row to
		// rounding: 60 arcsec at a 20 arcsec step gives 4 rows. A zero or negative step gives one
		// row.
		return step <= 0 ? 1 : (int) Math.floor(across.getContentInUnits(Angle.UNIT_ARCSEC) / step + 1e-9) + 1;
	}
}
