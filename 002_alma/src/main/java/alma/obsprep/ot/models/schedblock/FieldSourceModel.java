/*
 * Edits a field source through its names, its coordinates, the kind of its field pattern and its
 * source properties. publish hands the coordinates to one sub-model, and a cross pattern, or null
 * for any other kind, to the cross pattern sub-model; it then publishes the names, the pattern
 * kind and a fresh property table. Choosing a different kind in update replaces the whole pattern
 * and runs publish again, so the cross sub-model always follows the current pattern.
 */
package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.schedblock.CrossPattern;
import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.bo.schedblock.FieldPattern.FieldPatternType;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.FillPattern;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.obsprep.bo.schedblock.SourceProperty;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;

/**
 * Model of a field source: its names, its coordinates, the kind of its field pattern (a new kind
 * replaces the pattern; a cross is edited by the cross pattern sub-model) and the table of its
 * source properties, to which one can be added.
 */
public class FieldSourceModel extends Model {

	public static final FieldID NAME_FID = new FieldID(FieldSourceModel.class, "name");
	public static final FieldID SOURCE_NAME_FID = new FieldID(FieldSourceModel.class, "sourceName");
	public static final FieldID PATTERN_FID = new FieldID(FieldSourceModel.class, "pattern");
	public static final FieldID SOURCE_PROPERTIES_FID = new FieldID(FieldSourceModel.class, "sourceProperties");
	public static final FieldID ADD_PROPERTY_FID = new FieldID(FieldSourceModel.class, "addProperty");

	private final SkyCoordsModel coordinatesModel = new SkyCoordsModel(null);
	/**
	 * Starts with no pattern; it holds one only while the source's pattern is a cross, as set in
	 * publish.
	 */
	private final CrossPatternModel crossPatternModel = new CrossPatternModel(null);

	public FieldSourceModel(FieldSource source) {
		super(source);
		registerSubModel(coordinatesModel);
		registerSubModel(crossPatternModel);
	}

	public FieldSource getFieldSource() {
		return (FieldSource) getDocument();
	}

	public SkyCoordsModel getCoordinatesModel() {
		return coordinatesModel;
	}

	public CrossPatternModel getCrossPatternModel() {
		return crossPatternModel;
	}

	/**
	 * Reduces a pattern to the kind shown in the editor. Anything that is not a cross, rectangle
	 * or fill falls through to POINT; so does null, since instanceof is false for null.
	 */
	private static FieldPatternType typeOf(FieldPattern pattern) {
		if (pattern instanceof CrossPattern) {
			return FieldPatternType.CROSS;
		}
		if (pattern instanceof RectanglePattern) {
			return FieldPatternType.RECTANGLE;
		}
		return pattern instanceof FillPattern ? FieldPatternType.FILL : FieldPatternType.POINT;
	}

	@Override
	public void publish() {
		FieldSource source = getFieldSource();
		if (source == null) {
			return;
		}
		// The sub-models are pointed at the source's current parts on every publish, so a replaced
		// pattern or coordinates object is picked up.
		coordinatesModel.setDocument(source.getSourceCoordinates());
		FieldPattern pattern = source.getFieldPattern();
		// Any pattern other than a cross leaves the cross sub-model with a null document.
		crossPatternModel.setDocument(pattern instanceof CrossPattern ? pattern : null);
		publish(NAME_FID, source.getName());
		publish(SOURCE_NAME_FID, source.getSourceName());
		publish(PATTERN_FID, typeOf(pattern));
		// A new table model is built on each publish, so it reflects the source's property list as
		// it is now.
		publish(SOURCE_PROPERTIES_FID, new PolarizationCalSourcePropertiesTableModel(source));
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		FieldSource source = getFieldSource();
		if (source == null) {
			// Without a source nothing is stored, and the value comes back as given.
			return value;
		}
		if (fid == NAME_FID) {
			source.setName((String) value);
		} else if (fid == SOURCE_NAME_FID) {
			source.setSourceName((String) value);
		} else if (fid == PATTERN_FID && value != typeOf(source.getFieldPattern())) {
			switch ((FieldPatternType) value) {
			case CROSS:
				source.setFieldPattern(CrossPattern.createCrossPattern());
				break;
			case RECTANGLE:
				source.setFieldPattern(RectanglePattern.createRectanglePattern());
				break;
			case FILL:
				source.setFieldPattern(FillPattern.createFillPattern());
				break;
			// POINT, and any kind not listed above, gets a new pointing pattern.
			default:
				source.setFieldPattern(PointingPattern.createPointingPattern());
			}
			// A full publish is needed so that the cross sub-model and the published kind both
			// follow the replaced pattern.
			publish();
		} else if (fid == ADD_PROPERTY_FID) {
			source.addSourceProperty(SourceProperty.createSourceProperty());
			// Only the property table is republished after adding a property; the other fields are
			// unchanged.
			publish(SOURCE_PROPERTIES_FID, new PolarizationCalSourcePropertiesTableModel(source));
		}
		return value;
	}
}
