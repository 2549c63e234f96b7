/*
 * Wraps a FieldSourceT binding that names a source and gives its position and motion. It can also
 * mark the source as a solar system object or a query, and carries a field pattern and lists of
 * source properties and references. Plain strings and flags go straight to the binding.
 * Coordinates, velocities, parallax, query and pattern are single parts under string keys.
 * Properties and references are part lists that are added at index -1 and removed by object.
 * Boolean getters read an unset binding value as false.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.FieldSourceT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.FieldPattern;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.QuerySource;
import alma.obsprep.bo.schedblock.Reference;
import alma.obsprep.bo.schedblock.SourceProperty;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Velocity;

/**
 * The data part of {@link FieldSource}: a source on the sky, where a target points.
 */
public abstract class FieldSourceData extends BusinessObject {

	/**
	 * Suggested solar system object names. getKnownSolarSystemObjectList returns these 21 values
	 * in this order.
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

	public FieldSourceData(FieldSourceT castorObject) {
		super(castorObject);
	}

	@Override
	public FieldSourceT getCastorObject() {
		return (FieldSourceT) super.getCastorObject();
	}

	public static FieldSource createFieldSource() {
		return create(FieldSource.class);
	}

	@Override
	public FieldSource deepCopy() {
		return (FieldSource) super.deepCopy();
	}

	public String getName() {
		// Reads the binding's name field, which is separate from the sourceName field below.
		return getCastorObject().getName();
	}

	public void setName(String name) {
		getCastorObject().setName(name);
	}

	public String getSourceName() {
		return getCastorObject().getSourceName();
	}

	public String gettrueSourceName() {
		// Reads the same binding field as getSourceName.
		return getCastorObject().getSourceName();
	}

	public void setSourceName(String sourceName) {
		getCastorObject().setSourceName(sourceName);
	}

	public String getSolarSystemObject() {
		// Returns the string as stored, without checking it against the known names.
		return getCastorObject().getSolarSystemObject();
	}

	public void setSolarSystemObject(String solarSystemObject) {
		getCastorObject().setSolarSystemObject(solarSystemObject);
	}

	public static String[] getKnownSolarSystemObjectList() {
		// Builds a new array on each call, so a caller changing it affects no one else.
		return new String[] { SOLARSYSTEMOBJECT_UNSPECIFIED, SOLARSYSTEMOBJECT_MERCURY, SOLARSYSTEMOBJECT_VENUS, SOLARSYSTEMOBJECT_MOON, SOLARSYSTEMOBJECT_MARS, SOLARSYSTEMOBJECT_JUPITER, SOLARSYSTEMOBJECT_SATURN, SOLARSYSTEMOBJECT_URANUS, SOLARSYSTEMOBJECT_NEPTUNE, SOLARSYSTEMOBJECT_PLUTO, SOLARSYSTEMOBJECT_SUN, SOLARSYSTEMOBJECT_GANYMEDE, SOLARSYSTEMOBJECT_EUROPA, SOLARSYSTEMOBJECT_CALLISTO, SOLARSYSTEMOBJECT_IO, SOLARSYSTEMOBJECT_TITAN, SOLARSYSTEMOBJECT_CERES, SOLARSYSTEMOBJECT_PALLAS, SOLARSYSTEMOBJECT_JUNO, SOLARSYSTEMOBJECT_VESTA, SOLARSYSTEMOBJECT_EPHEMERIS };
	}

	public String getSourceEphemeris() {
		return getCastorObject().getSourceEphemeris();
	}

	public void setSourceEphemeris(String sourceEphemeris) {
		getCastorObject().setSourceEphemeris(sourceEphemeris);
	}

	public SkyCoordinates getSourceCoordinates() {
		// Getter and setter share the key "sourceCoordinates", so renaming one alone would split
		// them.
		return getPart("sourceCoordinates", SkyCoordinates.class);
	}

	public void setSourceCoordinates(SkyCoordinates sourceCoordinates) {
		setPart("sourceCoordinates", sourceCoordinates);
	}

	public Velocity getSourceVelocity() {
		return getPart("sourceVelocity", Velocity.class);
	}

	public void setSourceVelocity(Velocity sourceVelocity) {
		setPart("sourceVelocity", sourceVelocity);
	}

	public AngularVelocity getPMRA() {
		// The proper motion parts use the keys "PMRA" and "PMDec", each shared by its getter and
		// setter.
		return getPart("PMRA", AngularVelocity.class);
	}

	public void setPMRA(AngularVelocity PMRA) {
		setPart("PMRA", PMRA);
	}

	public AngularVelocity getPMDec() {
		return getPart("PMDec", AngularVelocity.class);
	}

	public void setPMDec(AngularVelocity PMDec) {
		setPart("PMDec", PMDec);
	}

	public Angle getParallax() {
		return getPart("parallax", Angle.class);
	}

	public void setParallax(Angle parallax) {
		setPart("parallax", parallax);
	}

	public boolean getNonSiderealMotion() {
		// An unset value reads as false instead of failing on unboxing.
		Boolean v = getCastorObject().getNonSiderealMotion();
		return v != null && v;
	}

	public void setNonSiderealMotion(Boolean nonSiderealMotion) {
		// Takes a boxed Boolean, unlike setIsQuery, so a null can be passed on to the binding. The
		// getter then reads it as false.
		getCastorObject().setNonSiderealMotion(nonSiderealMotion);
	}

	public boolean getIsQuery() {
		// Unset reads as false, so a new source is not a query until this is set to true.
		Boolean v = getCastorObject().getIsQuery();
		return v != null && v;
	}

	public void setIsQuery(boolean isQuery) {
		getCastorObject().setIsQuery(isQuery);
	}

	public QuerySource getQuerySource() {
		// The query source part sits beside the coordinates, and nothing here keeps it in step
		// with the isQuery flag.
		return getPart("querySource", QuerySource.class);
	}

	public void setQuerySource(QuerySource querySource) {
		setPart("querySource", querySource);
	}

	public FieldPattern getFieldPattern() {
		// A single FieldPattern part. Any subclass, such as a cross or fill pattern, can be stored
		// under "fieldPattern".
		return getPart("fieldPattern", FieldPattern.class);
	}

	public void setFieldPattern(FieldPattern fieldPattern) {
		setPart("fieldPattern", fieldPattern);
	}

	public SourceProperty[] getSourceProperty() {
		return getParts("sourceProperty", SourceProperty.class);
	}

	public SourceProperty getSourceProperty(int index) {
		// Builds the whole array and then indexes it, so an index outside the array throws
		// ArrayIndexOutOfBoundsException.
		return getSourceProperty()[index];
	}

	public void addSourceProperty(SourceProperty sourceProperty) {
		// Always passes index -1 to addPart, so callers cannot choose a position. Removal below
		// matches by object.
		addPart("sourceProperty", -1, sourceProperty);
	}

	public void removeSourceProperty(SourceProperty sourceProperty) {
		removePart("sourceProperty", sourceProperty);
	}

	public Reference[] getReference() {
		return getParts("reference", Reference.class);
	}

	public Reference getReference(int index) {
		return getReference()[index];
	}

	public int getReferenceCount() {
		// The count is the length of a freshly built array of references.
		return getReference().length;
	}

	public void addReference(Reference reference) {
		addPart("reference", -1, reference);
	}

	public void removeReference(Reference reference) {
		removePart("reference", reference);
	}
}
