/*
 * Holds a velocity as one Speed part under the key "centerVelocity" plus two strings, the
 * reference system and the Doppler convention, kept on the VelocityT binding. New instances start
 * as LSRK with the radio convention through initAsNew. The known lists are offered for choosing,
 * but the setters store any string.
 */
package alma.valuetypes.data;

import alma.entity.xmlbinding.valuetypes.VelocityT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Speed;
import alma.valuetypes.Velocity;

/**
 * The data part of {@link Velocity}: a source velocity, its reference frame and Doppler convention.
 */
public abstract class VelocityData extends BusinessObject {

	public static final String REFERENCESYSTEM_LSRK = "lsrk";
	public static final String REFERENCESYSTEM_HEL = "hel";
	public static final String REFERENCESYSTEM_BAR = "bar";
	public static final String REFERENCESYSTEM_TOPO = "topo";

	public static final String DOPPLERCALCTYPE_RADIO = "RADIO";
	public static final String DOPPLERCALCTYPE_OPTICAL = "OPTICAL";
	public static final String DOPPLERCALCTYPE_RELATIVISTIC = "RELATIVISTIC";

	/**
	 * Builds a new array on each call, so callers may modify it.
	 */
	public static String[] getKnownReferenceSystemList() {
		return new String[] { REFERENCESYSTEM_LSRK, REFERENCESYSTEM_HEL, REFERENCESYSTEM_BAR, REFERENCESYSTEM_TOPO };
	}

	public static String[] getKnownDopplerCalcTypeList() {
		return new String[] { DOPPLERCALCTYPE_RADIO, DOPPLERCALCTYPE_OPTICAL, DOPPLERCALCTYPE_RELATIVISTIC };
	}

	public VelocityData(VelocityT castorObject) {
		super(castorObject);
	}

	@Override
	public VelocityT getCastorObject() {
		return (VelocityT) super.getCastorObject();
	}

	public static Velocity createVelocity() {
		return create(Velocity.class);
	}

	@Override
	protected void initAsNew() {
		// The inherited setup runs first, and the two defaults are then written onto the fresh
		// binding.
		super.initAsNew();
		setReferenceSystem(REFERENCESYSTEM_LSRK);
		setDopplerCalcType(DOPPLERCALCTYPE_RADIO);
	}

	public Speed getCenterVelocity() {
		return getPart("centerVelocity", Speed.class);
	}

	/**
	 * Reads the same "centerVelocity" part as getCenterVelocity, but goes through gettruePart and
	 * passes no Speed class.
	 */
	public Speed gettrueCenterVelocity() {
		return gettruePart("centerVelocity");
	}

	/**
	 * The key must match the getters' key, or the value would be stored under a part they never
	 * read.
	 */
	public void setCenterVelocity(Speed centerVelocity) {
		setPart("centerVelocity", centerVelocity);
	}

	public String getReferenceSystem() {
		return getCastorObject().getReferenceSystem();
	}

	public void setReferenceSystem(String referenceSystem) {
		getCastorObject().setReferenceSystem(referenceSystem);
	}

	public String getDopplerCalcType() {
		return getCastorObject().getDopplerCalcType();
	}

	public void setDopplerCalcType(String dopplerCalcType) {
		getCastorObject().setDopplerCalcType(dopplerCalcType);
	}
}
