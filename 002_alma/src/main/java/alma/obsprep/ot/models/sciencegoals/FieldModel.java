/*
 * Edits the fields of a target: either its single pointings or a rectangle, and whether the fields
 * are mosaiced. publish sends the field type and mosaic flag, gives the whole target parameters to
 * the pointing pattern model, and gives the parts of the first rectangle to the centre, long side,
 * short side, position angle and spacing sub-models. update stores the mosaic choice and adds or
 * removes pointings, asking the pointing model to republish after each change so its table follows
 * the target parameters.
 */
package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.schedblock.PointingPatternModel;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.obsprep.ot.models.valuetypes.UserUnitValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.valuetypes.SkyCoordinates;

/**
 * Model of the fields of a target (a {@link TargetParameters}): its single pointings (through a
 * pointing pattern model) or its rectangle (centre, sides, position angle and spacing), and
 * whether the fields are mosaiced. It publishes the field type, which tells the editor which of
 * the two to show.
 */
public class FieldModel extends Model {

	public static final FieldID FID_FIELD_TYPE = new FieldID(FieldModel.class, "fieldType");
	public static final FieldID FID_MOSAIC = new FieldID(FieldModel.class, "mosaic");
	public static final FieldID FID_ADD_POINTING = new FieldID(FieldModel.class, "addPointing");
	public static final FieldID FID_DELETE_POINTING = new FieldID(FieldModel.class, "deletePointing");

	private final PointingPatternModel pointingModel = new PointingPatternModel(null);
	private final SkyCoordsModel centreModel = new SkyCoordsModel(null);
	/**
	 * Each rectangle sub-model publishes under its own pair of value and unit FieldIDs, built here
	 * from fixed names. The spacing model takes a single id.
	 */
	private final ValueUnitPairModel longModel = new ValueUnitPairModel(null, new FieldID("Rectangle.long"), new FieldID("Rectangle.longUnit"));
	private final ValueUnitPairModel shortModel = new ValueUnitPairModel(null, new FieldID("Rectangle.short"), new FieldID("Rectangle.shortUnit"));
	private final ValueUnitPairModel paModel = new ValueUnitPairModel(null, new FieldID("Rectangle.pa"), new FieldID("Rectangle.paUnit"));
	private final UserUnitValueUnitPairModel spacingModel = new UserUnitValueUnitPairModel(null, new FieldID("Rectangle.spacing"));

	public FieldModel(TargetParameters targetParameters) {
		super(targetParameters);
	}

	public TargetParameters getTargetParameters() {
		return (TargetParameters) getDocument();
	}

	public PointingPatternModel getPointingPatternModel() {
		return pointingModel;
	}

	public SkyCoordsModel getCentreModel() {
		return centreModel;
	}

	public ValueUnitPairModel getLongModel() {
		return longModel;
	}

	public ValueUnitPairModel getShortModel() {
		return shortModel;
	}

	public ValueUnitPairModel getPositionAngleModel() {
		return paModel;
	}

	public ValueUnitPairModel getSpacingModel() {
		return spacingModel;
	}

	@Override
	public void publish() {
		TargetParameters tp = getTargetParameters();
		// Without target parameters nothing is published, and the sub-models keep their current
		// documents.
		if (tp == null)
			return;
		// The field type is published first; the editor uses it to choose between the pointing
		// table and the rectangle fields.
		publish(FID_FIELD_TYPE, tp.getType());
		publish(FID_MOSAIC, Boolean.valueOf(tp.getIsMosaic()));
		pointingModel.setDocument(tp);
		Rectangle[] rectangles = tp.getFieldRectangle();
		// Only the first rectangle is shown. When there is none, the rectangle sub-models are not
		// reset and keep any earlier documents.
		if (rectangles.length > 0) {
			Rectangle r = rectangles[0];
			centreModel.setDocument(r.getCentre());
			longModel.setDocument(r.getLong());
			shortModel.setDocument(r.getShort());
			paModel.setDocument(r.getPALong());
			spacingModel.setDocument(r.getSpacing());
		}
	}

	/** Stores the mosaic choice; adds a pointing at the source, or deletes the last one. */
	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		TargetParameters tp = getTargetParameters();
		// Without target parameters nothing is stored, and the value comes back unchanged.
		if (tp == null)
			return value;
		if (fid == FID_MOSAIC) {
			tp.setIsMosaic((Boolean) value);
		} else if (fid == FID_ADD_POINTING) {
			// The new single point takes its coordinates from createOffsetCoordinates.
			// Republishing the pointing model refreshes its table structure, so the new row
			// appears.
			tp.addField(SinglePoint.createSinglePoint(SkyCoordinates.createOffsetCoordinates()));
			pointingModel.publish();
		} else if (fid == FID_DELETE_POINTING && tp.getFieldSinglePointCount() > 0) {
			SinglePoint[] points = tp.getFieldSinglePoint();
			tp.removeField(points[points.length - 1]);
			pointingModel.publish();
		}
		return value;
	}
}
