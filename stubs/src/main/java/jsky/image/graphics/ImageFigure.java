// Stand-in for the image display library: a shape drawn over the image with a fill, an outline, a line width and
// an optional dash pattern.
package jsky.image.graphics;

import diva.canvas.AbstractFigure;
import diva.canvas.interactor.Interactor;
import diva.util.java2d.Polyline2D;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.RectangularShape;
import java.util.ArrayList;
import java.util.List;

import jsky.graphics.CanvasFigure;
import jsky.graphics.CanvasFigureEvent;
import jsky.graphics.CanvasFigureListener;

public class ImageFigure extends AbstractFigure implements CanvasFigure {
    private final List<CanvasFigureListener> listeners = new ArrayList<>();
    private Shape shape;
    private final Paint fill;
    private Paint outline;
    private final float lineWidth;
    private float[] dashArray;

    public ImageFigure(Shape shape, Paint fill, Paint outline, float lineWidth, Interactor interactor) {
        this.shape = shape;
        this.fill = fill;
        this.outline = outline;
        this.lineWidth = lineWidth;
        setInteractor(interactor);
    }

    @Override
    public Shape getShape() {
        return shape;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
        repaint();
    }

    public void setStrokePaint(Paint outline) {
        this.outline = outline;
        repaint();
    }

    public void setDashArray(float[] dashArray) {
        this.dashArray = dashArray;
        repaint();
    }

    @Override
    public void paint(Graphics2D g) {
        if (fill != null) {
            g.setPaint(fill);
            g.fill(shape);
        }
        if (outline != null && lineWidth > 0) {
            g.setPaint(outline);
            g.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dashArray, 0f));
            g.draw(shape);
        }
    }

    /** Inside the shape or within a few pixels of its outline. */
    @Override
    public boolean hit(Point2D p) {
        // Diva's figures are hit-tested against a small rectangle around the pointer, not a point.
        // This stub tests the point itself and widens the outline by six pixels instead. For
        // example, a line width of 1 gives a stroke 7 pixels wide, so a point up to 3.5 pixels
        // from the outline counts as a hit.
        return isVisible() && (shape.contains(p) || new BasicStroke(lineWidth + 6).createStrokedShape(shape).contains(p));
    }

    /** Rectangles, ellipses and polylines keep their kind under a transform without rotation. */
    @Override
    public void transform(AffineTransform at) {
        Shape s = shape;
        if (s instanceof Polyline2D) {
            ((Polyline2D) s).transform(at);
        } else if (s instanceof RectangularShape && at.getShearX() == 0 && at.getShearY() == 0) {
            RectangularShape r = (RectangularShape) ((RectangularShape) s).clone();
            r.setFrame(at.createTransformedShape(r.getFrame()).getBounds2D());
            s = r;
        } else {
            s = at.createTransformedShape(s);
        }
        setShape(s);
    }

    @Override
    public void addCanvasFigureListener(CanvasFigureListener listener) {
        listeners.add(listener);
    }

    @Override
    public void fireCanvasFigureEvent(int eventType) {
        CanvasFigureEvent.fire(this, listeners, eventType);
    }
}
