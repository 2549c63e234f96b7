// Stand-in for the XML binding class that the original generates from the proposal schema.
package alma.entity.xmlbinding.obsproposal;

public class ExecutiveFractionT {
	private String name;
	private double timeFraction;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getTimeFraction() {
		return timeFraction;
	}

	public void setTimeFraction(double timeFraction) {
		this.timeFraction = timeFraction;
	}
}
