package alma.obsprep.ot.editors.spatialvisual;

import alma.obsprep.bo.annotations.SpatialPartOfSpatialDocument;
import alma.obsprep.bo.obsproject.FieldTypeInfo;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.schedblock.FieldPattern.FieldPatternType;
import alma.obsprep.ot.editors.sciencegoals.TargetParametersEditor;
import alma.obsprep.ot.editors.spatialvisual.mapper.CenterMapperModel;
import alma.obsprep.ot.editors.spatialvisual.mapper.MapperModel;
import alma.obsprep.ot.editors.spatialvisual.mapper.PointingMapperModel;
import alma.obsprep.ot.editors.spatialvisual.mapper.RoiMapperModel;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;
import alma.obsprep.ot.models.sciencegoals.TargetParametersModel;
import alma.valuetypes.SkyCoordinates;

import java.awt.geom.Point2D;
import java.util.Collections;
import java.util.List;

/**
 * The mapper models of the spatial visual editor, and their way to the target shown (the spatial
 * part of the form): its source, its fields and its field type.
 */
public class VisualModelHelper {

	private final BaseSpatialVisualModel model;
	private final CenterMapperModel centerMapperModel;
	private final PointingMapperModel pointingMapperModel;
	private final RoiMapperModel roiMapperModel;
	private final RoiMapperModel sdRoiMapperModel;

	public VisualModelHelper(BaseSpatialVisualModel model) {
		this.model = model;
		centerMapperModel = new CenterMapperModel(model);
		pointingMapperModel = new PointingMapperModel(model);
		roiMapperModel = new RoiMapperModel(model, false);
		sdRoiMapperModel = new RoiMapperModel(model, true);
	}

	public CenterMapperModel getCenterMapperModel() {
		return centerMapperModel;
	}

	public PointingMapperModel getPointingMapperModel() {
		return pointingMapperModel;
	}

	public RoiMapperModel getRoiMapperModel() {
		return roiMapperModel;
	}

	public RoiMapperModel getSDRoiMapperModel() {
		return sdRoiMapperModel;
	}

	/** Draws the objects of every mapper model. */
	public void publish() {
		// The order is centre, pointings, then the two ROI models.
		for (MapperModel m : new MapperModel[] { centerMapperModel, pointingMapperModel, roiMapperModel, sdRoiMapperModel }) {
			m.publish();
		}
	}

	/** The target shown, or null. */
	public TargetParameters getTargetParameters() {
		SpatialPartOfSpatialDocument part = model.getSpatialPart();
		// A part of any other kind counts as no target.
		return part instanceof TargetParameters ? (TargetParameters) part : null;
	}

	/** The source of the target shown, or null. */
	public SkyCoordinates getTargetCenter() {
		TargetParameters tp = getTargetParameters();
		return tp == null ? null : tp.getSourceCoordinates();
	}

	public List<SkyCoordinates> getTargetCenters() {
		SkyCoordinates centre = getTargetCenter();
		// An empty list, never null, when there is no target.
		return centre == null ? Collections.<SkyCoordinates>emptyList() : Collections.singletonList(centre);
	}

	/** The source to place: a target always has one. */
	public SkyCoordinates addTargetCenter() {
		// This returns the existing source and creates none, so it is null without a target.
		return getTargetCenter();
	}

	/** The pattern of the target's fields, or null without a target. */
	public FieldPatternType getFieldPatternType() {
		TargetParameters tp = getTargetParameters();
		if (tp == null) {
			return null;
		}
		// Only a single rectangle maps to RECTANGLE; every other target type, unset included, is
		// drawn as points.
		return TargetParameters.TYPE_F_SINGLERECTANGLE.equals(tp.getType()) ? FieldPatternType.RECTANGLE : FieldPatternType.POINT;
	}

	/** Gives the targets the field type of the pattern, as the form does. */
	public void setFieldPatternType(FieldPatternType type) {
		TargetParametersModel form = getTargetParametersModel();
		if (form != null) {
			// Any type other than RECTANGLE, null included, sets multiple points.
			FieldTypeInfo info = type == FieldPatternType.RECTANGLE ? FieldTypeInfo.F_SingleRectangle : FieldTypeInfo.F_MultiplePoints;
			// Going through the form model's update, with no editor, applies the change as if the
			// form's type field had been edited.
			form.update(null, TargetParametersEditor.FID_TARGETTYPE, info.getLabel());
		}
	}

	/** Shows the target anew in the form. */
	public void publishForm() {
		TargetParametersModel form = getTargetParametersModel();
		if (form != null) {
			form.publish();
		}
	}

	private TargetParametersModel getTargetParametersModel() {
		// Only a field setup form has a target model. For any other form this is null, and
		// setFieldPatternType and publishForm do nothing.
		return model.getFormModel() instanceof FieldSetupModel ? ((FieldSetupModel) model.getFormModel()).getTargetParametersModel() : null;
	}

	/** The position in J2000 degrees of a field centre, which may be an offset from the source. */
	public Point2D.Double getPosition(SkyCoordinates centre) {
		// An offset is resolved against the target's source, so it needs a target.
		return (centre.isOffsetCoordinates() ? centre.getAbsoluteCoordinates(getTargetCenter()) : centre).getAbsoluteSkyPointInJ2000Deg();
	}

	/** Moves a field centre to the position (J2000 degrees), keeping its kind (offset or not), system and units. */
	public void setPosition(SkyCoordinates centre, Point2D.Double position) {
		SkyCoordinates absolute = SkyCoordinates.createAbsoluteCoordinates();
		absolute.setAbsoluteCoordinatesInJ2000Deg(position);
		// An offset stays an offset from the source; an absolute centre is turned into its own
		// system.
		SkyCoordinates value = centre.isOffsetCoordinates() ? absolute.getOffsetCoordinates(getTargetCenter()) : absolute.convertTo(centre.getSystem());
		// The units are saved before setContentAndUnit takes them from the new value, and then
		// converted back afterwards. For example, a longitude given in hours stays in hours.
		String lonUnit = centre.getLongitude().getUnit();
		String latUnit = centre.getLatitude().getUnit();
		centre.getLongitude().setContentAndUnit(value.getLongitude());
		centre.getLongitude().convertToUnit(lonUnit);
		centre.getLatitude().setContentAndUnit(value.getLatitude());
		centre.getLatitude().convertToUnit(latUnit);
	}
}
