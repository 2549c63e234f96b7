package alma.obsprep.bo.obsproject;

/**
 * The field types of a target: the value that TargetParameters stores and the label that the
 * editor shows.
 */
public enum FieldTypeInfo {

	/**
	 * The value is what gets stored and must match TargetParameters; the label is only shown.
	 */
	F_MultiplePoints(TargetParameters.TYPE_F_MULTIPLEPOINTS, "Individual Pointing(s)"),
	F_SingleRectangle(TargetParameters.TYPE_F_SINGLERECTANGLE, "1 Rectangular Field");

	private final String value;
	private final String label;

	FieldTypeInfo(String value, String label) {
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public String getLabel() {
		return label;
	}
}
