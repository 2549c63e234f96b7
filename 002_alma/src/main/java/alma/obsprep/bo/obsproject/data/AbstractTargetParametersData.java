/*
 * Keeps the identity, position and motion of a target's source on the binding object returned by
 * getCastorObject. Strings and the non-sidereal flag are read and written directly on it.
 * Coordinates, velocity, proper motions and parallax are value types kept as parts under string
 * keys. Most fields have a plain getter, a gettrue getter and a setter. For the name and the
 * ephemeris both getters return the same string; for the flag they differ in how an unset value
 * reads.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.AbstractTargetParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Velocity;

/**
 * The data part of {@link alma.obsprep.bo.obsproject.AbstractTargetParameters}: the source of a target: name, position and motion.
 */
public abstract class AbstractTargetParametersData extends BusinessObject {

	/**
	 * These are the solar system object choices. getKnownSolarSystemObjectList returns them in
	 * this order, with Unspecified first and Ephemeris last.
	 */
	public static final String SOLARSYSTEMOBJECT_UNSPECIFIED = "Unspecified";
	public static final String SOLARSYSTEMOBJECT_MERCURY = "Mercury";
	public static final String SOLARSYSTEMOBJECT_VENUS = "Venus";
	public static final String SOLARSYSTEMOBJECT_MOON = "Moon";
	public static final String SOLARSYSTEMOBJECT_MARS = "Mars";
	public static final String SOLARSYSTEMOBJECT_JUPITER = "Jupiter";
	public static final String SOLARSYSTEMOBJECT_SATURN = "Saturn";
	public static final String SOLARSYSTEMOBJECT_URANUS = "Uranus";
	public static final String SOLARSYSTEMOBJECT_NEPTUNE = "Neptune";
	public static final String SOLARSYSTEMOBJECT_PLUTO = "Pluto";
	public static final String SOLARSYSTEMOBJECT_SUN = "Sun";
	public static final String SOLARSYSTEMOBJECT_GANYMEDE = "Ganymede";
	public static final String SOLARSYSTEMOBJECT_EUROPA = "Europa";
	public static final String SOLARSYSTEMOBJECT_CALLISTO = "Callisto";
	public static final String SOLARSYSTEMOBJECT_IO = "Io";
	public static final String SOLARSYSTEMOBJECT_TITAN = "Titan";
	public static final String SOLARSYSTEMOBJECT_CERES = "Ceres";
	public static final String SOLARSYSTEMOBJECT_PALLAS = "Pallas";
	public static final String SOLARSYSTEMOBJECT_JUNO = "Juno";
	public static final String SOLARSYSTEMOBJECT_VESTA = "Vesta";
	public static final String SOLARSYSTEMOBJECT_EPHEMERIS = "Ephemeris";

