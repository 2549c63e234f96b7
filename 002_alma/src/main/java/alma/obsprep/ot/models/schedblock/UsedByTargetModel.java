package alma.obsprep.ot.models.schedblock;

import alma.obsprep.bo.annotations.AttachableToTarget;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

/**
 * Model of the targets that use a part of a scheduling block (read only): it publishes their
 * descriptions. In a target context the part is edited for one target.
 */
public class UsedByTargetModel extends Model {

	public static final FieldID USED_BY_FID = new FieldID(UsedByTargetModel.class, "usedBy");

	/**
	 * Changed only by the two-argument setDocument; the one-argument form leaves it as it was.
	 */
	private boolean targetContext;

	public UsedByTargetModel(AttachableToTarget part) {
		super(part);
	}

	public void setDocument(Object document, boolean targetContext) {
		// Stored first, so the context is already current while the document is being set.
		this.targetContext = targetContext;
		setDocument(document);
	}

	public boolean isTargetContext() {
		return targetContext;
	}

	@Override
	public void publish() {
		AttachableToTarget part = (AttachableToTarget) getDocument();
		if (part == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (Target target : part.getTargetList()) {
			// A comma goes between descriptions, never before the first.
			text.append(text.length() == 0 ? "" : ", ").append(target.briefDescription());
		}
		// With no targets the field shows "no target".
		publish(USED_BY_FID, text.length() == 0 ? "no target" : text.toString());
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		return value;
	}
}
