package alma.obsprep.ot.editors.spatialvisual;

import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;

/**
 * The pointings of a standard (hexagonal) mosaic that covers a rectangle pattern, as its mosaic
 * parameters say: rows along the long side a spacing apart, sqrt(3)/2 spacings between rows, every
 * other row shifted by half a spacing and one pointing longer, all turned by the rectangle's
 * orientation (east of north) about its centre.
 */
public class RectangleMosaic {

	/** The most pointings that a field may have. */
	public static final int MAX_POINTINGS = 150;

	private static final double ANTENNA_DIAMETER_M = 12.0;

	private final RectanglePattern rectangle;

	public RectangleMosaic(RectanglePattern rectangle) {
		this.rectangle = rectangle;
	}

	/** Whether a mosaic of more than {@link #MAX_POINTINGS} pointings is refused; by default it is made. */
	public boolean abortsByTooManyPointings() {
		// Subclasses override this to refuse large mosaics; here the limit is only reported
		// through the count.
		return false;
	}

	/**
	 * The pointings; offsets from the field source when the rectangle's centre is an offset, else
	 * absolute positions.
	 * @throws IllegalArgumentException when there are too many pointings and this aborts then
	 */
	public PointingPattern getPointingPattern() {
		double spacing = spacing();
		double rowStep = spacing * Math.sqrt(3) / 2;
		// The 1e-9 stops rounding from adding a column when the length is an exact multiple of the
		// spacing. For example, 60 arcsec at a 30 arcsec spacing gives ceil(2)+1 = 3 columns, not
		// 4.
		int columns = (int) Math.ceil(rectangle.getLongitudeLength().getContentInUnits(Angle.UNIT_ARCSEC) / spacing - 1e-9) + 1;
		int rows = (int) Math.ceil(rectangle.getLatitudeLength().getContentInUnits(Angle.UNIT_ARCSEC) / rowStep - 1e-9) + 1;
		// The odd rows have one more pointing each, and rows/2 counts them. For example, 3 rows of
		// 3 columns give 9 + 1 = 10.
		int count = rows * columns + rows / 2;
		if (count > MAX_POINTINGS && abortsByTooManyPointings())
			throw new IllegalArgumentException("The mosaic needs " + count + " pointings, more than " + MAX_POINTINGS);
		double pa = rectangle.getOrientation().getContentInUnits(Angle.UNIT_RAD);
		SkyCoordinates centre = rectangle.getPatternCenterCoordinates();
		PointingPattern pattern = PointingPattern.createPointingPattern();
		for (int r = 0; r < rows; r++) {
			// Rows are centred on the pattern's centre: 3 rows sit at -1, 0 and +1 row steps.
			double y = (r - (rows - 1) / 2.0) * rowStep;
			int inRow = columns + r % 2;
			for (int c = 0; c < inRow; c++) {
				// This centres each row. A 3-pointing row sits at -1, 0 and +1 spacings, and a
				// 4-pointing row at -1.5 to +1.5, which gives the half-spacing shift.
				double x = (c - (inRow - 1) / 2.0) * spacing;
				// A rotation by pa. At pa = 0, x runs north and y runs east.
				double east = x * Math.sin(pa) + y * Math.cos(pa);
				double north = x * Math.cos(pa) - y * Math.sin(pa);
				pattern.addPhaseCenterCoordinates(pointing(centre, east, north));
			}
		}
		return pattern;
	}

	private static SkyCoordinates pointing(SkyCoordinates centre, double east, double north) {
		SkyCoordinates offset = SkyCoordinates.createOffsetCoordinates();
		// When the centre is itself an offset, its offset is added, so every pointing stays an
		// offset from the same source.
		if (centre.isOffsetCoordinates()) {
			east += centre.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC);
			north += centre.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC);
		}
		offset.setLongitude(Longitude.createLongitude(east, Angle.UNIT_ARCSEC));
		offset.setLatitude(Latitude.createLatitude(north, Angle.UNIT_ARCSEC));
		return centre.isOffsetCoordinates() ? offset : offset.getAbsoluteCoordinates(centre);
	}

	/** The mosaic's spacing (arcsec), else the primary beam of an antenna at its frequency over sqrt(3). */
	private double spacing() {
		RectanglePattern.MosaicParameters mosaic = rectangle.getMosaicParameters();
		// Any positive spacing set on the mosaic is used as it is; zero or less falls back to the
		// beam.
		if (mosaic.getSpacing() > 0)
			return mosaic.getSpacing();
		double wavelengthM = 299792458.0 / mosaic.getFrequency().getContentInUnits(Frequency.UNIT_HZ);
		// For example, at 100 GHz the wavelength is about 0.0029979 m, which gives about 58.2
		// arcsec and a spacing of about 33.6 arcsec.
		double beamArcsec = Math.toDegrees(1.13 * wavelengthM / ANTENNA_DIAMETER_M) * 3600;
		return beamArcsec / Math.sqrt(3);
	}
}