	public AbstractTargetParametersData(AbstractTargetParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public AbstractTargetParametersT getCastorObject() {
		return (AbstractTargetParametersT) super.getCastorObject();
	}

	/**
	 * Reads the name from the binding object on each call; nothing is cached here.
	 */
	public String getSourceName() {
		return getCastorObject().getSourceName();
	}

	public String gettrueSourceName() {
		return getCastorObject().getSourceName();
	}

	public void setSourceName(String sourceName) {
		getCastorObject().setSourceName(sourceName);
	}

	/**
	 * Builds a new array on each call, so a caller can change it without touching the constants or
	 * what other callers get.
	 */
	public static String[] getKnownSolarSystemObjectList() {
		return new String[] { SOLARSYSTEMOBJECT_UNSPECIFIED, SOLARSYSTEMOBJECT_MERCURY, SOLARSYSTEMOBJECT_VENUS, SOLARSYSTEMOBJECT_MOON, SOLARSYSTEMOBJECT_MARS, SOLARSYSTEMOBJECT_JUPITER, SOLARSYSTEMOBJECT_SATURN, SOLARSYSTEMOBJECT_URANUS, SOLARSYSTEMOBJECT_NEPTUNE, SOLARSYSTEMOBJECT_PLUTO, SOLARSYSTEMOBJECT_SUN, SOLARSYSTEMOBJECT_GANYMEDE, SOLARSYSTEMOBJECT_EUROPA, SOLARSYSTEMOBJECT_CALLISTO, SOLARSYSTEMOBJECT_IO, SOLARSYSTEMOBJECT_TITAN, SOLARSYSTEMOBJECT_CERES, SOLARSYSTEMOBJECT_PALLAS, SOLARSYSTEMOBJECT_JUNO, SOLARSYSTEMOBJECT_VESTA, SOLARSYSTEMOBJECT_EPHEMERIS };
	}

	/**
	 * The string is returned as it is stored; nothing here compares it with the SOLARSYSTEMOBJECT
	 * values.
	 */
	public String getSolarSystemObject() {
		return getCastorObject().getSolarSystemObject();
	}

	public void setSolarSystemObject(String solarSystemObject) {
		getCastorObject().setSolarSystemObject(solarSystemObject);
	}

	public String getSourceEphemeris() {
		return getCastorObject().getSourceEphemeris();
	}

	public String gettrueSourceEphemeris() {
		return getCastorObject().getSourceEphemeris();
	}

	public void setSourceEphemeris(String sourceEphemeris) {
		getCastorObject().setSourceEphemeris(sourceEphemeris);
	}

	/**
	 * Boolean.TRUE.equals turns both null and false into false, so only a stored true gives true.
	 * gettrueNonSiderealMotion returns the stored Boolean itself, null included.
	 */
	public boolean getNonSiderealMotion() {
		return Boolean.TRUE.equals(getCastorObject().getNonSiderealMotion());
	}

	public Boolean gettrueNonSiderealMotion() {
		return getCastorObject().getNonSiderealMotion();
	}

	/**
	 * Takes a Boolean, so null can be stored as well as true or false.
	 */
	public void setNonSiderealMotion(Boolean nonSiderealMotion) {
		getCastorObject().setNonSiderealMotion(nonSiderealMotion);
	}

	/**
	 * getPart is given the class of the part, while gettruePart gets only the key. Each key must
	 * match across getter, gettrue getter and setter; the same pattern is used for velocity, both
	 * proper motions and parallax.
	 */
	public SkyCoordinates getSourceCoordinates() {
		return getPart("sourceCoordinates", SkyCoordinates.class);
	}

	public SkyCoordinates gettrueSourceCoordinates() {
		return gettruePart("sourceCoordinates");
	}

	public void setSourceCoordinates(SkyCoordinates sourceCoordinates) {
		setPart("sourceCoordinates", sourceCoordinates);
	}

	public Velocity getSourceVelocity() {
		return getPart("sourceVelocity", Velocity.class);
	}

	public Velocity gettrueSourceVelocity() {
		return gettruePart("sourceVelocity");
	}

	public void setSourceVelocity(Velocity sourceVelocity) {
		setPart("sourceVelocity", sourceVelocity);
	}

	public AngularVelocity getPmRA() {
		return getPart("pmRA", AngularVelocity.class);
	}

	public AngularVelocity gettruePmRA() {
		return gettruePart("pmRA");
	}

	public void setPmRA(AngularVelocity pmRA) {
		setPart("pmRA", pmRA);
	}

	public AngularVelocity getPmDec() {
		return getPart("pmDec", AngularVelocity.class);
	}

	public AngularVelocity gettruePmDec() {
		return gettruePart("pmDec");
	}

	public void setPmDec(AngularVelocity pmDec) {
		setPart("pmDec", pmDec);
	}

	public Angle getParallax() {
		return getPart("parallax", Angle.class);
	}

	public Angle gettrueParallax() {
		return gettruePart("parallax");
	}

	public void setParallax(Angle parallax) {
		setPart("parallax", parallax);
	}
}
