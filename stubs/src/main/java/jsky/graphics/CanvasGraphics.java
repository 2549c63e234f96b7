// Stand-in for the image display library: the figures drawn over an image display.
package jsky.graphics;

import java.awt.geom.AffineTransform;

public interface CanvasGraphics {
    void add(CanvasFigure figure);

    void remove(CanvasFigure figure);

    void select(CanvasFigure figure);

    void clearSelection();

    /** Removes every figure. */
    void clear();

    /** Applies the transform to every figure (used when the view of the image changes). */
    void transform(AffineTransform at);
}
