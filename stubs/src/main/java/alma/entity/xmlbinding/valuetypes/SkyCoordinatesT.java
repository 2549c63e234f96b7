// Stand-in for the XML binding class that the original generates from the value types schema.
package alma.entity.xmlbinding.valuetypes;

public class SkyCoordinatesT {
	private LongitudeT longitude;
	private LatitudeT latitude;
	private String system;
	private String type;
	private String fieldName;

	public LongitudeT getLongitude() {
		return longitude;
	}

	public void setLongitude(LongitudeT longitude) {
		this.longitude = longitude;
	}

	public LatitudeT getLatitude() {
		return latitude;
	}

	public void setLatitude(LatitudeT latitude) {
		this.latitude = latitude;
	}

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
