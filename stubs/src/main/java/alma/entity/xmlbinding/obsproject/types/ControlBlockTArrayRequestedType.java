// Stand-in for the enumeration class that the original generates from the project schema: the array that a control block requests.
package alma.entity.xmlbinding.obsproject.types;

public enum ControlBlockTArrayRequestedType {
	TWELVE_M("TWELVE-M"), SEVEN_M("SEVEN-M"), TP_ARRAY("TP-Array"), ACA("ACA");

	private final String value;

	ControlBlockTArrayRequestedType(String value) {
		this.value = value;
	}

	/** The value as the document holds it. */
	@Override
	public String toString() {
		return value;
	}
}
