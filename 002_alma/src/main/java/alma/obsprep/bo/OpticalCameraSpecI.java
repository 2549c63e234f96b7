package alma.obsprep.bo;

import alma.valuetypes.Time;

/**
 * What the editors read and set of an optical camera spec.
 */
public interface OpticalCameraSpecI {

	String getName();

	void setName(String name);

	String getFilter();

	void setFilter(String filter);

	/**
	 * This interface offers no setter for it.
	 */
	Time getMinIntegrationTime();
}
