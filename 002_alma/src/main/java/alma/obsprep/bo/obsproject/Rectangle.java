package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.RectangleT;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.data.RectangleData;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.services.experts.RectangleAreaExpert;
import alma.valuetypes.Angle;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.UserAngle;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * A rectangular field, mosaiced with pointings: its sides (long and short), the position angle of
 * the long side and the spacing of the pointings.
 */
public class Rectangle extends RectangleData {

	/** Thrown when no corners of a total power map are set. */
	@SuppressWarnings("serial")
	public static class UnableToDetermineCentralCoordinateException extends Exception {
		public UnableToDetermineCentralCoordinateException(String message) {
			super(message);
		}
	}

	/** The corners (offsets in arcsec) of the total power map that bounds the pointings; not stored. */
	private final List<Point2D.Double> tpVertices = new ArrayList<Point2D.Double>();

	public Rectangle(RectangleT castorObject) {
		super(castorObject);
	}

	/** Sets the position angle of the long side from its angle to the longitude axis (towards north). */
	public void setRotationAngle(Angle angle) {
		// The position angle runs from north, and the given angle runs from the longitude axis, so
		// PA = 90 - angle. For example, 30 deg gives a position angle of 60 deg.
		setPALong(Angle.createAngle(90 - angle.getContentInDeg(), Angle.UNIT_DEG));
	}

	public void clearTPVertices() {
		tpVertices.clear();
	}

	public void addTPVertex(Angle x, Angle y) {
		// The corners are held in arcsec.
		tpVertices.add(new Point2D.Double(arcsec(x), arcsec(y)));
	}

	/** The mean of the corners of the total power map, as offset coordinates. */
	public SkyCoordinates getTPRectangleCentralCoordinate() throws UnableToDetermineCentralCoordinateException {
		// An empty list would make the mean a division by zero, so it is refused here.
		if (tpVertices.isEmpty()) {
			throw new UnableToDetermineCentralCoordinateException("The total power map has no corners");
		}
		double x = 0;
		double y = 0;
		for (Point2D.Double p : tpVertices) {
			x += p.x;
			y += p.y;
		}
		// The centre is an offset in J2000. For example, corners (0,0), (10,0), (10,20) and (0,20)
		// arcsec give (5,10).
		SkyCoordinates centre = SkyCoordinates.createOffsetCoordinates();
		centre.setSystem(SkyCoordinates.SYSTEM_J2000);
		centre.setLongitude(Longitude.createLongitude(x / tpVertices.size(), Angle.UNIT_ARCSEC));
		centre.setLatitude(Latitude.createLatitude(y / tpVertices.size(), Angle.UNIT_ARCSEC));
		return centre;
	}

	@Override
	public int getNumberOfPointings() {
		// Pointings are counted for the 12 m array only.
		return RectangleAreaExpert.getInstance(this).getNumberOfPointings(Array.ARRAY_12M);
	}

	public SkyCoordinates getFieldCenterCoordinates() {
		return getCentre();
	}

	/** The extent of the rectangle along the longitude (east), its long side turned by the position angle from north. */
	public Angle getLongitudeLength() {
		double pa = getPALong().getContentInUnits(Angle.UNIT_RAD);
		// This is the bounding box of the turned rectangle. With long 60, short 30 arcsec and PA
		// 90 deg, the longitude extent is 60 and the latitude extent is 30; with PA 0 these swap.
		return Angle.createAngle(Math.abs(arcsec(getLong()) * Math.sin(pa)) + Math.abs(arcsec(getShort()) * Math.cos(pa)), Angle.UNIT_ARCSEC);
	}

	/** The extent of the rectangle along the latitude (north). */
	public Angle getLatitudeLength() {
		double pa = getPALong().getContentInUnits(Angle.UNIT_RAD);
		return Angle.createAngle(Math.abs(arcsec(getLong()) * Math.cos(pa)) + Math.abs(arcsec(getShort()) * Math.sin(pa)), Angle.UNIT_ARCSEC);
	}

	private static double arcsec(Angle angle) {
		return angle.getContentInUnits(Angle.UNIT_ARCSEC);
	}

	/**
	 * The rectangle that a total power map of this one covers: each side longer by a 12 m
	 * antenna's main beam at the lowest frequency of the spectral spec.
	 */
	public Rectangle getTPArrayRectangle(SpectralSpec ss) {
		double beam;
		try {
			// One full main beam of a 12 m antenna at the lowest frequency window of the spectral
			// spec.
			beam = UserAngle.createUserAngle(1.0, UserAngle.USERUNIT_FRACTION_OF_MAIN_BEAM,
					ss.getFilteredSpectralWindow(SpectralSpec.FilteringCriteria.LOWESTFREQUENCY), Antenna.ANTENNA_12M)
					.getContentInUnits(Angle.UNIT_ARCSEC);
		} catch (SpectralSpec.IncompleteCorrelatorSetupFoundException e) {
			// Only the message of the setup exception is kept, not its cause.
			throw new IllegalArgumentException(e.getMessage());
		}
		// The copy keeps centre and position angle and leaves this rectangle unchanged. For
		// example, 60 x 30 arcsec with a 25 arcsec beam becomes 85 x 55.
		Rectangle tp = deepCopy();
		tp.setLong(Angle.createAngle(arcsec(getLong()) + beam, Angle.UNIT_ARCSEC));
		tp.setShort(Angle.createAngle(arcsec(getShort()) + beam, Angle.UNIT_ARCSEC));
		return tp;
	}
}
