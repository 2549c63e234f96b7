/*
 * Holds the execution controls of a scheduling block. The maximum time is a Time part under
 * "SBMaximumTime", while two flags and an execution count sit on the bound SchedBlockControlT. The
 * flag and count getters turn absent values into false and 0, so they never return null.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.SchedBlockControlT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.SchedBlockControl;
import alma.valuetypes.Time;

/**
 * The data part of {@link SchedBlockControl}: how a scheduling block is executed.
 */
public abstract class SchedBlockControlData extends BusinessObject {

	public SchedBlockControlData(SchedBlockControlT castorObject) {
		super(castorObject);
	}

	@Override
	public SchedBlockControlT getCastorObject() {
		return (SchedBlockControlT) super.getCastorObject();
	}

	public static SchedBlockControl createSchedBlockControl() {
		return create(SchedBlockControl.class);
	}

	@Override
	public SchedBlockControl deepCopy() {
		return (SchedBlockControl) super.deepCopy();
	}

	public Time getSBMaximumTime() {
		return getPart("SBMaximumTime", Time.class);
	}

	public void setSBMaximumTime(Time SBMaximumTime) {
		setPart("SBMaximumTime", SBMaximumTime);
	}

	/**
	 * An unset flag reads as false, the same as one explicitly set to false.
	 */
	public boolean getIndefiniteRepeat() {
		Boolean v = getCastorObject().getIndefiniteRepeat();
		return v != null && v;
	}

	public void setIndefiniteRepeat(boolean indefiniteRepeat) {
		getCastorObject().setIndefiniteRepeat(indefiniteRepeat);
	}

	public boolean getRunQuicklook() {
		Boolean v = getCastorObject().getRunQuicklook();
		return v != null && v;
	}

	public void setRunQuicklook(boolean runQuicklook) {
		getCastorObject().setRunQuicklook(runQuicklook);
	}

	/**
	 * An unset count reads as 0, so it cannot be told apart from an explicit 0, and
	 * setExecutionCount accepts any int, negatives included.
	 */
	public int getExecutionCount() {
		Integer v = getCastorObject().getExecutionCount();
		return v == null ? 0 : v;
	}

	public void setExecutionCount(int executionCount) {
		getCastorObject().setExecutionCount(executionCount);
	}
}
