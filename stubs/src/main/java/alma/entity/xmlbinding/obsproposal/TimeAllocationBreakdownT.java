// Stand-in for the XML binding class that the original generates from the proposal schema.
package alma.entity.xmlbinding.obsproposal;

public class TimeAllocationBreakdownT {
	private ExecutiveFractionT[] executiveFraction;

	public ExecutiveFractionT[] getExecutiveFraction() {
		return executiveFraction;
	}

	public void setExecutiveFraction(ExecutiveFractionT[] executiveFraction) {
		this.executiveFraction = executiveFraction;
	}
}
