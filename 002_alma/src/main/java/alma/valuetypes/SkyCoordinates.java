package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.valuetypes.data.SkyCoordinatesData;

import java.awt.geom.Point2D;

/**
 * A position on the sky, or an offset from one (type RELATIVE). Positions convert between the
 * equatorial (J2000, ICRS taken as equal), galactic and ecliptic systems.
 */
public class SkyCoordinates extends SkyCoordinatesData {

	/** Rows turn an equatorial J2000 unit vector into a galactic one. */
	private static final double[][] EQUATORIAL_TO_GALACTIC = {
		{ -0.0548755604, -0.8734370902, -0.4838350155 },
		{ 0.4941094279, -0.4448296300, 0.7469822445 },
		{ -0.8676661490, -0.1980763734, 0.4559837762 } };

	/**
	 * The ecliptic matrix turns about the x axis by this angle, so both systems share that axis.
	 */
	private static final double OBLIQUITY = Math.toRadians(23.4392911);

	/** Rows turn an equatorial J2000 unit vector into an ecliptic one. */
	private static final double[][] EQUATORIAL_TO_ECLIPTIC = {
		{ 1, 0, 0 },
		{ 0, Math.cos(OBLIQUITY), Math.sin(OBLIQUITY) },
		{ 0, -Math.sin(OBLIQUITY), Math.cos(OBLIQUITY) } };

	public SkyCoordinates(SkyCoordinatesT castorObject) {
		super(castorObject);
	}

	public static SkyCoordinates createSkyCoordinates(String type) {
		SkyCoordinates coordinates = createSkyCoordinates();
		coordinates.setType(type);
		return coordinates;
	}

	public static SkyCoordinates createAbsoluteCoordinates() {
		return createSkyCoordinates(TYPE_ABSOLUTE);
	}

	public static SkyCoordinates createOffsetCoordinates() {
		return createSkyCoordinates(TYPE_RELATIVE);
	}

	@Override
	public SkyCoordinates deepCopy() {
		return (SkyCoordinates) super.deepCopy();
	}

	public boolean isOffsetCoordinates() {
		return TYPE_RELATIVE.equals(getType());
	}

	public boolean isGalactic() {
		return SYSTEM_GALACTIC.equals(getSystem());
	}

	/** A new object with this position in the J2000 system. */
	public SkyCoordinates getJ2000SkyCoordinates() {
		return convertTo(SYSTEM_J2000);
	}

	/** A new object with this position in the ICRS system. */
	public SkyCoordinates getICRSSkyCoordinates() {
		return convertTo(SYSTEM_ICRS);
	}

	/**
	 * A new object with this position in the given system (J2000, ICRS, galactic or ecliptic);
	 * offsets are only copied.
	 */
	public SkyCoordinates convertTo(String system) {
		SkyCoordinates result = deepCopy();
		// A position already in the target system is copied as well, with no round trip through
		// vectors.
		if (isOffsetCoordinates() || system.equals(getSystem())) {
			return result;
		}
		double[] v = toVector(getLongitude().getContentInUnits(Longitude.UNIT_RAD), getLatitude().getContentInUnits(Latitude.UNIT_RAD));
		// The transpose undoes a rotation, so this goes back to equatorial and then on to the
		// target. J2000 and ICRS are both the identity, so between them only the label changes.
		double[] equatorial = transposed(rotation(getSystem()), v);
		double[] target = times(rotation(system), equatorial);
		double lon = Math.toDegrees(Math.atan2(target[1], target[0]));
		// atan2 gives -180 to 180 degrees; longitudes are kept in 0 to 360.
		result.getLongitude().setContentAndUnit(lon < 0 ? lon + 360 : lon, Longitude.UNIT_DEG);
		// Rounding can push z just past ±1 near a pole, where asin would give NaN.
		result.getLatitude().setContentAndUnit(Math.toDegrees(Math.asin(Math.max(-1, Math.min(1, target[2])))), Latitude.UNIT_DEG);
		result.setSystem(system);
		return result;
	}

	/** Converts this position in place into the given system. */
	public void convertToSystem(String system) {
		SkyCoordinates converted = convertTo(system);
		// The values are copied into this object's own longitude and latitude.
		getLongitude().setContentAndUnit(converted.getLongitude());
		getLatitude().setContentAndUnit(converted.getLatitude());
		setSystem(system);
	}

	/** This position in J2000, as (longitude, latitude) in degrees. */
	public Point2D.Double getAbsoluteSkyPointInJ2000Deg() {
		// For offsets, convertTo only copies, so the point is then the offset itself in degrees.
		SkyCoordinates j2000 = getJ2000SkyCoordinates();
		return new Point2D.Double(j2000.getLongitude().getContentInUnits(Longitude.UNIT_DEG),
				j2000.getLatitude().getContentInUnits(Latitude.UNIT_DEG));
	}

