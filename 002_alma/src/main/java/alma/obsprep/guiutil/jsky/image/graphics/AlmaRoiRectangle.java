package alma.obsprep.guiutil.jsky.image.graphics;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.ot.editors.spatialvisual.mapper.PatternFigure;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import jsky.image.graphics.RoiRectangle;

/**
 * Extend the RoiRectangle implementation in JSky so that we can link these graphical elements to underlying business
 * objects.
 *
 */
public class AlmaRoiRectangle extends RoiRectangle implements PatternFigure {
    private BusinessObject bo;

    /**
     * Construct with the given rectangle.
     */
    public AlmaRoiRectangle(Rectangle2D rect) {
        // The stroke paint is passed as null here and set just after, so that subclasses can
        // supply their own colour by overriding getLineColor.
        super(rect, DEFAULT_FILL, null, 2f, null);
        setStrokePaint(getLineColor());
    }

    /**
     * Construct with the given coordinates and size.
     */
    public AlmaRoiRectangle(double x, double y, double width, double height) {
        this(new Rectangle2D.Double(x, y, width, height));
    }

    public void updateGeometry() {
        setGeometry(new AlmaRectangleGeometry(this, getShape()));
    }

    public BusinessObject getBusinessObject() {
        return bo;
    }

    public void setBusinessObject(BusinessObject bo) {
        try {
            this.bo = bo;
        } catch (ClassCastException ex) {
            this.bo = null;
        }
    }

    public void cleanupForRemoval() {
        //we currently don't need to do anything
    }

    /**
     * Subclasses override this to change the outline colour used at construction.
     */
    protected Color getLineColor() {
        return LINECOLOR;
    }

    @Override
    public void setShape(Shape shape) {
        super.setShape(shape);
        // Every shape change rebuilds the geometry from the new shape, keeping the two consistent
        // for subclasses such as the ellipse.
        updateGeometry();
    }
}
