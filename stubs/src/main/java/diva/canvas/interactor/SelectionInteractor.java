// Stand-in for the diva canvas library: an interactor that selects the figure it is pressed on, moves the
// selected figures with the mouse, and resizes a selected figure by a handle of its geometry.
package diva.canvas.interactor;

import diva.canvas.AbstractFigure;

import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jsky.graphics.CanvasFigure;

public class SelectionInteractor extends DragInteractor {
    private final SelectionModel selectionModel;
    private int handle = -1;

    public SelectionInteractor(SelectionModel selectionModel) {
        this.selectionModel = selectionModel;
    }

    public SelectionModel getSelectionModel() {
        return selectionModel;
    }

    @Override
    public void mousePressed(AbstractFigure figure, MouseEvent e) {
        super.mousePressed(figure, e);
        BoundsGeometry g = figure.getGeometry();
        boolean selected = selectionModel.containsSelection(figure);
        handle = selected && g != null ? g.handleAt(e.getPoint()) : -1;
        if (!selected) {
            if (!e.isShiftDown()) {
                selectionModel.clearSelection();
            }
            selectionModel.addSelection(figure);
        }
    }

    @Override
    public void mouseDragged(AbstractFigure figure, MouseEvent e) {
        if (handle < 0) {
            super.mouseDragged(figure, e);
            return;
        }
        BoundsGeometry g = figure.getGeometry();
        Rectangle2D b = g.getBounds();
        Rectangle2D r = g.resize(handle, e.getPoint());
        if (b.getWidth() > 0 && b.getHeight() > 0 && r.getWidth() > 0 && r.getHeight() > 0) {
            AffineTransform at = AffineTransform.getTranslateInstance(r.getX(), r.getY());
            at.scale(r.getWidth() / b.getWidth(), r.getHeight() / b.getHeight());
            at.translate(-b.getX(), -b.getY());
            figure.transform(at);
            changed = true;
        }
    }

    @Override
    public void mouseReleased(AbstractFigure figure, MouseEvent e) {
        if (handle < 0) {
            super.mouseReleased(figure, e);
        } else if (changed) {
            fire(figure, CanvasFigure.RESIZED);
        }
        handle = -1;
    }

    @Override
    protected List<AbstractFigure> targets(AbstractFigure figure) {
        List<AbstractFigure> list = new ArrayList<>();
        for (Object o : selectionModel.getSelectionAsArray()) {
            if (o instanceof AbstractFigure) {
                list.add((AbstractFigure) o);
            }
        }
        if (!list.contains(figure)) {
            list.add(figure);
        }
        return list;
    }
}
