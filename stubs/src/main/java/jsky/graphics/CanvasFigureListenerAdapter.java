// Stand-in for the image display library: a CanvasFigureListener that ignores every event.
package jsky.graphics;

public class CanvasFigureListenerAdapter implements CanvasFigureListener {
    public void figureSelected(CanvasFigureEvent e) {
    }

    public void figureDeselected(CanvasFigureEvent e) {
    }

    public void figureResized(CanvasFigureEvent e) {
    }

    public void figureMoved(CanvasFigureEvent e) {
    }
}