	/** Makes this an absolute J2000 position at (longitude, latitude) in degrees. */
	public void setAbsoluteCoordinatesInJ2000Deg(Point2D.Double point) {
		getLongitude().setContentAndUnit(point.x, Longitude.UNIT_DEG);
		getLatitude().setContentAndUnit(point.y, Latitude.UNIT_DEG);
		setSystem(SYSTEM_J2000);
		// Also marks the object absolute, so an offset object becomes a position.
		setType(TYPE_ABSOLUTE);
	}

	/** The offset of this position from the given one, in the given one's system. */
	public SkyCoordinates getOffsetCoordinates(SkyCoordinates centre) {
		SkyCoordinates position = convertTo(centre.getSystem());
		SkyCoordinates result = centre.deepCopy();
		double lat0 = centre.getLatitude().getContentInUnits(Latitude.UNIT_DEG);
		double dlon = position.getLongitude().getContentInUnits(Longitude.UNIT_DEG) - centre.getLongitude().getContentInUnits(Longitude.UNIT_DEG);
		// Wraps the difference into -180 to 180, so 1 deg from a centre at 359 deg is +2, not
		// -358.
		dlon = ((dlon + 540) % 360) - 180;
		// Scaled by cos(lat0) to a distance on the sky; this flat approximation fits small
		// offsets.
		result.getLongitude().setContentAndUnit(dlon * Math.cos(Math.toRadians(lat0)), Longitude.UNIT_DEG);
		result.getLatitude().setContentAndUnit(position.getLatitude().getContentInUnits(Latitude.UNIT_DEG) - lat0, Latitude.UNIT_DEG);
		result.setType(TYPE_RELATIVE);
		return result;
	}

	/** This offset applied to the given position, as a new position in the position's system. */
	public SkyCoordinates getAbsoluteCoordinates(SkyCoordinates centre) {
		SkyCoordinates result = centre.deepCopy();
		double lat0 = centre.getLatitude().getContentInUnits(Latitude.UNIT_DEG);
		double lat = lat0 + getLatitude().getContentInUnits(Latitude.UNIT_DEG);
		// The inverse of getOffsetCoordinates. The centre must not lie on a pole, where cos(lat0)
		// is zero.
		double lon = centre.getLongitude().getContentInUnits(Longitude.UNIT_DEG)
				+ getLongitude().getContentInUnits(Longitude.UNIT_DEG) / Math.cos(Math.toRadians(lat0));
		// Java's % keeps the sign, so -10 gives -10 and then 350.
		result.getLongitude().setContentAndUnit((lon % 360 + 360) % 360, Longitude.UNIT_DEG);
		result.getLatitude().setContentAndUnit(lat, Latitude.UNIT_DEG);
		result.setType(TYPE_ABSOLUTE);
		return result;
	}

	private static double[][] rotation(String system) {
		if (SYSTEM_J2000.equals(system) || SYSTEM_ICRS.equals(system)) {
			// A new identity is made on each call. The other matrices are shared and must not be
			// written to.
			return new double[][] { { 1, 0, 0 }, { 0, 1, 0 }, { 0, 0, 1 } };
		}
		if (SYSTEM_GALACTIC.equals(system)) {
			return EQUATORIAL_TO_GALACTIC;
		}
		if (SYSTEM_ECLIPTIC.equals(system)) {
			return EQUATORIAL_TO_ECLIPTIC;
		}
		// An unknown system, whether source or target, stops the conversion here.
		throw new IllegalStateException("Cannot convert coordinates of system " + system);
	}

	private static double[] toVector(double lon, double lat) {
		// Angles are in radians; z points to the system's pole.
		return new double[] { Math.cos(lat) * Math.cos(lon), Math.cos(lat) * Math.sin(lon), Math.sin(lat) };
	}

	private static double[] times(double[][] m, double[] v) {
		double[] r = new double[3];
		for (int i = 0; i < 3; i++) {
			r[i] = m[i][0] * v[0] + m[i][1] * v[1] + m[i][2] * v[2];
		}
		return r;
	}

	private static double[] transposed(double[][] m, double[] v) {
		double[] r = new double[3];
		for (int i = 0; i < 3; i++) {
			// Row and column are swapped, giving the transpose times v.
			r[i] = m[0][i] * v[0] + m[1][i] * v[1] + m[2][i] * v[2];
		}
		return r;
	}
}
