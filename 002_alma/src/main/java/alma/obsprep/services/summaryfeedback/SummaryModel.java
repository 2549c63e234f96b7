package alma.obsprep.services.summaryfeedback;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;

/**
 * The model of a summary page: its document (a SummaryDocument, or null before one is set) is
 * published whole, under {@link #FID_DOCUMENT}. A summary is not edited.
 */
public abstract class SummaryModel extends Model {

	public static final FieldID FID_DOCUMENT = new FieldID(SummaryModel.class, "document");

	protected SummaryModel(Object document) {
		super(document);
	}

	@Override
	public void publish() {
		// The whole document goes out under a single field; views redraw the whole page from it.
		publish(FID_DOCUMENT, getDocument());
	}

	@Override
	public Object update(Editor editor, FieldID fid, Object value) {
		// Values from an editor are returned unchanged; the document is never written to.
		return value;
	}
}
