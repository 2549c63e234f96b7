// Stand-in for the diva canvas library: an open line through a list of vertices, usable as a Shape.
package diva.util.java2d;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;

public abstract class Polyline2D implements Shape {
    private double[] coords = new double[8];
    private int count;

    public int getVertexCount() {
        return count;
    }

    public double getX(int i) {
        return coords[2 * i];
    }

    public double getY(int i) {
        return coords[2 * i + 1];
    }

    /** Adds a vertex at the end. */
    public void lineTo(double x, double y) {
        if (2 * count == coords.length) {
            coords = Arrays.copyOf(coords, 2 * coords.length);
        }
        count++;
        setCoords(count - 1, x, y);
    }

    public void setCoords(int i, double x, double y) {
        coords[2 * i] = x;
        coords[2 * i + 1] = y;
    }

    public void transform(AffineTransform at) {
        at.transform(coords, 0, coords, 0, count);
    }

    protected boolean isClosed() {
        return false;
    }

    private Path2D path() {
        Path2D.Double p = new Path2D.Double();
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                p.moveTo(getX(i), getY(i));
            } else {
                p.lineTo(getX(i), getY(i));
            }
        }
        if (isClosed() && count > 0) {
            p.closePath();
        }
        return p;
    }

    public Rectangle getBounds() {
        return path().getBounds();
    }

    public Rectangle2D getBounds2D() {
        return path().getBounds2D();
    }

    public boolean contains(double x, double y) {
        return path().contains(x, y);
    }

    public boolean contains(Point2D p) {
        return path().contains(p);
    }

    public boolean intersects(double x, double y, double w, double h) {
        return path().intersects(x, y, w, h);
    }

    public boolean intersects(Rectangle2D r) {
        return path().intersects(r);
    }

    public boolean contains(double x, double y, double w, double h) {
        return path().contains(x, y, w, h);
    }

    public boolean contains(Rectangle2D r) {
        return path().contains(r);
    }

    public PathIterator getPathIterator(AffineTransform at) {
        return path().getPathIterator(at);
    }

    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        return path().getPathIterator(at, flatness);
    }

    public static class Double extends Polyline2D {
        public Double(double x1, double y1, double x2, double y2) {
            lineTo(x1, y1);
            lineTo(x2, y2);
        }
    }
}
