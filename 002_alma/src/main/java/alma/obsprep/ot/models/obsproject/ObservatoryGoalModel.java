package alma.obsprep.ot.models.obsproject;

import alma.common.sourcecatalog.Measurement;
import alma.obsprep.bo.obsproject.CalibrationTargetProperties;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.ObservatoryGoalTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.obsproject.QuerySourceAdapter;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.services.experts.calibrators.CalibratorExpertController;
import alma.obsprep.services.experts.calibrators.CalibratorExpertModel;

import java.awt.geom.Point2D;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Model of a goal of the observatory (such as a calibrator survey): its targets, which are taken
 * from the source catalogue, and its calibrators (the sub-model of its calibration setup, whose
 * dynamic calibrators are searched round the first target).
 */
public class ObservatoryGoalModel extends Model implements CalibratedGoalModel {

	/** The purpose of the goal (shown only). */
	public static final FieldID PURPOSE = new FieldID("ObservatoryGoalModel purpose FID");
	/** The targets, as an ObservatoryGoalTargetParameters[]. */
	public static final FieldID TARGETS = new FieldID("ObservatoryGoalModel targets FID");
	/** Adds a target for each source of the value (a list of catalogue measurements). */
	public static final FieldID ADD_TARGETS = new FieldID("ObservatoryGoalModel add targets FID");
	/** Removes the target of the value. */
	public static final FieldID REMOVE_TARGET = new FieldID("ObservatoryGoalModel remove target FID");

	private final CalibrationSetupParametersModel calibrationModel = new CalibrationSetupParametersModel(null);
	private final CalibratorExpertModel catalogueModel = new CalibratorExpertModel(null);

	public ObservatoryGoalModel(ObservatoryGoal goal) {
		super(null);
		registerSubModel(calibrationModel);
		// The controller is subscribed once here; getCatalogueModel only replaces the document.
		catalogueModel.subscribe(new CalibratorExpertController());
		setonlyDocument(goal);
	}

	private ObservatoryGoal getGoal() {
		return (ObservatoryGoal) getDocument();
	}

	public CalibrationSetupParametersModel getCalibrationSetupParametersModel() {
		return calibrationModel;
	}

	/** The calibrator expert, set to a new, unrestricted query of the catalogue. */
	public CalibratorExpertModel getCatalogueModel() {
		// Every call starts a new empty query, so earlier search settings are dropped.
		catalogueModel.setDocument(new QuerySourceAdapter(QuerySource.createQuerySource()));
		return catalogueModel;
	}

	@Override
	public void setonlyDocument(Object document) {
		super.setonlyDocument(document);
		ObservatoryGoal goal = getGoal();
		calibrationModel.setDocument(goal == null ? null : goal.getCalibrationSetupParameters());
		// The first target is the default search position; a goal with no targets leaves the
		// position as it was.
		if (goal != null && goal.getObservatoryGoalTargetParameters().length > 0)
			calibrationModel.setDefaultSearchPosition(goal.getObservatoryGoalTargetParameters(0));
	}

	@Override
	public void publish() {
		ObservatoryGoal goal = getGoal();
		if (goal == null)
			return;
		publish(PURPOSE, goal.getPurpose());
		publish(TARGETS, goal.getObservatoryGoalTargetParameters());
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		ObservatoryGoal goal = getGoal();
		if (goal == null)
			return value;
		if (fid == ADD_TARGETS && value instanceof List) {
			addTargets((List<?>) value);
		} else if (fid == REMOVE_TARGET && value instanceof ObservatoryGoalTargetParameters) {
			goal.removeObservatoryGoalTargetParameters((ObservatoryGoalTargetParameters) value);
			// Removing the first target moves the search position to the new first; removing the
			// last leaves it where it was.
			if (goal.getObservatoryGoalTargetParameters().length > 0)
				calibrationModel.setDefaultSearchPosition(goal.getObservatoryGoalTargetParameters(0));
			// Only the targets are published again.
			publish(TARGETS, goal.getObservatoryGoalTargetParameters());
		}
		return value;
	}

	/** One target a source, at its J2000 position, with the source's measurements among the given ones. */
	private void addTargets(List<?> measurements) {
		// Keyed by source id; the linked map keeps the order in which sources first appear, so
		// targets are added in list order. Example: measurements of sources 7, 9, 7 give two
		// targets, the first with up to two measurements.
		Map<Integer, ObservatoryGoalTargetParameters> targets = new LinkedHashMap<Integer, ObservatoryGoalTargetParameters>();
		for (Object o : measurements) {
			// Every element must be a Measurement, or the cast fails before any target is added.
			Measurement m = (Measurement) o;
			ObservatoryGoalTargetParameters target = targets.get(m.getSourceId());
			if (target == null) {
				target = ObservatoryGoalTargetParameters.createObservatoryGoalTargetParameters();
				// Name and position come from the first measurement of each source.
				target.setSourceName(m.getNames().isEmpty() ? "" : m.getNames().get(0));
				if (m.getRa() != null && m.getDec() != null)
					target.getSourceCoordinates().setAbsoluteCoordinatesInJ2000Deg(new Point2D.Double(m.getRa(), m.getDec()));
				targets.put(m.getSourceId(), target);
			}
			// A measurement with no frequency or flux still creates its source's target, but adds
			// no measurement to it.
			if (m.getFrequency() != null && m.getFlux() != null)
				target.addCalibrationTargetProperties(CalibrationTargetProperties.createCalibrationTargetProperties(m));
		}
		// Read before adding, so the search position is set only when the goal had no targets;
		// adding to a goal with targets does not move it.
		boolean first = getGoal().getObservatoryGoalTargetParameters().length == 0;
		for (ObservatoryGoalTargetParameters target : targets.values())
			getGoal().addObservatoryGoalTargetParameters(target);
		// An empty list adds nothing and leaves the search position.
		if (first && !targets.isEmpty())
			calibrationModel.setDefaultSearchPosition(getGoal().getObservatoryGoalTargetParameters(0));
		publish(TARGETS, getGoal().getObservatoryGoalTargetParameters());
	}
}
