/*
 * Holds a proposal's per-array estimated times as the "arrayTime" parts of the BusinessObject
 * base, read and replaced as whole arrays.
 */
package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.ArrayTimeBreakdownT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.ArrayTime;
import alma.obsprep.bo.obsproposal.ArrayTimeBreakdown;

/**
 * The data part of {@link ArrayTimeBreakdown}: the proposal's estimated time on each array.
 */
public abstract class ArrayTimeBreakdownData extends BusinessObject {

	public ArrayTimeBreakdownData(ArrayTimeBreakdownT castorObject) {
		super(castorObject);
	}

	@Override
	public ArrayTimeBreakdownT getCastorObject() {
		return (ArrayTimeBreakdownT) super.getCastorObject();
	}

	public static ArrayTimeBreakdown createArrayTimeBreakdown() {
		return create(ArrayTimeBreakdown.class);
	}

	@Override
	public ArrayTimeBreakdown deepCopy() {
		return (ArrayTimeBreakdown) super.deepCopy();
	}

	public ArrayTime[] getArrayTime() {
		return getParts("arrayTime", ArrayTime.class);
	}

	/**
	 * Replaces the whole list with the given array in one step.
	 */
	public void setArrayTime(ArrayTime[] arrayTime) {
		setParts("arrayTime", arrayTime);
	}

	/**
	 * Clears the list by storing an empty array under the same key, not by passing null.
	 */
	public void clearArrayTime() {
		setParts("arrayTime", new ArrayTime[0]);
	}
}
