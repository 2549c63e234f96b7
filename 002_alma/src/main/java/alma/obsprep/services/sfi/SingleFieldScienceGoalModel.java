package alma.obsprep.services.sfi;

import alma.hla.runtime.obsprep.util.UnknownEntityException;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.obsproject.CalibratedGoalModel;
import alma.obsprep.ot.models.obsproject.CalibrationSetupParametersModel;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews;

/**
 * Model of a single field science goal; the models of its editor's pages (field setup, spectral
 * setup, control and performance, calibration setup) are its sub-models. It publishes the view
 * that suits the goal: VLBI for a goal of a VLBI proposal, solar for a goal on the Sun, else
 * standard.
 */
public class SingleFieldScienceGoalModel extends Model implements CalibratedGoalModel {

	public static final FieldID VIEW_FID = new FieldID(SingleFieldScienceGoalModel.class, "view");

	/**
	 * The page models start without a document. publish gives each one its part of the goal.
	 */
	private final FieldSetupModel fieldSetupModel = new FieldSetupModel(null);
	private final SpectralSetupParametersModel spectralSetupModel = new SpectralSetupParametersModel(null);
	private final SfiControlParameterModel controlModel = new SfiControlParameterModel(null);
	private final CalibrationSetupParametersModel calibrationModel = new CalibrationSetupParametersModel(null);

	public SingleFieldScienceGoalModel(ScienceGoal goal) {
		super(goal);
		// Registered in the order of the editor's pages.
		for (Model page : new Model[] { fieldSetupModel, spectralSetupModel, controlModel, calibrationModel })
			registerSubModel(page);
	}

	public ScienceGoal getScienceGoal() {
		return (ScienceGoal) getDocument();
	}

	public FieldSetupModel getFieldSetupModel() {
		return fieldSetupModel;
	}

	public SpectralSetupParametersModel getSpectralSetupModel() {
		return spectralSetupModel;
	}

	public SfiControlParameterModel getControlModel() {
		return controlModel;
	}

	public CalibrationSetupParametersModel getCalibrationSetupParametersModel() {
		return calibrationModel;
	}

	/** The view of the goal; a goal whose proposal is not loaded gets the standard view. */
	public ScienceGoalEditorSubviews getView() {
		ScienceGoal goal = getScienceGoal();
		// If the proposal cannot be read, the goal falls back to the standard view, even when it
		// is a solar goal.
		try {
			ObsProposal proposal = goal.getObsProposal();
			// VLBI takes precedence over solar, so a solar goal of a VLBI proposal gets the VLBI
			// view.
			if (proposal != null && proposal.isVLBI())
				return ScienceGoalEditorSubviews.VLBI;
			if (goal.isSolarScienceGoal())
				return ScienceGoalEditorSubviews.SOLAR;
		} catch (UnknownEntityException e) {
			// standard
		}
		return ScienceGoalEditorSubviews.STANDARD;
	}

	/** Gives each page model its part of the goal, then publishes the view. */
	public void publish() {
		ScienceGoal goal = getScienceGoal();
		// A model without a goal publishes nothing, not even the view.
		if (goal == null)
			return;
		fieldSetupModel.setDocument(goal);
		spectralSetupModel.setDocument(goal.getSpectralSetupParameters());
		controlModel.setDocument(goal.getPerformanceParameters());
		calibrationModel.setDocument(goal.getCalibrationSetupParameters());
		// The view is published last, after every page has its document, because the editor
		// reconfigures all of its pages on it.
		publish(VIEW_FID, getView());
	}

	/**
	 * Passes each edit through unchanged.
	 */
	public Object update(Editor editor, FieldID fid, Object value) {
		return value;
	}
}
