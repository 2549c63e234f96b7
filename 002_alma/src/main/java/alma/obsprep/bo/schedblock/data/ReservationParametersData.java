/*
 * Extends the observing parameters with the text fields of a time reservation: calendar and
 * request ids, reason, staff member, description, summary and a list of resources. Every field is
 * a plain string or string array, read from and written to the bound ReservationParametersT with
 * no checks or defaults added here.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.ReservationParametersT;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.ReservationParameters;

/**
 * The data part of {@link ReservationParameters}: a reservation of the array's time.
 */
public abstract class ReservationParametersData extends ObservingParameters {

	public ReservationParametersData(ReservationParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public ReservationParametersT getCastorObject() {
		return (ReservationParametersT) super.getCastorObject();
	}

	public static ReservationParameters createReservationParameters() {
		return create(ReservationParameters.class);
	}

	@Override
	public ReservationParameters deepCopy() {
		return (ReservationParameters) super.deepCopy();
	}

	/**
	 * Ids are kept as free strings, and nothing here checks their form.
	 */
	public String getCalendarId() {
		return getCastorObject().getCalendarId();
	}

	public void setCalendarId(String calendarId) {
		getCastorObject().setCalendarId(calendarId);
	}

	public String getReqId() {
		return getCastorObject().getReqId();
	}

	public void setReqId(String reqId) {
		getCastorObject().setReqId(reqId);
	}

	public String getReason() {
		return getCastorObject().getReason();
	}

	public void setReason(String reason) {
		getCastorObject().setReason(reason);
	}

	public String getStaffMember() {
		return getCastorObject().getStaffMember();
	}

	public void setStaffMember(String staffMember) {
		getCastorObject().setStaffMember(staffMember);
	}

	/**
	 * Hands back the bound object's result without making a copy here.
	 */
	public String[] getResourceList() {
		return getCastorObject().getResourceList();
	}

	/**
	 * Passes the caller's array on without copying it here, so a null or empty array reaches the
	 * bound object as given.
	 */
	public void setResourceList(String[] resourceList) {
		getCastorObject().setResourceList(resourceList);
	}

	public String getDescription() {
		return getCastorObject().getDescription();
	}

	public void setDescription(String description) {
		getCastorObject().setDescription(description);
	}

	public String getSummary() {
		return getCastorObject().getSummary();
	}

	public void setSummary(String summary) {
		getCastorObject().setSummary(summary);
	}
}
