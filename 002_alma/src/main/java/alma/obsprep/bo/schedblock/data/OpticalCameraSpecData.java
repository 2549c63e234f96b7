/*
 * Keeps the camera name and filter as plain strings on the bound OpticalCameraSpecT, and the
 * minimum integration time as a Time part under "minIntegrationTime". The strings go straight to
 * the bound object, while the Time goes through BusinessObject's part methods.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.OpticalCameraSpecT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.OpticalCameraSpec;
import alma.valuetypes.Time;

/**
 * The data part of {@link OpticalCameraSpec}: the setup of the optical pointing camera.
 */
public abstract class OpticalCameraSpecData extends BusinessObject {

	public OpticalCameraSpecData(OpticalCameraSpecT castorObject) {
		super(castorObject);
	}

	@Override
	public OpticalCameraSpecT getCastorObject() {
		return (OpticalCameraSpecT) super.getCastorObject();
	}

	public static OpticalCameraSpec createOpticalCameraSpec() {
		return create(OpticalCameraSpec.class);
	}

	@Override
	public OpticalCameraSpec deepCopy() {
		return (OpticalCameraSpec) super.deepCopy();
	}

	public String getName() {
		return getCastorObject().getName();
	}

	public void setName(String name) {
		getCastorObject().setName(name);
	}

	public String getFilter() {
		return getCastorObject().getFilter();
	}

	/**
	 * Passes any string on, since no list of known filters is kept here.
	 */
	public void setFilter(String filter) {
		getCastorObject().setFilter(filter);
	}

	/**
	 * Reads back under the same key that setMinIntegrationTime writes, so the two keys must stay
	 * equal.
	 */
	public Time getMinIntegrationTime() {
		return getPart("minIntegrationTime", Time.class);
	}

	public void setMinIntegrationTime(Time minIntegrationTime) {
		setPart("minIntegrationTime", minIntegrationTime);
	}
}
