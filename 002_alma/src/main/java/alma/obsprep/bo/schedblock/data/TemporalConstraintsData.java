/*
 * Wraps a TemporalConstraintsT binding object as a time window for a scheduling block. The start
 * and end times pass straight through as strings, and the allowed margin is a Time kept as a named
 * part of the base class.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.TemporalConstraintsT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.TemporalConstraints;
import alma.valuetypes.Time;

/**
 * The data part of {@link TemporalConstraints}: a time window for a scheduling block.
 */
public abstract class TemporalConstraintsData extends BusinessObject {

	public TemporalConstraintsData(TemporalConstraintsT castorObject) {
		super(castorObject);
	}

	@Override
	public TemporalConstraintsT getCastorObject() {
		return (TemporalConstraintsT) super.getCastorObject();
	}

	public static TemporalConstraints createTemporalConstraints() {
		return create(TemporalConstraints.class);
	}

	@Override
	public TemporalConstraints deepCopy() {
		return (TemporalConstraints) super.deepCopy();
	}

	/**
	 * No parsing or order check happens here; an end before the start is stored as given.
	 */
	public String getStartTime() {
		return getCastorObject().getStartTime();
	}

	public void setStartTime(String startTime) {
		getCastorObject().setStartTime(startTime);
	}

	public String getEndTime() {
		return getCastorObject().getEndTime();
	}

	public void setEndTime(String endTime) {
		getCastorObject().setEndTime(endTime);
	}

	/**
	 * The margin uses the base class's part mechanism, unlike the two time strings.
	 */
	public Time getAllowedMargin() {
		return getPart("allowedMargin", Time.class);
	}

	public void setAllowedMargin(Time allowedMargin) {
		setPart("allowedMargin", allowedMargin);
	}
}
