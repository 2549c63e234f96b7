package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.annotations.SpatialPartOfSpatialDocument;
import alma.obsprep.bo.obsproject.FieldTypeInfo;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.sciencegoals.TargetParametersEditor;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.VelocityModel;
import alma.obsprep.ot.services.network.sesame.SesameClient;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.SkyCoordinates;

import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * Model of a target of a science goal: its source (name, coordinates, proper motion, velocity),
 * its field type and, through {@link #getFieldModel()}, its fields. All targets of a goal have the
 * same field type, so a new type is given to each of them.
 */
public class TargetParametersModel extends Model {

	public static final FieldID SOURCE_NAME_FID = new FieldID(TargetParametersModel.class, "sourceName");
	/** Looks the source name up in the name resolver and moves the source to its position. */
	public static final FieldID RESOLVE_FID = new FieldID(TargetParametersModel.class, "resolve");

	private final SkyCoordsModel coordsModel = new SkyCoordsModel(null);
	private final VelocityModel velocityModel = new VelocityModel(null);
	private final ValueUnitPairModel pmRAModel = new ValueUnitPairModel(null, new FieldID("TargetParameters.pmRA"), new FieldID("TargetParameters.pmRAUnit"));
	private final ValueUnitPairModel pmDecModel = new ValueUnitPairModel(null, new FieldID("TargetParameters.pmDec"), new FieldID("TargetParameters.pmDecUnit"));
	private final FieldModel fieldModel = new FieldModel(null);

	public TargetParametersModel(TargetParameters targetParameters) {
		// The target is not given to the superclass constructor, so the setonlyDocument override
		// never runs before the sub-model fields are initialized.
		super(null);
		for (Model sub : new Model[] { coordsModel, velocityModel, pmRAModel, pmDecModel, fieldModel })
			registerSubModel(sub);
		// The sub-models are registered first, so the override can hand each one its part.
		setonlyDocument(targetParameters);
	}

	public TargetParameters getTargetParameters() {
		return (TargetParameters) getDocument();
	}

	public SkyCoordsModel getSkyCoordsModel() {
		return coordsModel;
	}

	public VelocityModel getVelocityModel() {
		return velocityModel;
	}

	public ValueUnitPairModel getPmRAModel() {
		return pmRAModel;
	}

	public ValueUnitPairModel getPmDecModel() {
		return pmDecModel;
	}

	public FieldModel getFieldModel() {
		return fieldModel;
	}

	/** The target, as the part that the spatial view shows. */
	public SpatialPartOfSpatialDocument getSpatialPart() {
		return getTargetParameters();
	}

	@Override
	public void setonlyDocument(Object document) {
		super.setonlyDocument(document);
		TargetParameters tp = (TargetParameters) document;
		coordsModel.setonlyDocument(tp == null ? null : tp.getSourceCoordinates());
		velocityModel.setonlyDocument(tp == null ? null : tp.getSourceVelocity());
		pmRAModel.setonlyDocument(tp == null ? null : tp.getPmRA());
		pmDecModel.setonlyDocument(tp == null ? null : tp.getPmDec());
		// The field model gets the whole target, not one of its parts.
		fieldModel.setonlyDocument(tp);
	}

	@Override
	public void publish() {
		TargetParameters tp = getTargetParameters();
		if (tp == null)
			return;
		publish(SOURCE_NAME_FID, tp.getSourceName());
		// The type is shown by its label; an unknown type shows as multiple points.
		publish(TargetParametersEditor.FID_TARGETTYPE, typeInfo(tp.getType()).getLabel());
		for (Model sub : getSubModels())
			sub.publish();
	}

	/**
	 * Matches either the stored value or the label, so the editor can send labels. A null or
	 * unmatched type falls back to multiple points.
	 */
	private static FieldTypeInfo typeInfo(String type) {
		for (FieldTypeInfo info : FieldTypeInfo.values())
			if (info.getValue().equals(type) || info.getLabel().equals(type))
				return info;
		return FieldTypeInfo.F_MultiplePoints;
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		TargetParameters tp = getTargetParameters();
		if (tp == null)
			return value;
		if (fid == SOURCE_NAME_FID) {
			tp.setSourceName((String) value);
		} else if (fid == TargetParametersEditor.FID_TARGETTYPE) {
			// The label from the editor is turned into the stored value.
			String type = typeInfo((String) value).getValue();
			ScienceGoal goal = tp.getScienceGoal();
			// Every target of the goal gets the type. A target without a goal changes only itself.
			for (TargetParameters target : goal == null ? new TargetParameters[] { tp } : goal.getTargetParameters())
				setFieldType(target, type);
			// The fields may have been replaced, so the field model is republished.
			fieldModel.publish();
		} else if (fid == RESOLVE_FID) {
			resolve(tp);
		}
		return value;
	}

	/** Moves the source to the position that the name resolver gives for its name; says so if none. */
	private void resolve(TargetParameters tp) {
		// A missing name is looked up as an empty string.
		String name = tp.getSourceName() == null ? "" : tp.getSourceName();
		try {
			Point2D.Double position = new SesameClient().resolve(name);
			if (position == null) {
				GUIUtilities.warning(null, "The name resolver does not know the source \"" + name + "\".");
			} else {
				tp.getSourceCoordinates().setAbsoluteCoordinatesInJ2000Deg(position);
				// The resolved name is recorded along with the new position.
				tp.setPreviousResolvedTargetName(name);
				// Only the coordinates change, so only they are republished.
				coordsModel.publish();
			}
		} catch (IOException e) {
			GUIUtilities.error(null, "The source name cannot be resolved.", e);
		}
	}

	/**
	 * Gives the target the field type; a target whose fields do not fit it gets one default field:
	 * a rectangle (mosaiced) or a pointing at the source.
	 */
	static void setFieldType(TargetParameters target, String type) {
		// A target that already has the type keeps its fields. Any change of type drops all of
		// them.
		if (type.equals(target.getType()))
			return;
		target.setType(type);
		target.clearField();
		if (TargetParameters.TYPE_F_SINGLERECTANGLE.equals(type)) {
			Rectangle rectangle = Rectangle.createRectangle();
			// The rectangle's centre is relative, so it sits at an offset from the source.
			rectangle.getCentre().setType(SkyCoordinates.TYPE_RELATIVE);
			target.addField(rectangle);
			target.setIsMosaic(true);
		} else {
			// Every other type gets a single offset point and is not a mosaic.
			target.addField(SinglePoint.createSinglePoint(SkyCoordinates.createOffsetCoordinates()));
			target.setIsMosaic(false);
		}
	}
}
