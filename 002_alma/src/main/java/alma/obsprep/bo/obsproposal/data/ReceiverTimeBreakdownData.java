/*
 * Keeps a proposal's per-receiver-band times as the ordered "receiverTime" parts of the
 * BusinessObject base. It supports indexed reads, appending after the current count, insertion at
 * a position, removal by object and clearing.
 */
package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.ReceiverTimeBreakdownT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.ReceiverTime;
import alma.obsprep.bo.obsproposal.ReceiverTimeBreakdown;

/**
 * The data part of {@link ReceiverTimeBreakdown}: the proposal's time in each receiver band.
 */
public abstract class ReceiverTimeBreakdownData extends BusinessObject {

	public ReceiverTimeBreakdownData(ReceiverTimeBreakdownT castorObject) {
		super(castorObject);
	}

	@Override
	public ReceiverTimeBreakdownT getCastorObject() {
		return (ReceiverTimeBreakdownT) super.getCastorObject();
	}

	public static ReceiverTimeBreakdown createReceiverTimeBreakdown() {
		return create(ReceiverTimeBreakdown.class);
	}

	@Override
	public ReceiverTimeBreakdown deepCopy() {
		return (ReceiverTimeBreakdown) super.deepCopy();
	}

	public ReceiverTime[] getReceiverTime() {
		return getParts("receiverTime", ReceiverTime.class);
	}

	/**
	 * Calls getReceiverTime() and indexes the result; an index outside 0 to count-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ReceiverTime getReceiverTime(int index) {
		return getReceiverTime()[index];
	}

	/**
	 * Uses the length of getReceiverTime(), so an empty list gives 0.
	 */
	public int getReceiverTimeCount() {
		return getReceiverTime().length;
	}

	/** Appends through {@link #addReceiverTime(int, ReceiverTime)}. */
	public void addReceiverTime(ReceiverTime receiverTime) {
		// With two entries the count is 2, so the new entry is inserted at position 2, after both.
		addReceiverTime(getReceiverTimeCount(), receiverTime);
	}

	/**
	 * Nothing in this method checks the position; addPart receives it unchanged.
	 */
	public void addReceiverTime(int index, ReceiverTime receiverTime) throws IndexOutOfBoundsException {
		addPart("receiverTime", index, receiverTime);
	}

	/**
	 * Removes by the given object, not by position.
	 */
	public void removeReceiverTime(ReceiverTime receiverTime) {
		removePart("receiverTime", receiverTime);
	}

	/**
	 * Clears by storing an empty array, as the other breakdown classes do.
	 */
	public void clearReceiverTime() {
		setParts("receiverTime", new ReceiverTime[0]);
	}
}
