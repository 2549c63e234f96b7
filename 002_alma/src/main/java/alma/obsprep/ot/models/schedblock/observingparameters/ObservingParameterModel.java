package alma.obsprep.ot.models.schedblock.observingparameters;

import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.models.misc.ExpertParametersModel;
import alma.obsprep.ot.models.schedblock.UsedByTargetModel;

/**
 * Base of the models of observing parameters, with sub-models for the targets that use them and
 * for their expert parameters. The parameters are in a target context when the model is a
 * sub-model of one whose document is a target.
 */
public abstract class ObservingParameterModel extends Model {

	/**
	 * Both sub-models start without a document.
	 */
	private final UsedByTargetModel usedByTargetModel = new UsedByTargetModel(null);
	private final ExpertParametersModel expertParametersModel = new ExpertParametersModel(null);

	public ObservingParameterModel(ObservingParameters document) {
		super(document);
		registerSubModel(usedByTargetModel);
		registerSubModel(expertParametersModel);
	}

	public UsedByTargetModel getUsedByTargetModel() {
		return usedByTargetModel;
	}

	public ExpertParametersModel getExpertParametersModel() {
		return expertParametersModel;
	}

	public boolean isTargetContext() {
		// Worked out from the parent on each call, so a model without a parent is never in a
		// target context.
		return getParentModel() != null && getParentModel().getDocument() instanceof Target;
	}
}
