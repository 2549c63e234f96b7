// Stand-in for the image display library: a figure that marks a region of interest on the image.
package jsky.image.graphics;

import jsky.graphics.CanvasFigure;

public interface RoiFigure extends CanvasFigure {
}
