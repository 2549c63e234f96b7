// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.TimeT;

public class OpticalCameraSpecT {
	private String entityPartId;
	private String name;
	private String filter;
	private TimeT minIntegrationTime;

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public TimeT getMinIntegrationTime() {
		return minIntegrationTime;
	}

	public void setMinIntegrationTime(TimeT minIntegrationTime) {
		this.minIntegrationTime = minIntegrationTime;
	}
}
