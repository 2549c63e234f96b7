package alma.obsprep.services.sfi;

import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.MultiPageEditor;
import alma.obsprep.ot.editors.obsproject.CalibrationSetupParametersEditor;
import alma.obsprep.ot.editors.sciencegoals.FieldSetupEditor;
import alma.obsprep.ot.editors.sciencegoals.SfiControlParameterEditor;
import alma.obsprep.ot.editors.sciencegoals.SfiSpectralSetupEditor;
import alma.obsprep.ot.editors.spatialvisual.BaseSpatialVisualModel;

/**
 * The editor of a single field science goal (a {@link SingleFieldScienceGoalModel}): a page for
 * its field setup, spectral setup, control and performance, calibration setup, and the spatial view
 * of its targets (on an image). The pages are
 * configured for the view of the goal that the model publishes.
 */
public class SingleFieldScienceGoalEditor extends MultiPageEditor {

	/** The views of a goal, which the pages may show differently. */
	public enum ScienceGoalEditorSubviews {
		STANDARD, VLBI, SOLAR
	}

	public SingleFieldScienceGoalEditor(SingleFieldScienceGoalModel model) {
		super(model);
	}

	@Override
	protected void build() {
		// This cast holds because the constructor only takes a SingleFieldScienceGoalModel.
		SingleFieldScienceGoalModel model = (SingleFieldScienceGoalModel) getModel();
		// The first and last pages are both built on the same field setup model.
		addPage("Field Setup", new FieldSetupEditor(model.getFieldSetupModel()));
		addPage("Spectral Setup", new SfiSpectralSetupEditor(model.getSpectralSetupModel()));
		addPage("Control and Performance", new SfiControlParameterEditor(model.getControlModel()));
		addPage("Calibration Setup", new CalibrationSetupParametersEditor(model));
		addPage("Spatial", new AlmaNavigatorImageDisplayPanel(new BaseSpatialVisualModel(model.getFieldSetupModel())));
	}

	@Override
	public void update(FieldID fid, Object value) {
		// Only the view field reconfigures the pages, each with the published view. Every update,
		// this one included, still goes on to the superclass.
		if (fid == SingleFieldScienceGoalModel.VIEW_FID)
			for (int i = 0; i < getPageCount(); i++)
				getPageContent(i).configureEditorForView((ScienceGoalEditorSubviews) value);
		super.update(fid, value);
	}
}
