package alma.obsprep.guiutil.jsky.image.graphics;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

/**
 * An elliptical region of interest that can be linked to an underlying business object.
 */
public class AlmaRoiEllipse extends AlmaRoiRectangle {

    /**
     * Construct with the given rectangle.
     */
    public AlmaRoiEllipse(Rectangle2D rect) {
        // Copies the rectangle's bounds, so a Rectangle2D with zero width or height yields a
        // degenerate ellipse.
        this(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * Construct with the given coordinates and size.
     */
    public AlmaRoiEllipse(double x, double y, double width, double height) {
        super(x, y, width, height);
        // The superclass constructor installs a rectangle shape first; replacing it here also
        // rebuilds the geometry through the overridden setShape.
        setShape(new Ellipse2D.Double(x, y, width, height));
    }
}
