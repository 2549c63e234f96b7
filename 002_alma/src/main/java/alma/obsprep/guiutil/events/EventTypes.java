package alma.obsprep.guiutil.events;

public final class EventTypes {

	/** A tree node was selected: the source is the node, the data its user object. */
	public static final String NODESELECTED = "NODESELECTED";

	/**
	 * The class holds only constants and is never instantiated.
	 */
	private EventTypes() {
	}
}
