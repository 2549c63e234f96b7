/*
 * Holds when an observing unit may run. A dependency expression and an execution count are stored
 * straight on a UnitDependenciesT binding object, and a delay is kept as a Time part.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.UnitDependenciesT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.UnitDependencies;
import alma.valuetypes.Time;

/**
 * The data part of {@link UnitDependencies}: when an observing unit may run.
 */
public abstract class UnitDependenciesData extends BusinessObject {

	public UnitDependenciesData(UnitDependenciesT castorObject) {
		super(castorObject);
	}

	@Override
	public UnitDependenciesT getCastorObject() {
		return (UnitDependenciesT) super.getCastorObject();
	}

	public static UnitDependencies createUnitDependencies() {
		return create(UnitDependencies.class);
	}

	@Override
	public UnitDependencies deepCopy() {
		return (UnitDependencies) super.deepCopy();
	}

	/**
	 * The expression is a plain string and is not parsed here.
	 */
	public String getExpression() {
		return getCastorObject().getExpression();
	}

	public void setExpression(String expression) {
		getCastorObject().setExpression(expression);
	}

	/**
	 * The count passes through as an int with no range check, so these accessors accept zero or
	 * negative values.
	 */
	public int getExecutionCount() {
		return getCastorObject().getExecutionCount();
	}

	public void setExecutionCount(int executionCount) {
		getCastorObject().setExecutionCount(executionCount);
	}

	public Time getDelay() {
		return getPart("delay", Time.class);
	}

	public void setDelay(Time delay) {
		setPart("delay", delay);
	}
}
