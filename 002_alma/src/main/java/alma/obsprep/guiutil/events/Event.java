package alma.obsprep.guiutil.events;

/**
 * An event of a given type (see EventTypes), sent by EventManager to the receivers of that type.
 */
public class Event {

	private final String type;
	private final Object source;
	private final Object data;

	/**
	 * Type, source and data are fixed once constructed. Source and data may be null.
	 */
	public Event(String type, Object source, Object data) {
		this.type = type;
		this.source = source;
		this.data = data;
	}

	public String getType() {
		return type;
	}

	public Object getSource() {
		return source;
	}

	public Object getData() {
		return data;
	}
}
