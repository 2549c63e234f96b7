/*
 * Wraps a MonitoringConstraintT binding object for a monitoring cycle. It holds a fixed-start flag
 * and a start-time string on the binding object, plus three Time parts: monitoring length, cycle
 * time and allowed margin. The fixed-start flag may be null, so it has two readers: one maps null
 * to false, and the other returns the value raw.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.MonitoringConstraintT;
import alma.obsprep.bo.obsproject.AbstractTimingConstraints;
import alma.obsprep.bo.obsproject.MonitoringConstraint;
import alma.valuetypes.Time;

/**
 * The data part of {@link MonitoringConstraint}: a monitoring cycle.
 */
public abstract class MonitoringConstraintData extends AbstractTimingConstraints {

	public MonitoringConstraintData(MonitoringConstraintT castorObject) {
		super(castorObject);
	}

	@Override
	public MonitoringConstraintT getCastorObject() {
		return (MonitoringConstraintT) super.getCastorObject();
	}

	public static MonitoringConstraint createMonitoringConstraint() {
		return create(MonitoringConstraint.class);
	}

	@Override
	public MonitoringConstraint deepCopy() {
		return (MonitoringConstraint) super.deepCopy();
	}

	public boolean getIsFixedStart() {
		// Boolean.TRUE.equals treats null as false: null gives false, FALSE gives false, and only
		// TRUE gives true.
		return Boolean.TRUE.equals(getCastorObject().getIsFixedStart());
	}

	/**
	 * Returns the stored Boolean unchanged, so callers can tell null apart from false.
	 */
	public Boolean gettrueIsFixedStart() {
		return getCastorObject().getIsFixedStart();
	}

	public void setIsFixedStart(Boolean isFixedStart) {
		getCastorObject().setIsFixedStart(isFixedStart);
	}

	public String getStartTime() {
		return getCastorObject().getStartTime();
	}

	public void setStartTime(String startTime) {
		getCastorObject().setStartTime(startTime);
	}

	public Time getMonitoringLength() {
		return getPart("monitoringLength", Time.class);
	}

	public void setMonitoringLength(Time monitoringLength) {
		setPart("monitoringLength", monitoringLength);
	}

	public Time getCycleTime() {
		return getPart("cycleTime", Time.class);
	}

	public void setCycleTime(Time cycleTime) {
		setPart("cycleTime", cycleTime);
	}

	public Time getAllowedMargin() {
		return getPart("allowedMargin", Time.class);
	}

	public void setAllowedMargin(Time allowedMargin) {
		setPart("allowedMargin", allowedMargin);
	}
}
