/*
 * Keeps the MVC model for a goal's calibrator list: calibrator queries and fixed calibrator
 * positions stored in a CalibrationSetupParameters document. Editor requests arrive through
 * update, which adds or removes entries or switches between system and manual selection, then
 * republishes the combined table list so the view stays in step. Default positions for new entries
 * come from a target set through setDefaultSearchPosition, so that call has to come before entries
 * are added. Switching to manual selection while the list is empty fills it with queries for the
 * observing-mode default intents, leaving out atmospheric and bandpass.
 */
package alma.obsprep.ot.models.obsproject;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.CalibratedAbstractScienceGoal;
import alma.obsprep.bo.obsproject.CalibrationSetupParameters;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.GoalTargetParameters;
import alma.obsprep.bo.obsproject.ObservatoryGoalTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.obsproject.CalibrationSetupParametersEditor;
import alma.obsprep.ot.editors.obsproject.CalibratorTableElement;
import alma.obsprep.services.experts.ObservingModeExpert;
import alma.obsprep.services.experts.calibrators.CalibratorExpertController;
import alma.obsprep.services.experts.calibrators.CalibratorExpertModel;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Model of the calibrator information associated with an observing goal. It
 * manages the calibrator queries and fixed calibrator positions held by the
 * CalibrationSetupParameters business object.
 * 
 */
public class CalibrationSetupParametersModel extends Model {

	/**
	 * Field ID under which the ordered List of CalibratorTableElement is published: all queries
	 * first, then all fixed positions.
	 */
	public static final FieldID CALIBRATOR_TABLE_ELEMENTS = new FieldID(
			"CalibrationSetupParametersModel query sources FID");
	/**
	 * Calibrator query sub-model, created without a document and wired to its own expert
	 * controller; this class only detaches it and hands it out.
	 */
	private final CalibratorExpertModel queryModel;
	/**
	 * Sub-model for editing one fixed calibrator position; created without a document and only
	 * handed out here.
	 */
	private final CalibrationTargetParametersModel targetModel;
	/**
	 * Source of default coordinates for new queries and fixed positions; it stays null until
	 * setDefaultSearchPosition is called, and while null new entries get no position defaults.
	 */
	private GoalTargetParameters firstTarget;

	/**
	 * Manage the CalibrationSetupParameters business object.
	 * 
	 * The CalibrationSetupParameters holds the information defining and
	 * describing calibration intended use and scans.
	 * 
	 * @param parameters --
	 *            CalibrationSetupParameters;
	 */
	public CalibrationSetupParametersModel(CalibrationSetupParameters parameters) {

		super(parameters);
		queryModel= new CalibratorExpertModel(null);
		queryModel.subscribe(new CalibratorExpertController());
		targetModel= new CalibrationTargetParametersModel(null);
		// setDocument runs only after both sub-models exist because the override touches them; a
		// non-null CalibrationSetupParameters makes it detach them.
		setDocument(parameters);

	}


	/**
	 * Replaces whatever calibrators exist with one query per default intent. clearCalibrations
	 * publishes the emptied state before the queries are added, and nothing is published
	 * afterwards, so the caller must republish the table, as update does for MANUAL_CALIBRATORS.
	 */
	private void setDefaultCalibratorIntents() {

		CalibrationSetupParameters parameters = getCalibrationSetupParameters();

		if (parameters == null)
			return;

		// Get rid of queries that are already present.
		clearCalibrations();

		Collection<String> intents = getDefaultIntents();
		for (String use : intents) {
			addQuerySource(use);
		}

	}

	/**
	 * Appends an existing query to the document; a null query or a missing document is ignored,
	 * and nothing is published.
	 */
	public void addCalibration(QuerySource source) {

		CalibrationSetupParameters parameters = getCalibrationSetupParameters();

		if (parameters != null && source != null) {
			parameters.addQuerySource(source);
		}

	}

	/**
	 * Appends an existing fixed position to the document; a null argument or a missing document is
	 * ignored, and nothing is published.
	 */
	public void addCalibration(CalibrationTargetParameters targetParameters) {

		CalibrationSetupParameters parameters = getCalibrationSetupParameters();

		if (parameters != null && targetParameters != null) {
			parameters.addCalibrationTargetParameters(targetParameters);
		}

	}

