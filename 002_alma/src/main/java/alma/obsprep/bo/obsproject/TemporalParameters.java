package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.TemporalParametersT;
import alma.obsprep.bo.obsproject.data.TemporalParametersData;
import alma.obsprep.util.Convert;

import java.util.Calendar;
import java.util.Date;

/**
 * A window of time in which to observe, from and to ISO 8601 times (UTC), such as
 * "2024-03-01T00:00:00".
 */
public class TemporalParameters extends TemporalParametersData {

	public TemporalParameters(TemporalParametersT castorObject) {
		super(castorObject);
	}

	/** The UTC time of an ISO 8601 string, or null for none. */
	static Date toDate(String time) {
		Calendar calendar = Convert.convertToCalendar(time);
		// A null calendar gives null rather than failing.
		return calendar == null ? null : calendar.getTime();
	}

	public Date getStartTimeInDate() {
		return toDate(getStartTime());
	}

	public Date getEndTimeInDate() {
		return toDate(getEndTime());
	}
}
