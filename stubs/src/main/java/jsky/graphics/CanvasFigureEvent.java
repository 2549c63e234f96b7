// Stand-in for the image display library: the event passed to a CanvasFigureListener.
package jsky.graphics;

import java.util.EventObject;
import java.util.List;

public class CanvasFigureEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public CanvasFigureEvent(CanvasFigure figure) {
        super(figure);
    }

    public CanvasFigure getFigure() {
        return (CanvasFigure) getSource();
    }

    /** Calls the method of each listener that matches the event type of CanvasFigure. */
    public static void fire(CanvasFigure figure, List<CanvasFigureListener> listeners, int eventType) {
        CanvasFigureEvent e = new CanvasFigureEvent(figure);
        for (CanvasFigureListener l : List.copyOf(listeners)) {
            switch (eventType) {
            case CanvasFigure.SELECTED: l.figureSelected(e); break;
            case CanvasFigure.DESELECTED: l.figureDeselected(e); break;
            case CanvasFigure.RESIZED: l.figureResized(e); break;
            default: l.figureMoved(e); break;
            }
        }
    }
}
