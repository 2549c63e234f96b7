// Stand-in for the image display library: a rectangular region of interest, resized by the corner handles of
// its geometry once selected.
package jsky.image.graphics;

import diva.canvas.interactor.BoundsGeometry;
import diva.canvas.interactor.Interactor;

import java.awt.Color;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

public class RoiRectangle extends ImageFigure implements RoiFigure {
    public static final Color DEFAULT_FILL = new Color(255, 255, 0, 40);
    public static final Color LINECOLOR = Color.yellow;

    private BoundsGeometry geometry;

    public RoiRectangle(Rectangle2D rect, Paint fill, Paint outline, float lineWidth, Interactor interactor) {
        super(rect, fill, outline, lineWidth, interactor);
        geometry = new BoundsGeometry(this, rect);
    }

    @Override
    public BoundsGeometry getGeometry() {
        return geometry;
    }

    public void setGeometry(BoundsGeometry geometry) {
        this.geometry = geometry;
        repaint();
    }

    @Override
    public void setShape(Shape shape) {
        super.setShape(shape);
        geometry = new BoundsGeometry(this, shape.getBounds2D());
    }
}
