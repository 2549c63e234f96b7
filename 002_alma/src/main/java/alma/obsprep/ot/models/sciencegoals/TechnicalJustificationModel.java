/*
 * Wraps a science goal as a model's document; publish sends nothing, and update stores nothing and
 * hands back each value as given, so the editor shows what was typed.
 */
package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

/**
 * Model of the technical justifications of a science goal.
 */
public class TechnicalJustificationModel extends Model {

	public TechnicalJustificationModel(ScienceGoal goal) {
		super(goal);
	}

	public ScienceGoal getScienceGoal() {
		return (ScienceGoal) getDocument();
	}

	public void publish() {
	}

	public Object update(Editor editor, FieldID fid, Object value) {
		return value;
	}
}
