package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.hla.runtime.obsprep.bo.BusinessObject;

import diva.util.java2d.Polyline2D;

import java.awt.Color;
import java.awt.geom.Ellipse2D;

import jsky.image.graphics.ImageFigure;
import jsky.image.graphics.ImageFigureGroup;

/**
 * The source of a target: a circle with a cross through it.
 */
public class TargetCenterFigure extends ImageFigureGroup implements PatternFigure {

	private static final Color COLOR = Color.red;

	private BusinessObject bo;

	/** Centred on (x, y) in screen pixels; the circle has the given diameter, the cross twice that. */
	public TargetCenterFigure(double x, double y, int size) {
		// Figures are added after construction.
		super(null);
		// Moved back by half the diameter so the circle is centred on (x, y). Its line is 2 wide.
		add(new ImageFigure(new Ellipse2D.Double(x - size / 2.0, y - size / 2.0, size, size), null, COLOR, 2f, null));
		// Each arm reaches size out from the centre: for size 10, the circle is 10 across and the
		// cross 20.
		add(new ImageFigure(new Polyline2D.Double(x - size, y, x + size, y), null, COLOR, 1f, null));
		add(new ImageFigure(new Polyline2D.Double(x, y - size, x, y + size), null, COLOR, 1f, null));
	}

	public BusinessObject getBusinessObject() {
		return bo;
	}

	public void setBusinessObject(BusinessObject bo) {
		this.bo = bo;
	}

	public void cleanupForRemoval() {
		// nothing is held
	}
}
