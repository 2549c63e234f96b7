// Stand-in for the image display library: listener of the changes of a CanvasFigure.
package jsky.graphics;

import java.util.EventListener;

public interface CanvasFigureListener extends EventListener {
    void figureSelected(CanvasFigureEvent e);

    void figureDeselected(CanvasFigureEvent e);

    void figureResized(CanvasFigureEvent e);

    void figureMoved(CanvasFigureEvent e);
}
