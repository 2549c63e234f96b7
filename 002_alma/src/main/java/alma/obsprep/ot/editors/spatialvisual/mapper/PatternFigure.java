package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.hla.runtime.obsprep.bo.BusinessObject;

import jsky.graphics.CanvasFigure;

/**
 * A figure of the spatial visual editor that shows a business object (a field centre, a
 * rectangle, the target's source).
 */
public interface PatternFigure extends CanvasFigure {

	/**
	 * Mappers look up the figure they drew for this object, and treat a figure that is not that
	 * one as stale.
	 */
	BusinessObject getBusinessObject();

	void setBusinessObject(BusinessObject bo);

	/** Lets go of what the figure holds, once it is removed from the image. */
	void cleanupForRemoval();
}