	/**
	 * Empties both the query list and the fixed-position list, then publishes the full state;
	 * publish sends nothing when there is no document.
	 */
	public void clearCalibrations() {

		CalibrationSetupParameters parameters = getCalibrationSetupParameters();

		if (parameters != null) {
			parameters.clearQuerySource();
			parameters.clearCalibrationTargetParameters();
		}

		publish();

	}

	/**
	 * Asks ObservingModeExpert for the default intents of the parent goal and drops atmospheric
	 * and bandpass, which are not turned into queries here. The document's parent must be a
	 * CalibratedAbstractScienceGoal, otherwise an AssertionError is thrown; a missing document
	 * gives an empty list.
	 */
	private Collection<String> getDefaultIntents() {

		CalibrationSetupParameters parameters = getCalibrationSetupParameters();

		if (parameters == null)
			return new ArrayList<String>();

		BusinessObject parent = parameters.getParent();
		if (!(parent instanceof CalibratedAbstractScienceGoal))
			throw new AssertionError(
					"Parent entity does not implement CalibratedAbstractScienceGoal");

		Collection<String> intents = ObservingModeExpert
				.getDefaultCalibratorIntents((CalibratedAbstractScienceGoal) parent);
		// remove acts on the collection the expert returned, not on a copy made here.
		intents.remove(QuerySource.INTENDEDUSE_ATMOSPHERIC);
		intents.remove(QuerySource.INTENDEDUSE_BANDPASS);
		return intents;

	}

	/**
	 * Compile a list of all intended uses of the calibrators.
	 * 
	 */
	public Collection<String> getCalibrationIntents() {

		Collection<String> intents = new ArrayList<String>();

		for (QuerySource query : getQuerySources()) {
			String intendedUse = query.getIntendedUse();
			intents.add(intendedUse);
		}

		for (CalibrationTargetParameters params : getCalibrationTargetParameters()) {
			String intendedUse = params.getIntendedUse();
			intents.add(intendedUse);
		}

		return intents;

	}


	private CalibrationSetupParameters getCalibrationSetupParameters() {
		return (CalibrationSetupParameters) getDocument();
	}

	public CalibratorExpertModel getCalibratorExpertModel() {
		return queryModel;
	}

	public CalibrationTargetParametersModel getCalibrationTargetParametersModel() {
		return targetModel;
	}
	
	/**
	 * Copies the document's array into a new list, so callers can add to it or remove from it
	 * without touching the document; the QuerySource objects themselves are shared.
	 */
	public Collection<QuerySource> getQuerySources() {

		Collection<QuerySource> querySources = new ArrayList<QuerySource>();

		CalibrationSetupParameters parameters = getCalibrationSetupParameters();
		if (parameters != null) {
			for (QuerySource source : parameters.getQuerySource()) {
				querySources.add(source);
			}
		}

		return querySources;

	}

	/**
	 * Same copying rule as getQuerySources: a new list over the same CalibrationTargetParameters
	 * objects, and an empty list when there is no document.
	 */
	public Collection<CalibrationTargetParameters> getCalibrationTargetParameters() {

		Collection<CalibrationTargetParameters> params = new ArrayList<CalibrationTargetParameters>();

		CalibrationSetupParameters parameters = getCalibrationSetupParameters();
		if (parameters != null) {

			for (CalibrationTargetParameters p : parameters
					.getCalibrationTargetParameters())
				params.add(p);

		}

		return params;

	}

	/**
	 * Sends the table list, then exactly one of the two selection field IDs with a null value. Any
	 * selection other than SELECTION_SYSTEM, null included, is shown as manual.
	 */
	@Override
	public void publish() {

		CalibrationSetupParameters parameters = getCalibrationSetupParameters();
		if (parameters == null)
			return;

		// Send the list of calibrator table elements.
		List<CalibratorTableElement> elements = getCalibratorTableElements();
		publish(CALIBRATOR_TABLE_ELEMENTS, elements);

		// Send select button setting.
		String calSelection = parameters.getSelection();
		if (CalibrationSetupParameters.SELECTION_SYSTEM
				.equals(calSelection))
			publish(CalibrationSetupParametersEditor.SYSTEM_CALIBRATORS, null);
		else
			publish(CalibrationSetupParametersEditor.MANUAL_CALIBRATORS, null);
	}

