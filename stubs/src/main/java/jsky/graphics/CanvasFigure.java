// Stand-in for the image display library: a figure drawn on the image canvas, with listeners told when it is
// selected, deselected, resized or moved.
package jsky.graphics;

import diva.canvas.interactor.Interactor;

import java.awt.geom.Rectangle2D;

public interface CanvasFigure {
    int SELECTED = 0;
    int DESELECTED = 1;
    int RESIZED = 2;
    int MOVED = 3;

    Rectangle2D getBounds();

    void translate(double dx, double dy);

    void setVisible(boolean visible);

    void setInteractor(Interactor interactor);

    void addCanvasFigureListener(CanvasFigureListener listener);

    /** Tells the listeners of an event of one of the types above. */
    void fireCanvasFigureEvent(int eventType);
}
