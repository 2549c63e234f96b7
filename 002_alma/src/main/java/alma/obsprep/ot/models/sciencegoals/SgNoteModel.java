/*
 * Publishes a science goal's note under FID_NOTE and stores edits of that field back into the
 * goal.
 */
package alma.obsprep.ot.models.sciencegoals;

import alma.obsprep.bo.obsproject.AbstractScienceGoal;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

/**
 * Model of the note of a science goal.
 */
public class SgNoteModel extends Model {

	public static final FieldID FID_NOTE = new FieldID(SgNoteModel.class, "note");

	public SgNoteModel(AbstractScienceGoal goal) {
		super(goal);
	}

	public AbstractScienceGoal getScienceGoal() {
		return (AbstractScienceGoal) getDocument();
	}

	public void publish() {
		// Without a goal nothing is published.
		if (getScienceGoal() != null)
			publish(FID_NOTE, getScienceGoal().getNote());
	}

	public Object update(Editor editor, FieldID fid, Object value) {
		// Only FID_NOTE is stored; every other field comes back as it was given.
		if (fid == FID_NOTE)
			getScienceGoal().setNote((String) value);
		return value;
	}
}
