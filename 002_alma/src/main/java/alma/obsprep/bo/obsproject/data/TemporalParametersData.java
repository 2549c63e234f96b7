/*
 * Gives a time window as start and end strings stored straight on a TemporalParametersT binding
 * object. It builds on the shared timing-constraint base that VisitConstraintData also extends.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.TemporalParametersT;
import alma.obsprep.bo.obsproject.AbstractTimingConstraints;
import alma.obsprep.bo.obsproject.TemporalParameters;

/**
 * The data part of {@link TemporalParameters}: a window of time in which to observe.
 */
public abstract class TemporalParametersData extends AbstractTimingConstraints {

	public TemporalParametersData(TemporalParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public TemporalParametersT getCastorObject() {
		return (TemporalParametersT) super.getCastorObject();
	}

	public static TemporalParameters createTemporalParameters() {
		return create(TemporalParameters.class);
	}

	@Override
	public TemporalParameters deepCopy() {
		return (TemporalParameters) super.deepCopy();
	}

	/**
	 * Start and end are strings with no parsing or ordering check here, so these accessors do not
	 * catch an end before the start.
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
}
