package alma.obsprep.guiutil.jsky.image.graphics;

import diva.canvas.interactor.BoundsGeometry;

import java.awt.Shape;

/**
 * The resize handles of a region of interest: the corners of the bounds of its shape.
 */
public class AlmaRectangleGeometry extends BoundsGeometry {

	public AlmaRectangleGeometry(AlmaRoiRectangle figure, Shape shape) {
		// The handles sit on the shape's bounding box, even when the shape is not rectangular.
		super(figure, shape.getBounds2D());
	}
}
