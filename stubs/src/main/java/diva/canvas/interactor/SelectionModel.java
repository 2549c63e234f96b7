// Stand-in for the diva canvas library: the set of selected figures.
package diva.canvas.interactor;

import diva.canvas.AbstractFigure;

import java.util.ArrayList;
import java.util.List;

import jsky.graphics.CanvasFigure;

public class SelectionModel {
    private final List<Object> selection = new ArrayList<>();

    public void addSelection(Object o) {
        if (!selection.contains(o)) {
            selection.add(o);
            changed(o, CanvasFigure.SELECTED);
        }
    }

    public void removeSelection(Object o) {
        if (selection.remove(o)) {
            changed(o, CanvasFigure.DESELECTED);
        }
    }

    public void clearSelection() {
        for (Object o : getSelectionAsArray()) {
            removeSelection(o);
        }
    }

    public boolean containsSelection(Object o) {
        return selection.contains(o);
    }

    public Object[] getSelectionAsArray() {
        return selection.toArray();
    }

    private static void changed(Object o, int eventType) {
        if (o instanceof AbstractFigure) {
            ((AbstractFigure) o).repaint();
        }
        DragInteractor.fire(o, eventType);
    }
}
