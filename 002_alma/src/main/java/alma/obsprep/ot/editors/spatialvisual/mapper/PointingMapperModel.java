package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.ot.editors.spatialvisual.BaseSpatialVisualModel;
import alma.valuetypes.SkyCoordinates;

import java.awt.geom.Point2D;

/**
 * The single pointings of the target: their centres are shown as fields of view.
 */
public class PointingMapperModel extends FieldMapperModel {

	public PointingMapperModel(BaseSpatialVisualModel spatialVisualModel) {
		super(spatialVisualModel);
	}

	public PointingMapper getPointingMapper() {
		return (PointingMapper) mapper;
	}

	@Override
	public void publish() {
		getPointingMapper().update();
	}

	/** Gives the targets the field type of the pattern. */
	public void changeFieldPattern(FieldPattern.FieldPatternType fieldPatternType) {
		setFieldPatternType(fieldPatternType);
		getHelper().setFieldPatternType(fieldPatternType);
		updateFormEditor();
	}

	/** The centres of the target's pointings. */
	public SkyCoordinates[] getPointings() {
		TargetParameters tp = getHelper().getTargetParameters();
		// A missing target gives an empty array.
		SinglePoint[] points = tp == null ? new SinglePoint[0] : tp.getFieldSinglePoint();
		SkyCoordinates[] centres = new SkyCoordinates[points.length];
		for (int i = 0; i < points.length; i++) {
			centres[i] = points[i].getCentre();
		}
		return centres;
	}

	/**
	 * Adds a pointing at the position (J2000 degrees): an offset from the source, unless the
	 * target's pointings are absolute positions.
	 */
	public SkyCoordinates addPointing(Point2D.Double position) {
		TargetParameters tp = getHelper().getTargetParameters();
		SkyCoordinates centre;
		// The target parameters must not be null here.
		if (tp.isAbsolutePointingPattern()) {
			centre = SkyCoordinates.createAbsoluteCoordinates();
			// An absolute pointing takes the source's coordinate system.
			centre.setSystem(tp.getSourceCoordinates().getSystem());
		} else {
			centre = SkyCoordinates.createOffsetCoordinates();
		}
		tp.addField(SinglePoint.createSinglePoint(centre));
		getHelper().setPosition(centre, position);
		updateFormEditor();
		return centre;
	}

	/** Moves the pointing of the figure to where the figure was dragged. */
	public void updateBO(FovFigure figure) {
		// The figure is centred on its pointing, so the centre of its bounds is the new position.
		Point2D.Double p = new Point2D.Double(figure.getBounds().getCenterX(), figure.getBounds().getCenterY());
		mapper.getCoordinateConverter().screenToWorldCoords(p, false);
		getHelper().setPosition((SkyCoordinates) figure.getBusinessObject(), p);
		updateFormEditor();
	}

	/** Removes the pointings with the given centres. */
	public void deletePointings(Iterable<SkyCoordinates> centres) {
		TargetParameters tp = getHelper().getTargetParameters();
		for (SkyCoordinates centre : centres) {
			// Each centre's parent is the SinglePoint that addPointing made for it.
			tp.removeField((SinglePoint) centre.getParent());
		}
		updateFormEditor();
	}
}
