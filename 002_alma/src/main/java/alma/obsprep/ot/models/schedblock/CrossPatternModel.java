/*
 * Keeps a cross pattern and five sub-models in step: the centre, latitude length, longitude
 * length, scan velocity and orientation. When a pattern is set, each of its parts is handed to its
 * sub-model. The model itself publishes and writes back only the initial scan direction. The
 * sub-models are registered before the first document is set, so the overriding setDocument finds
 * all of them ready.
 */
package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.schedblock.CrossPattern;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.schedblock.CrossPatternEditor;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;

/**
 * Model of a {@link CrossPattern}: the initial scan direction, and sub-models for its centre,
 * its two lengths, its scan velocity and its orientation.
 */
public class CrossPatternModel extends Model {

	private final SkyCoordsModel patternCenterCoordsModel = new SkyCoordsModel(null);
	private final ValueUnitPairModel latitudeLengthModel = new ValueUnitPairModel(null);
	private final ValueUnitPairModel longitudeLengthModel = new ValueUnitPairModel(null);
	private final ValueUnitPairModel scanVelocityModel = new ValueUnitPairModel(null);
	private final ValueUnitPairModel orientationModel = new ValueUnitPairModel(null);

	public CrossPatternModel(CrossPattern pattern) {
		// The pattern is set only at the end, after registration, so that setDocument runs with
		// all five sub-models created and registered.
		super(null);
		for (Model m : new Model[] { patternCenterCoordsModel, latitudeLengthModel, longitudeLengthModel, scanVelocityModel,
				orientationModel }) {
			registerSubModel(m);
		}
		setDocument(pattern);
	}

	public CrossPattern getCrossPattern() {
		return (CrossPattern) getDocument();
	}

	public SkyCoordsModel getPatternCenterCoordsModel() {
		return patternCenterCoordsModel;
	}

	public ValueUnitPairModel getLatitudeLengthModel() {
		return latitudeLengthModel;
	}

	public ValueUnitPairModel getLongitudeLengthModel() {
		return longitudeLengthModel;
	}

	public ValueUnitPairModel getScanVelocityModel() {
		return scanVelocityModel;
	}

	public ValueUnitPairModel getOrientationModel() {
		return orientationModel;
	}

	/** Also gives the sub-models the parts of the new pattern (which publish themselves). */
	@Override
	public void setDocument(Object document) {
		super.setDocument(document);
		CrossPattern p = getCrossPattern();
		// With a null pattern the sub-models are not cleared; they keep whatever documents they
		// held before.
		if (p != null) {
			patternCenterCoordsModel.setDocument(p.getPatternCenterCoordinates());
			latitudeLengthModel.setDocument(p.getLatitudeLength());
			longitudeLengthModel.setDocument(p.getLongitudeLength());
			scanVelocityModel.setDocument(p.getScanVelocity());
			orientationModel.setDocument(p.getOrientation());
		}
	}

	@Override
	public void publish() {
		if (getCrossPattern() != null) {
			// The initial scan direction is the only field published here; the centre, lengths,
			// velocity and orientation are published by their own sub-models.
			publish(CrossPatternEditor.FID_INITIALSCANDIRECTION, getCrossPattern().getInitialScanDirection());
		}
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		// FieldIDs are compared by identity. Any other field is ignored, and the value is returned
		// unchanged; a value that is not a String would fail the cast.
		if (fid == CrossPatternEditor.FID_INITIALSCANDIRECTION && getCrossPattern() != null) {
			getCrossPattern().setInitialScanDirection((String) value);
		}
		return value;
	}
}
