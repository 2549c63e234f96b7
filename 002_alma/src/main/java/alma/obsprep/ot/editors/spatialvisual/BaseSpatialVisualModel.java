package alma.obsprep.ot.editors.spatialvisual;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.SpatialDocument;
import alma.obsprep.bo.annotations.SpatialPartOfSpatialDocument;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;

/**
 * Model of the spatial visual editor. It shows the spatial part of a form's model (the target
 * selected in the field setup of a science goal) and follows that form: a new document or another
 * target selected publishes it anew. Its document is the spatial document holding that part.
 */
public class BaseSpatialVisualModel extends Model {

	/** Published with the spatial part whenever the view is to be drawn anew. */
	public static final FieldID FID_SPATIAL_PART = new FieldID(BaseSpatialVisualModel.class, "spatialPart");

	private final SpatialPartModel formModel;
	private final VisualModelHelper visualModelHelper;
	private final SpatialVisualParametersModel spatialVisualParametersModel;

	public BaseSpatialVisualModel(SpatialPartModel formModel) {
		// There is no document of its own; getDocument gives the spatial document found from the
		// form's part.
		super(null);
		this.formModel = formModel;
		visualModelHelper = new VisualModelHelper(this);
		// Both helpers exist before the subscriptions below, because publish uses the parameters
		// model as soon as the form publishes.
		spatialVisualParametersModel = new SpatialVisualParametersModel(this);
		spatialVisualParametersModel.setonlyDocument(new SpatialVisualParameters());
		if (formModel instanceof Model) {
			((Model) formModel).subscribe((model, fid, value) -> publish());
		}
		if (formModel instanceof FieldSetupModel) {
			((FieldSetupModel) formModel).addTargetParametersSelectionChangeListener(e -> publish());
		}
	}

	public SpatialPartModel getFormModel() {
		return formModel;
	}

	public VisualModelHelper getVisualModelHelper() {
		return visualModelHelper;
	}

	public SpatialVisualParametersModel getSpatialVisualParametersModel() {
		return spatialVisualParametersModel;
	}

	public SpatialVisualParameters getSpatialVisualParameters() {
		return spatialVisualParametersModel.getSpatialVisualParameters();
	}

	public SpatialPartOfSpatialDocument getSpatialPart() {
		return formModel.getSpatialPart();
	}

	/** The nearest ancestor of the spatial part that is a spatial document, or null. */
	public SpatialDocument getSpatialDocument() {
		Object part = getSpatialPart();
		// Walks the parents up from the part. A part that is not a BusinessObject, or one with no
		// spatial document above it, gives null.
		for (BusinessObject bo = part instanceof BusinessObject ? (BusinessObject) part : null; bo != null; bo = bo.getParent()) {
			if (bo instanceof SpatialDocument) {
				return (SpatialDocument) bo;
			}
		}
		return null;
	}

	@Override
	public Object getDocument() {
		return getSpatialDocument();
	}

	/** Publishes the parameters (with the frequency of the field of view) and the spatial part. */
	@Override
	public void publish() {
		// The target parameters are brought up to date before their sky frequency is read. The
		// parameters are published before the part, so a redraw of the part sees the current field
		// of view.
		spatialVisualParametersModel.updateTargetParams();
		getSpatialVisualParameters().setFrequency(spatialVisualParametersModel.getRepSkyFreq());
		spatialVisualParametersModel.publish();
		publish(FID_SPATIAL_PART, getSpatialPart());
	}

	/** The model has no fields that an editor changes. */
	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		// The value is returned as it came, and nothing is stored.
		return value;
	}
}
