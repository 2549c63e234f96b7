/*
 * Reads and writes the fields of a special scheduling block, each through a get/set pair, and
 * serializes the block to an XmlEntityStruct, which can fail with EntityException.
 */
package alma.obsprep.services.specialsb;

import alma.acs.entityutil.EntityException;
import alma.xmlentity.XmlEntityStruct;

/**
 * A special scheduling block: its mode, its time window and its reservation parameters.
 */
public interface ISpecialSchedBlockBuilder {

	boolean isStandardMode();

	void setStandardMode(boolean standardMode);

	String getModeType();

	void setModeType(String modeType);

	String getModeName();

	void setModeName(String modeName);

	/**
	 * Start and end times are passed as plain strings, so this interface does not check them.
	 */
	String getStartTime();

	void setStartTime(String startTime);

	String getEndTime();

	void setEndTime(String endTime);

	double getMarginSec();

	void setMarginSec(double margin);

	String getCalendarId();

	void setCalendarId(String calendar);

	String getReqId();

	void setReqId(String reqId);

	String getReason();

	void setReason(String reason);

	String getStaffMember();

	void setStaffMember(String staffMember);

	String[] getResourceList();

	/**
	 * The resource list is set as a whole array, not added to one resource at a time.
	 */
	void setResourceList(String[] resourceList);

	String getDescription();

	void setDescription(String description);

	String getSummary();

	void setSummary(String summary);

	XmlEntityStruct serialize() throws EntityException;
}
