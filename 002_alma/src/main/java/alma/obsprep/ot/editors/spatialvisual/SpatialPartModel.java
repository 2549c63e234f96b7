package alma.obsprep.ot.editors.spatialvisual;

import alma.obsprep.bo.annotations.SpatialPartOfSpatialDocument;

/**
 * A model of a form whose document has a part that the spatial view shows (the fields of a target).
 */
public interface SpatialPartModel {

	/** The part shown by the spatial view, or null. */
	SpatialPartOfSpatialDocument getSpatialPart();
}
