package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.MonitoringConstraintT;
import alma.obsprep.bo.obsproject.data.MonitoringConstraintData;

import java.util.Date;

/**
 * A monitoring cycle: how long it lasts, how often it repeats, with what margin, and whether it
 * starts at a fixed time (an ISO 8601 string).
 */
public class MonitoringConstraint extends MonitoringConstraintData {

	public MonitoringConstraint(MonitoringConstraintT castorObject) {
		super(castorObject);
	}

	public boolean hasIsFixedStart() {
		// Whether the fixed-start flag is present at all, apart from its value.
		return gettrueIsFixedStart() != null;
	}

	public Date getStartTimeAsDate() {
		// The ISO 8601 start time is parsed by TemporalParameters.toDate.
		return TemporalParameters.toDate(getStartTime());
	}
}
