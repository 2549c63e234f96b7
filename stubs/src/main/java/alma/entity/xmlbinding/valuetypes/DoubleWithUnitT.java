// Stand-in for the XML binding class that the original generates from the value types schema.
package alma.entity.xmlbinding.valuetypes;

public class DoubleWithUnitT {
	private double content;
	private String unit;

	public double getContent() {
		return content;
	}

	public void setContent(double content) {
		this.content = content;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
