// Stand-in for the diva canvas library: a rubber band dragged over the pane background that selects the
// selectable figures lying inside it.
package diva.canvas.interactor;

import diva.canvas.AbstractFigure;
import diva.canvas.GraphicsPane;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

public class SelectionDragger {
    private final GraphicsPane pane;
    private boolean enabled;
    private Point2D start;
    private Rectangle2D band;

    public SelectionDragger(GraphicsPane pane) {
        this.pane = pane;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void mousePressed(MouseEvent e) {
        start = e.getPoint();
        band = new Rectangle2D.Double(start.getX(), start.getY(), 0, 0);
    }

    public void mouseDragged(MouseEvent e) {
        band.setFrameFromDiagonal(start, e.getPoint());
        pane.repaint();
    }

    public void mouseReleased(MouseEvent e) {
        for (AbstractFigure f : pane.getFigures()) {
            if (f.isVisible() && f.getInteractor() instanceof SelectionInteractor && band.contains(f.getBounds())) {
                pane.getSelectionModel().addSelection(f);
            }
        }
        band = null;
        pane.repaint();
    }

    public void paint(Graphics2D g) {
        if (band != null) {
            g.setColor(Color.white);
            g.setStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {4f, 4f}, 0f));
            g.draw(band);
        }
    }
}
