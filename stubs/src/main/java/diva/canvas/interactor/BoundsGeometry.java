// Stand-in for the diva canvas library: the four corner handles of a figure's bounds, by which a selected figure
// is resized.
package diva.canvas.interactor;

import diva.canvas.AbstractFigure;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class BoundsGeometry {
    private static final double SIZE = 6;

    private final AbstractFigure figure;
    private final Rectangle2D bounds;

    public BoundsGeometry(AbstractFigure figure, Rectangle2D bounds) {
        this.figure = figure;
        this.bounds = bounds.getBounds2D();
    }

    public AbstractFigure getFigure() {
        return figure;
    }

    public Rectangle2D getBounds() {
        return bounds;
    }

    /** Corner i, clockwise from the top left. */
    private Point2D corner(int i) {
        return new Point2D.Double(i == 1 || i == 2 ? bounds.getMaxX() : bounds.getMinX(),
                i >= 2 ? bounds.getMaxY() : bounds.getMinY());
    }

    /** The handle under the point, or -1. */
    public int handleAt(Point2D p) {
        for (int i = 0; i < 4; i++) {
            if (corner(i).distance(p) <= SIZE) {
                return i;
            }
        }
        return -1;
    }

    /** The bounds with the given handle moved to p and the opposite corner kept. */
    public Rectangle2D resize(int handle, Point2D p) {
        Rectangle2D r = new Rectangle2D.Double();
        r.setFrameFromDiagonal(corner((handle + 2) % 4), p);
        return r;
    }

    public void paint(Graphics2D g) {
        for (int i = 0; i < 4; i++) {
            Point2D c = corner(i);
            g.fill(new Rectangle2D.Double(c.getX() - SIZE / 2, c.getY() - SIZE / 2, SIZE, SIZE));
        }
    }
}