	/**
	 * Creates a query for the intended use. If a default target is set, the query is centred on a
	 * deep copy of that target's coordinates with a 20 degree search radius; the copy keeps later
	 * edits to the query from moving the target. Without a document the query is still created and
	 * returned but is not stored. Nothing is published here.
	 */
	public QuerySource addQuerySource(String use) {

		QuerySource querySource = QuerySource.createQuerySource(use);

		// Set up default position parameters.
		if (firstTarget != null) {
			querySource.setQueryCenter(firstTarget.getSourceCoordinates()
					.deepCopy());
			querySource.setSearchRadius(Angle.createAngle(
					20.0, Angle.UNIT_DEG));
		}

		CalibrationSetupParameters parameters = getCalibrationSetupParameters();
		if (parameters != null)
			parameters.addQuerySource(querySource);

		return querySource;

	}

	/**
	 * Creates a fixed position for the intended use, placed at a deep copy of the default target's
	 * coordinates when one is set. Without a document it is returned but not stored, and nothing
	 * is published.
	 */
	public CalibrationTargetParameters addCalibrationTargetParameters(String use) {

		CalibrationTargetParameters targetParameters = CalibrationTargetParameters
				.createCalibrationTargetParameters(use);

		// Set up default target parameters.
		if (firstTarget != null) {
			targetParameters.setSourceCoordinates(firstTarget
					.getSourceCoordinates().deepCopy());
		}

		CalibrationSetupParameters parameters = getCalibrationSetupParameters();
		if (parameters != null)
			parameters.addCalibrationTargetParameters(targetParameters);

		return targetParameters;

	}

	/**
	 * Removes one query; a null argument is ignored, but a document must already be set. Nothing
	 * is published, so the caller republishes the table.
	 */
	public void removeCalibrator(QuerySource source) {

		if (source != null) {
			getCalibrationSetupParameters().removeQuerySource(source);
		}

	}

	/**
	 * Removes one fixed position under the same rules: null is ignored, a document is required and
	 * the caller republishes.
	 */
	public void removeCalibrator(CalibrationTargetParameters params) {

		if (params != null) {
			getCalibrationSetupParameters()
					.removeCalibrationTargetParameters(params);
		}

	}

	/**
	 * Only a non-null CalibrationSetupParameters triggers the detach step; any other value still
	 * goes to the base class. CalibrationTargetParametersModel ignores a null document, so the
	 * targetModel call leaves its document as it was.
	 */
	@Override
	public void setDocument(Object document) {
		if(document!=null && document instanceof CalibrationSetupParameters){
			// Detach the owned models from any prior document.
			queryModel.setDocument(null);
			targetModel.setDocument(null);
		}
		super.setDocument(document);
	}
	
	/**
	 * Builds the list sent under CALIBRATOR_TABLE_ELEMENTS: one element per query, then one per
	 * fixed position, so table rows keep that order.
	 */
	private List<CalibratorTableElement> getCalibratorTableElements() {
		List<CalibratorTableElement> elements = new ArrayList<CalibratorTableElement>();

		// Add the queries first.
		Collection<QuerySource> querySources = getQuerySources();
		for (QuerySource source : querySources)
			elements.add(new CalibratorTableElement(source));

		// Add any fixed calibrator positions.
		Collection<CalibrationTargetParameters> targetParameters = getCalibrationTargetParameters();
		for (CalibrationTargetParameters targetParams : targetParameters)
			elements.add(new CalibratorTableElement(targetParams));

		return elements;
	}

