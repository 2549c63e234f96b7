package alma.obsprep.ot.models.misc;

import alma.obsprep.bo.schedblock.ExpertParameter;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.misc.ExpertParametersEditor;

import java.util.Arrays;

/**
 * Model of the expert parameters (keyword and value) of observing parameters. It publishes them as
 * a list; the add button adds an empty one, the delete button (with the index of a row) removes one.
 */
public class ExpertParametersModel extends Model {

	public ExpertParametersModel(ObservingParameters parameters) {
		super(parameters);
	}

	public ObservingParameters getObservingParameters() {
		return (ObservingParameters) getDocument();
	}

	@Override
	public void publish() {
		if (getObservingParameters() != null) {
			publish(ExpertParametersEditor.KEYWORDVALUE_TABLE_FID, Arrays.asList(getObservingParameters().getExpertParameter()));
		}
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		ObservingParameters parameters = getObservingParameters();
		if (parameters == null) {
			// With no observing parameters nothing is stored and the value is given back as it
			// came.
			return value;
		}
		if (fid == ExpertParametersEditor.ADD_FID) {
			// The new parameter is empty; publishing again makes the table show the added row.
			parameters.addExpertParameter(ExpertParameter.createExpertParameter());
			publish();
		} else if (fid == ExpertParametersEditor.DELETE_FID && value instanceof Integer) {
			int row = (Integer) value;
			ExpertParameter[] all = parameters.getExpertParameter();
			// A row outside the current list is ignored, and so is a delete whose value is not an
			// Integer; nothing is published then.
			if (row >= 0 && row < all.length) {
				parameters.removeExpertParameter(all[row]);
				publish();
			}
		}
		return value;
	}
}
