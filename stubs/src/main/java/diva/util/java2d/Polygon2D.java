// Stand-in for the diva canvas library: a closed polygon through a list of vertices, usable as a Shape.
package diva.util.java2d;

public abstract class Polygon2D extends Polyline2D {
    @Override
    protected boolean isClosed() {
        return true;
    }

    public static class Double extends Polygon2D {
        public Double(double x1, double y1, double x2, double y2) {
            lineTo(x1, y1);
            lineTo(x2, y2);
        }
    }
}