	/**
	 * Handles the calibrator editor's actions and returns the value the editor should see. Field
	 * IDs not listed here return the incoming value unchanged, and so does an add request whose
	 * value is not a String.
	 */
	@Override
	public Object update(Editor editor, FieldID fieldID, Object value) {

		if (CalibrationSetupParametersEditor.ADD_CALIBRATOR_QUERY
				.equals(fieldID)) {

			if (value instanceof String) {
				String use = (String) value;

				// Create a calibrator query. If the use is non-blank, add it to
				// the list of calibrators. Otherwise, return null.
				QuerySource query = null;
				// An empty use string creates nothing and returns null, but the table is still
				// republished.
				if (!use.isEmpty())
					query = addQuerySource(use);

				// Send fresh list of elements.
				List<CalibratorTableElement> elements = getCalibratorTableElements();
				publish(CALIBRATOR_TABLE_ELEMENTS, elements);

				return query;
			}

		} else if (CalibrationSetupParametersEditor.ADD_FIXED_CALIBRATOR
				.equals(fieldID)) {

			if (value instanceof String) {

				String use = (String) value;

				// Create fixed calibrator position. If the use is non-blank,
				// add it to the list of calibrators. Otherwise, return null.
				CalibrationTargetParameters params = null;
				if (!use.isEmpty())
					params = addCalibrationTargetParameters(use);

				// Send fresh list of elements.
				List<CalibratorTableElement> elements = getCalibratorTableElements();
				publish(CALIBRATOR_TABLE_ELEMENTS, elements);

				return params;

			}

		}

		else if (CalibrationSetupParametersEditor.DELETE_CALIBRATOR_QUERY
				.equals(fieldID)) {

			// A delete request carries either a QuerySource or a CalibrationTargetParameters; any
			// other value ends in an AssertionError.
			if (value instanceof QuerySource) {

				QuerySource calibratorToBeDeleted = (QuerySource) value;
				removeCalibrator(calibratorToBeDeleted);

				// Send fresh list of elements.
				List<CalibratorTableElement> elements = getCalibratorTableElements();
				publish(CALIBRATOR_TABLE_ELEMENTS, elements);

				return value;

			}

			if (value instanceof CalibrationTargetParameters) {

				CalibrationTargetParameters params = (CalibrationTargetParameters) value;
				removeCalibrator(params);

				// Send fresh list of elements.
				List<CalibratorTableElement> elements = getCalibratorTableElements();
				publish(CALIBRATOR_TABLE_ELEMENTS, elements);

				return value;

			} else
				throw new AssertionError("Non-string intent published");

		}

		else if (fieldID.equals(CalibrationSetupParametersEditor.SYSTEM_CALIBRATORS)) {

			// Switching to system selection only records the choice and republishes the button;
			// existing calibrators are kept and the table is not resent.
			CalibrationSetupParameters parameters = getCalibrationSetupParameters();
			if (parameters != null)
				parameters.setSelection(CalibrationSetupParameters.SELECTION_SYSTEM);
			publish(CalibrationSetupParametersEditor.SYSTEM_CALIBRATORS, null);

			return value;

		}

		else if (fieldID.equals(CalibrationSetupParametersEditor.MANUAL_CALIBRATORS)) {

			// Example: a goal with no queries and no fixed positions that switches to manual gets
			// one query per default intent, with atmospheric and bandpass excluded, each centred
			// on firstTarget if it is set. If any calibrator already exists, only the selection
			// changes.
			CalibrationSetupParameters parameters = getCalibrationSetupParameters();
			if (parameters != null) {
				parameters.setSelection(CalibrationSetupParameters.SELECTION_USER);

				// If there are no calibrators, make defaults.
				if (parameters.getQuerySource().length == 0
						&& getCalibrationTargetParameters().isEmpty()) {
					setDefaultCalibratorIntents();

					// Inform user of change.
					List<CalibratorTableElement> elements = getCalibratorTableElements();
					publish(CALIBRATOR_TABLE_ELEMENTS, elements);
				}
			}

			publish(CalibrationSetupParametersEditor.MANUAL_CALIBRATORS, null);

			return value;

		}

		else if (fieldID.equals(CalibrationSetupParametersEditor.EDIT_CALIBRATOR_QUERY)) {

			// An edited query may change its table row, so the whole state, selection button
			// included, is republished.
			publish();

			return value;

		}
		
		// Unknown field IDs are not consumed and return the incoming value.
		return value;
	}

	/**
	 * Keeps the goal target as given; its coordinates are deep-copied only when a new query or
	 * fixed position is created.
	 */
	public void setDefaultSearchPosition(GoalTargetParameters targetParameters) {
		this.firstTarget= targetParameters;
	}

	/**
	 * Wraps the field centre of plain target parameters in a new ObservatoryGoalTargetParameters,
	 * so the add methods can read it through the same getSourceCoordinates call. The centre is
	 * stored as given, not copied.
	 */
	public void setDefaultSearchPosition(TargetParameters targetParameters) {
		SkyCoordinates center= targetParameters.getFieldCenterCoordinates();
		firstTarget= ObservatoryGoalTargetParameters.createObservatoryGoalTargetParameters();
		firstTarget.setSourceCoordinates(center);
	}

}
