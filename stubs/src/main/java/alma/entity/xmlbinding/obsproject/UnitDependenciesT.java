// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.TimeT;

public class UnitDependenciesT {
	private String expression;
	private int executionCount;
	private TimeT delay;

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public int getExecutionCount() {
		return executionCount;
	}

	public void setExecutionCount(int executionCount) {
		this.executionCount = executionCount;
	}

	public TimeT getDelay() {
		return delay;
	}

	public void setDelay(TimeT delay) {
		this.delay = delay;
	}
}
