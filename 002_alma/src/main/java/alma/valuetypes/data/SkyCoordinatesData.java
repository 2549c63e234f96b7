/*
 * Holds a sky position as two parts, a Longitude and a Latitude, plus three plain strings (system,
 * type and field name) kept on the SkyCoordinatesT binding. New instances start as absolute J2000
 * coordinates through initAsNew. The known systems and types are offered as lists, but the setters
 * accept any string without checking them.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;

/**
 * The data part of {@link SkyCoordinates}: a position (or an offset) in a coordinate system.
 */
public abstract class SkyCoordinatesData extends BusinessObject {

	public static final String SYSTEM_J2000 = "J2000";
	public static final String SYSTEM_ICRS = "ICRS";
	public static final String SYSTEM_GALACTIC = "galactic";
	public static final String SYSTEM_ECLIPTIC = "ecliptic";
	public static final String SYSTEM_HORIZON = "horizon";
	public static final String SYSTEM_AZEL = "azel";

	public static final String TYPE_ABSOLUTE = "ABSOLUTE";
	public static final String TYPE_RELATIVE = "RELATIVE";

	/**
	 * Builds a new array on each call, so a caller may change it without affecting anyone else.
	 */
	public static String[] getKnownSystemList() {
		return new String[] { SYSTEM_J2000, SYSTEM_ICRS, SYSTEM_GALACTIC, SYSTEM_ECLIPTIC, SYSTEM_HORIZON, SYSTEM_AZEL };
	}

	public static String[] getKnownTypeList() {
		return new String[] { TYPE_ABSOLUTE, TYPE_RELATIVE };
	}

	public SkyCoordinatesData(SkyCoordinatesT castorObject) {
		super(castorObject);
	}

	@Override
	public SkyCoordinatesT getCastorObject() {
		return (SkyCoordinatesT) super.getCastorObject();
	}

	public static SkyCoordinates createSkyCoordinates() {
		return create(SkyCoordinates.class);
	}

	@Override
	protected void initAsNew() {
		// The inherited initialisation runs first; the two defaults are written after it.
		super.initAsNew();
		setSystem(SYSTEM_J2000);
		setType(TYPE_ABSOLUTE);
	}

	public Longitude getLongitude() {
		// The key must match the one setLongitude uses, or reads and writes would go to different
		// parts.
		return getPart("longitude", Longitude.class);
	}

	public void setLongitude(Longitude longitude) {
		setPart("longitude", longitude);
	}

	public Latitude getLatitude() {
		return getPart("latitude", Latitude.class);
	}

	public void setLatitude(Latitude latitude) {
		setPart("latitude", latitude);
	}

	public String getSystem() {
		return getCastorObject().getSystem();
	}

	/**
	 * Stored straight in the binding object, with no check against the known system list.
	 */
	public void setSystem(String system) {
		getCastorObject().setSystem(system);
	}

	public String getType() {
		return getCastorObject().getType();
	}

	public void setType(String type) {
		getCastorObject().setType(type);
	}

	public String getFieldName() {
		return getCastorObject().getFieldName();
	}

	public void setFieldName(String fieldName) {
		getCastorObject().setFieldName(fieldName);
	}
}
