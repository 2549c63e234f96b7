// Stand-in for the image display library: figures drawn, hit, moved and shown as one.
package jsky.image.graphics;

import diva.canvas.AbstractFigure;
import diva.canvas.interactor.Interactor;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jsky.graphics.CanvasFigure;
import jsky.graphics.CanvasFigureEvent;
import jsky.graphics.CanvasFigureListener;

public class ImageFigureGroup extends AbstractFigure implements CanvasFigure {
    private final List<AbstractFigure> children = new ArrayList<>();
    private final List<CanvasFigureListener> listeners = new ArrayList<>();

    public ImageFigureGroup(Interactor interactor) {
        setInteractor(interactor);
    }

    public void add(AbstractFigure figure) {
        children.add(figure);
        figure.setParent(this);
        repaint();
    }

    @Override
    public Shape getShape() {
        return getBounds();
    }

    @Override
    public Rectangle2D getBounds() {
        Rectangle2D r = null;
        for (AbstractFigure f : children) {
            r = r == null ? f.getBounds().getBounds2D() : r.createUnion(f.getBounds());
        }
        return r == null ? new Rectangle2D.Double() : r;
    }

    @Override
    public boolean hit(Point2D p) {
        // As with single figures in this stub, each child is tested against the point itself,
        // where diva's hit test takes a rectangle.
        if (isVisible()) {
            for (AbstractFigure f : children) {
                if (f.hit(p)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void paint(Graphics2D g) {
        for (AbstractFigure f : children) {
            if (f.isVisible()) {
                f.paint(g);
            }
        }
    }

    @Override
    public void transform(AffineTransform at) {
        for (AbstractFigure f : children) {
            f.transform(at);
        }
        repaint();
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
