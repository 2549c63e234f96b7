package alma.obsprep.ot.gui.toplevel;

/**
 * Names a message dialog of the program: the id becomes the name of the dialog window (so tests
 * and scripts can find it), the title its title.
 */
public class DialogId {

	private final String id;
	private final String title;

	/**
	 * With no title, the default title for the kind of message is used.
	 */
	public DialogId(String id) {
		this(id, null);
	}

	public DialogId(String id, String title) {
		this.id = id;
		this.title = title;
	}

	public String getId() {
		return id;
	}

	/** The title, or null for the default title of the kind of message. */
	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		// The id is also the text form.
		return id;
	}
}
