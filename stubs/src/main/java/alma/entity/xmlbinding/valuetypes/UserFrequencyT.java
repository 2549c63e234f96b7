// Stand-in for the XML binding class that the original generates from the value types schema.
package alma.entity.xmlbinding.valuetypes;

public class UserFrequencyT extends FrequencyT {
	private String userUnit;

	public String getUserUnit() {
		return userUnit;
	}

	public void setUserUnit(String userUnit) {
		this.userUnit = userUnit;
	}
}
