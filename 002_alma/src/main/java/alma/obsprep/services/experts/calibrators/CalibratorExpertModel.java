/*
 * Holds a calibrator query and passes it to the editors. The query's parts with units (centre,
 * radius, flux, frequency and time limits) are handed to eight sub-models. The count of sources
 * and the catalogue are kept here. setonlyDocument points each sub-model at the matching part of
 * the new query and clears the calibrators found before. publish sends the source count, the
 * catalogue's display name and a copy of the found list to the subscribed editors. update writes
 * the catalogue and source count back to the query.
 */
package alma.obsprep.services.experts.calibrators;

import alma.obsprep.bo.obsproject.IQuerySource;
import alma.obsprep.bo.obsproject.QuerySourceAdapter;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.verifiers.DoubleVerifier;
import alma.obsprep.ot.editors.obsproject.QuerySourceEditor;
import alma.obsprep.ot.models.valuetypes.SkyCoordsModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.services.experts.CalibratorExpert;

import java.util.ArrayList;

/**
 * Model of the calibrator expert: a calibrator query (a {@link QuerySourceAdapter}) with the
 * catalogue to search, and the calibrators found. The criteria with units are edited through the
 * sub-models; searching is done by the {@link CalibratorExpertController} subscribed to this model,
 * which publishes the calibrators found.
 */
public class CalibratorExpertModel extends Model {

	/**
	 * Each sub-model edits one part of the current query and is re-pointed to it in
	 * setonlyDocument.
	 */
	private final SkyCoordsModel centreModel = new SkyCoordsModel(null);
	private final ValueUnitPairModel radiusModel = new ValueUnitPairModel();
	private final ValueUnitPairModel minFluxModel = new ValueUnitPairModel();
	private final ValueUnitPairModel maxFluxModel = new ValueUnitPairModel();
	private final ValueUnitPairModel minFrequencyModel = new ValueUnitPairModel();
	private final ValueUnitPairModel maxFrequencyModel = new ValueUnitPairModel();
	private final ValueUnitPairModel minTimeModel = new ValueUnitPairModel();
	private final ValueUnitPairModel maxTimeModel = new ValueUnitPairModel();

	public CalibratorExpertModel(QuerySourceAdapter document) {
		super(document);
	}

	private QuerySourceAdapter getAdapter() {
		return (QuerySourceAdapter) getDocument();
	}

	/** Sets the query of the sub-models too; the calibrators found before are dropped. */
	@Override
	public void setonlyDocument(Object document) {
		super.setonlyDocument(document);
		IQuerySource q = (IQuerySource) document;
		// A null query leaves every sub-model with no document.
		centreModel.setDocument(q == null ? null : q.getQueryCenter());
		radiusModel.setDocument(q == null ? null : q.getSearchRadius());
		minFluxModel.setDocument(q == null ? null : q.getMinFlux());
		maxFluxModel.setDocument(q == null ? null : q.getMaxFlux());
		minFrequencyModel.setDocument(q == null ? null : q.getMinFrequency());
		maxFrequencyModel.setDocument(q == null ? null : q.getMaxFrequency());
		minTimeModel.setDocument(q == null ? null : q.getMinTimeSinceObserved());
		maxTimeModel.setDocument(q == null ? null : q.getMaxTimeSinceObserved());
		// Clears the found list only when there is a query, so a table published after a query
		// change starts empty.
		if (q != null)
			getAdapter().setCalibList(null);
	}

	@Override
	public void publish() {
		QuerySourceAdapter q = getAdapter();
		// With no query, nothing is published and the editors keep their old values.
		if (q == null)
			return;
		publish(QuerySourceEditor.maxSourcesFID, Integer.valueOf(q.getMaxSources()));
		// byName maps a null or unknown location to the ALMA catalogue, so the editor always shows
		// a known catalogue name.
		publish(QuerySourceEditor.catlocFID, CalibratorExpert.SourceCatalog.byName(q.getCatalogueLocation()).getName());
		// The list is copied into a new ArrayList, so changes the editor makes do not reach the
		// query's own list.
		publish(CalibratorExpertEditor.tableFID, new ArrayList<Object>(q.getCalibList()));
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		QuerySourceAdapter q = getAdapter();
		// With no query, the edited value is returned unchanged and nothing is stored.
		if (q == null)
			return value;
		if (fid == QuerySourceEditor.catlocFID) {
			// A null value clears the location. Any other value is stored as its text, which for a
			// published value is the catalogue's display name.
			q.setCatalogueLocation(value == null ? null : value.toString());
		} else if (fid == QuerySourceEditor.maxSourcesFID) {
			// The text is parsed as a double and truncated, so "12.7" stores 12. The stored count
			// is returned so the field shows what the query holds.
			q.setMaxSources((int) DoubleVerifier.parseDouble(value));
			return Integer.valueOf(q.getMaxSources());
		}
		// Other fields are returned as given; the sub-models store the parts with units.
		return value;
	}


	public SkyCoordsModel getCentreModel() {
		return centreModel;
	}

	public ValueUnitPairModel getRadiusModel() {
		return radiusModel;
	}

	public ValueUnitPairModel getMinFluxModel() {
		return minFluxModel;
	}

	public ValueUnitPairModel getMaxFluxModel() {
		return maxFluxModel;
	}

	public ValueUnitPairModel getMinFrequencyModel() {
		return minFrequencyModel;
	}

	public ValueUnitPairModel getMaxFrequencyModel() {
		return maxFrequencyModel;
	}

	public ValueUnitPairModel getMinTimeModel() {
		return minTimeModel;
	}

	public ValueUnitPairModel getMaxTimeModel() {
		return maxTimeModel;
	}
}
