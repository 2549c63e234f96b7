/*
 * Wraps a ControlBlockT binding object with two integer priorities and a requested-array string,
 * all read and written directly on the binding object. Four constants name the known array values,
 * but setArrayRequested stores any string, including one outside that list.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.ControlBlockT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.ControlBlock;

/**
 * The data part of {@link ControlBlock}: the priorities and array of an observing unit.
 */
public abstract class ControlBlockData extends BusinessObject {

	/**
	 * The hyphens and the mixed case in "TP-Array" are part of the stored values, so matching
	 * needs these exact strings.
	 */
	public static final String ARRAYREQUESTED_TWELVE_M = "TWELVE-M";
	public static final String ARRAYREQUESTED_SEVEN_M = "SEVEN-M";
	public static final String ARRAYREQUESTED_TP_ARRAY = "TP-Array";
	public static final String ARRAYREQUESTED_ACA = "ACA";

	public ControlBlockData(ControlBlockT castorObject) {
		super(castorObject);
	}

	@Override
	public ControlBlockT getCastorObject() {
		return (ControlBlockT) super.getCastorObject();
	}

	public static ControlBlock createControlBlock() {
		return create(ControlBlock.class);
	}

	@Override
	public ControlBlock deepCopy() {
		return (ControlBlock) super.deepCopy();
	}

	/**
	 * Returns a primitive int, and no range is enforced here, so any int the binding object holds
	 * is returned unchanged.
	 */
	public int getTacPriority() {
		return getCastorObject().getTacPriority();
	}

	public void setTacPriority(int tacPriority) {
		getCastorObject().setTacPriority(tacPriority);
	}

	public int getUserPriority() {
		return getCastorObject().getUserPriority();
	}

	public void setUserPriority(int userPriority) {
		getCastorObject().setUserPriority(userPriority);
	}

	public static String[] getKnownArrayRequestedList() {
		return new String[] { ARRAYREQUESTED_TWELVE_M, ARRAYREQUESTED_SEVEN_M, ARRAYREQUESTED_TP_ARRAY, ARRAYREQUESTED_ACA };
	}

	public String getArrayRequested() {
		return getCastorObject().getArrayRequested();
	}

	public void setArrayRequested(String arrayRequested) {
		getCastorObject().setArrayRequested(arrayRequested);
	}
}
