// Stand-in for the diva canvas library: an interactor that moves the figure with the mouse and reports the move
// when the mouse is released.
package diva.canvas.interactor;

import diva.canvas.AbstractFigure;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.List;

import jsky.graphics.CanvasFigure;

public class DragInteractor implements Interactor {
    private Point2D last;
    protected boolean changed;

    @Override
    public void mousePressed(AbstractFigure figure, MouseEvent e) {
        last = e.getPoint();
        changed = false;
    }

    @Override
    public void mouseDragged(AbstractFigure figure, MouseEvent e) {
        double dx = e.getX() - last.getX();
        double dy = e.getY() - last.getY();
        last = e.getPoint();
        for (AbstractFigure f : targets(figure)) {
            f.translate(dx, dy);
        }
        changed = true;
    }

    @Override
    public void mouseReleased(AbstractFigure figure, MouseEvent e) {
        if (changed) {
            for (AbstractFigure f : targets(figure)) {
                fire(f, CanvasFigure.MOVED);
            }
        }
    }

    /** The figures that a drag of the given figure moves. */
    protected List<AbstractFigure> targets(AbstractFigure figure) {
        return List.of(figure);
    }

    static void fire(Object figure, int eventType) {
        if (figure instanceof CanvasFigure) {
            ((CanvasFigure) figure).fireCanvasFigureEvent(eventType);
        }
    }
}
