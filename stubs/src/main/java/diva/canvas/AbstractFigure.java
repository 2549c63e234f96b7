// Stand-in for the diva canvas library: base of a figure drawn on a graphics pane, in screen coordinates.
package diva.canvas;

import diva.canvas.interactor.BoundsGeometry;
import diva.canvas.interactor.Interactor;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public abstract class AbstractFigure {
    private boolean visible = true;
    private Interactor interactor;
    private AbstractFigure parent;
    private GraphicsPane pane;

    public abstract Shape getShape();

    public abstract void paint(Graphics2D g);

    public abstract void transform(AffineTransform at);

    public void translate(double dx, double dy) {
        transform(AffineTransform.getTranslateInstance(dx, dy));
    }

    public Rectangle2D getBounds() {
        return getShape().getBounds2D();
    }

    public boolean hit(Point2D p) {
        return isVisible() && getShape().contains(p);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        repaint();
    }

    public Interactor getInteractor() {
        return interactor;
    }

    public void setInteractor(Interactor interactor) {
        this.interactor = interactor;
    }

    /** The resize handles of the figure, or null if it has none. */
    public BoundsGeometry getGeometry() {
        return null;
    }

    public void setParent(AbstractFigure parent) {
        this.parent = parent;
    }

    public GraphicsPane getGraphicsPane() {
        return parent != null ? parent.getGraphicsPane() : pane;
    }

    void setGraphicsPane(GraphicsPane pane) {
        this.pane = pane;
    }

    public void repaint() {
        GraphicsPane p = getGraphicsPane();
        if (p != null) {
            p.repaint();
        }
    }
}
