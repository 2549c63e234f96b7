/*
 * Holds one ExecutiveFraction part per charged executive under the "executiveFraction" key of the
 * BusinessObject base. Nothing here checks the sum of the fractions or whether an executive name
 * appears twice.
 */
package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.TimeAllocationBreakdownT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.ExecutiveFraction;
import alma.obsprep.bo.obsproposal.TimeAllocationBreakdown;

/**
 * The data part of {@link TimeAllocationBreakdown}: the share of the proposal's time that each
 * executive is charged.
 */
public abstract class TimeAllocationBreakdownData extends BusinessObject {

	public TimeAllocationBreakdownData(TimeAllocationBreakdownT castorObject) {
		super(castorObject);
	}

	@Override
	public TimeAllocationBreakdownT getCastorObject() {
		return (TimeAllocationBreakdownT) super.getCastorObject();
	}

	public static TimeAllocationBreakdown createTimeAllocationBreakdown() {
		return create(TimeAllocationBreakdown.class);
	}

	@Override
	public TimeAllocationBreakdown deepCopy() {
		return (TimeAllocationBreakdown) super.deepCopy();
	}

	public ExecutiveFraction[] getExecutiveFraction() {
		return getParts("executiveFraction", ExecutiveFraction.class);
	}

	/**
	 * Calls getExecutiveFraction() and indexes the result; an index out of range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ExecutiveFraction getExecutiveFraction(int index) {
		return getExecutiveFraction()[index];
	}

	public int getExecutiveFractionCount() {
		return getExecutiveFraction().length;
	}

	/**
	 * This class offers only insertion at a position; to add at the end, pass
	 * getExecutiveFractionCount(), as addReceiverTime does.
	 */
	public void addExecutiveFraction(int index, ExecutiveFraction executiveFraction) {
		addPart("executiveFraction", index, executiveFraction);
	}

	/**
	 * Removes by the given object, not by position.
	 */
	public void removeExecutiveFraction(ExecutiveFraction executiveFraction) {
		removePart("executiveFraction", executiveFraction);
	}

	public void clearExecutiveFraction() {
		setParts("executiveFraction", new ExecutiveFraction[0]);
	}
}
