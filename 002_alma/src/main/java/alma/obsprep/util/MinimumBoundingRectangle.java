package alma.obsprep.util;

import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The rectangle of least area that holds a set of offset sky positions (in arcsec of longitude and
 * latitude), found by turning the positions onto each edge of their convex hull in turn.
 */
public class MinimumBoundingRectangle {

	/** Thrown for fewer than three positions. */
	@SuppressWarnings("serial")
	public static class UnableToDetermineMinimumBoundingBoxException extends Exception {
		public UnableToDetermineMinimumBoundingBoxException(String message) {
			super(message);
		}
	}

	/** Thrown when the positions lie on one line, so that they bound no area. */
	@SuppressWarnings("serial")
	public static class PointsAreAllCollinearException extends Exception {
		public PointsAreAllCollinearException(String message) {
			super(message);
		}
	}

	/** A rectangle: its corners (arcsec, in order round it) and the angle of its long side. */
	public static class BoundedRectangle {

		public enum SideType {
			LONGEST, SHORTEST
		}

		/** One side of the rectangle. */
		public static class Side {
			private final double length;

			Side(double length) {
				this.length = length;
			}

			/** The length, in arcsec. */
			public double getSideLength() {
				return length;
			}
		}

		private final List<Point2D.Double> corners;
		private final double width;
		private final double height;
		private final double angle;

		BoundedRectangle(List<Point2D.Double> corners, double width, double height, double angle) {
			this.corners = corners;
			this.width = width;
			this.height = height;
			this.angle = angle;
		}

		public Side getSide(SideType type) {
			return new Side(type == SideType.LONGEST ? Math.max(width, height) : Math.min(width, height));
		}

		/** The angle (deg, over -90 to 90) of the long side from the longitude axis towards the latitude axis. */
		public double getRotationAngle() {
			return angle;
		}

		/** The four corners, in arcsec. */
		public List<Point2D.Double> getRectangle() {
			return Collections.unmodifiableList(corners);
		}

		@Override
		public String toString() {
			return "BoundedRectangle [long=" + getSide(SideType.LONGEST).getSideLength() + ", short="
					+ getSide(SideType.SHORTEST).getSideLength() + ", angle=" + angle + ", corners=" + corners + "]";
		}
	}

	public BoundedRectangle determineMinimumBoundRectangleForCoordinates(List<SkyCoordinates> offsetCoords)
			throws UnableToDetermineMinimumBoundingBoxException, PointsAreAllCollinearException {
		if (offsetCoords.size() < 3)
			throw new UnableToDetermineMinimumBoundingBoxException("At least three positions are needed, not "
					+ offsetCoords.size());
		List<Point2D.Double> points = new ArrayList<Point2D.Double>();
		for (SkyCoordinates c : offsetCoords)
			points.add(new Point2D.Double(c.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC),
					c.getLatitude().getContentInUnits(Angle.UNIT_ARCSEC)));
		// The hull keeps no repeated or collinear points, so positions all on one line, or all
		// equal, leave fewer than three corners.
		List<Point2D.Double> hull = convexHull(points);
		if (hull.size() < 3)
			throw new PointsAreAllCollinearException("The " + points.size() + " positions lie on one line");
		BoundedRectangle best = null;
		double bestArea = Double.MAX_VALUE;
		// A least-area rectangle has one side on some hull edge, so trying each edge in turn finds
		// it.
		for (int i = 0; i < hull.size(); i++) {
			Point2D.Double a = hull.get(i);
			Point2D.Double b = hull.get((i + 1) % hull.size());
			double theta = Math.atan2(b.y - a.y, b.x - a.x);
			double cos = Math.cos(theta);
			double sin = Math.sin(theta);
			// -Double.MAX_VALUE is the most negative start, since Double.MIN_VALUE is the smallest
			// positive double.
			double minU = Double.MAX_VALUE, maxU = -Double.MAX_VALUE, minV = Double.MAX_VALUE, maxV = -Double.MAX_VALUE;
			for (Point2D.Double p : hull) {
				// coordinates along the edge (u) and across it (v)
				double u = p.x * cos + p.y * sin;
				double v = -p.x * sin + p.y * cos;
				minU = Math.min(minU, u);
				maxU = Math.max(maxU, u);
				minV = Math.min(minV, v);
				maxV = Math.max(maxV, v);
			}
			double area = (maxU - minU) * (maxV - minV);
			// Strictly less, so on a tie the first edge wins; best is always set on the first
			// edge, since bestArea starts at the largest double.
			if (area < bestArea) {
				bestArea = area;
				List<Point2D.Double> corners = new ArrayList<Point2D.Double>();
				// The corners go round the rectangle in (u, v) and are turned back by the inverse
				// rotation into longitude and latitude offsets.
				for (double[] uv : new double[][] { { minU, minV }, { maxU, minV }, { maxU, maxV }, { minU, maxV } })
					corners.add(new Point2D.Double(uv[0] * cos - uv[1] * sin, uv[0] * sin + uv[1] * cos));
				// The long side runs along the edge when the u extent is the larger, else across
				// it, 90 degrees on; equal sides take the edge.
				double angle = Math.toDegrees(maxU - minU >= maxV - minV ? theta : theta + Math.PI / 2);
				best = new BoundedRectangle(corners, maxU - minU, maxV - minV, normalise(angle));
			}
		}
		return best;
	}

	/** The angle of an undirected line, over -90 (excluded) to 90 degrees. */
	private static double normalise(double deg) {
		// Java's % keeps the sign of deg, so both ends are folded: 225 gives 45, -100 gives 80,
		// -270 gives 90.
		double a = deg % 180;
		if (a > 90)
			a -= 180;
		if (a <= -90)
			a += 180;
		return a;
	}

	/** The corners of the convex hull, counter-clockwise; collinear and repeated points are dropped. */
	private static List<Point2D.Double> convexHull(List<Point2D.Double> points) {
		List<Point2D.Double> sorted = new ArrayList<Point2D.Double>(points);
		// Sorted by x, then y, so the first and last points are hull corners at the two ends.
		Collections.sort(sorted, new Comparator<Point2D.Double>() {
			public int compare(Point2D.Double p, Point2D.Double q) {
				return p.x != q.x ? Double.compare(p.x, q.x) : Double.compare(p.y, q.y);
			}
		});
		List<Point2D.Double> hull = new ArrayList<Point2D.Double>();
		// Pass 0 builds the lower hull left to right, pass 1 the upper hull over the reversed
		// list; start keeps the second pass from popping corners of the first.
		for (int pass = 0; pass < 2; pass++) {
			int start = hull.size();
			for (Point2D.Double p : sorted) {
				// A turn that is not strictly to the left (cross at most 1e-9 arcsec squared)
				// drops the middle point, which removes collinear and repeated points.
				while (hull.size() >= start + 2 && cross(hull.get(hull.size() - 2), hull.get(hull.size() - 1), p) <= 1e-9)
					hull.remove(hull.size() - 1);
				hull.add(p);
			}
			// Each pass's last point is the next pass's first, and the upper hull ends where the
			// lower one starts, so it is dropped to avoid a duplicate.
			hull.remove(hull.size() - 1);
			Collections.reverse(sorted);
		}
		return hull;
	}

	/**
	 * Positive when o, a, b turn counter-clockwise, zero when they lie on one line.
	 */
	private static double cross(Point2D.Double o, Point2D.Double a, Point2D.Double b) {
		return (a.x - o.x) * (b.y - o.y) - (a.y - o.y) * (b.x - o.x);
	}
}
