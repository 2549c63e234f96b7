// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

public class TargetParametersT extends AbstractTargetParametersT {
	private String type;
	private boolean isMosaic;
	private ExpectedPropertiesT expectedProperties;
	private FieldT[] field;
	private Double magnitude;

	public Double getMagnitude() {
		return magnitude;
	}

	public void setMagnitude(Double magnitude) {
		this.magnitude = magnitude;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean getIsMosaic() {
		return isMosaic;
	}

	public void setIsMosaic(boolean isMosaic) {
		this.isMosaic = isMosaic;
	}

	public ExpectedPropertiesT getExpectedProperties() {
		return expectedProperties;
	}

	public void setExpectedProperties(ExpectedPropertiesT expectedProperties) {
		this.expectedProperties = expectedProperties;
	}

	/**
	 * Gives the stored array or null; the generated binding class returns a fresh, possibly empty,
	 * copy.
	 */
	public FieldT[] getField() {
		return field;
	}

	public void setField(FieldT[] field) {
		this.field = field;
	}
}
