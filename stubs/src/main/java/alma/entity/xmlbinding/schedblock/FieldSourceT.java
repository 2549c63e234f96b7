// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.AngularVelocityT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.VelocityT;

public class FieldSourceT {
	private String entityPartId;
	private String name;
	private String sourceName;
	private String solarSystemObject;
	private String sourceEphemeris;
	private SkyCoordinatesT sourceCoordinates;
	private VelocityT sourceVelocity;
	private AngularVelocityT pMRA;
	private AngularVelocityT pMDec;
	private AngleT parallax;
	private Boolean nonSiderealMotion;
	private Boolean isQuery;
	private QuerySourceT querySource;
	private FieldPatternT fieldPattern;
	private SourcePropertyT[] sourceProperty;
	private ReferenceT[] reference;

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

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getSolarSystemObject() {
		return solarSystemObject;
	}

	public void setSolarSystemObject(String solarSystemObject) {
		this.solarSystemObject = solarSystemObject;
	}

	public String getSourceEphemeris() {
		return sourceEphemeris;
	}

	public void setSourceEphemeris(String sourceEphemeris) {
		this.sourceEphemeris = sourceEphemeris;
	}

	public SkyCoordinatesT getSourceCoordinates() {
		return sourceCoordinates;
	}

	public void setSourceCoordinates(SkyCoordinatesT sourceCoordinates) {
		this.sourceCoordinates = sourceCoordinates;
	}

	public VelocityT getSourceVelocity() {
		return sourceVelocity;
	}

	public void setSourceVelocity(VelocityT sourceVelocity) {
		this.sourceVelocity = sourceVelocity;
	}

	public AngularVelocityT getPMRA() {
		return pMRA;
	}

	public void setPMRA(AngularVelocityT pMRA) {
		this.pMRA = pMRA;
	}

	public AngularVelocityT getPMDec() {
		return pMDec;
	}

	public void setPMDec(AngularVelocityT pMDec) {
		this.pMDec = pMDec;
	}

	public AngleT getParallax() {
		return parallax;
	}

	public void setParallax(AngleT parallax) {
		this.parallax = parallax;
	}

	public Boolean getNonSiderealMotion() {
		return nonSiderealMotion;
	}

	public void setNonSiderealMotion(Boolean nonSiderealMotion) {
		this.nonSiderealMotion = nonSiderealMotion;
	}

	public Boolean getIsQuery() {
		return isQuery;
	}

	public void setIsQuery(Boolean isQuery) {
		this.isQuery = isQuery;
	}

	public QuerySourceT getQuerySource() {
		return querySource;
	}

	public void setQuerySource(QuerySourceT querySource) {
		this.querySource = querySource;
	}

	public FieldPatternT getFieldPattern() {
		return fieldPattern;
	}

	public void setFieldPattern(FieldPatternT fieldPattern) {
		this.fieldPattern = fieldPattern;
	}

	public SourcePropertyT[] getSourceProperty() {
		return sourceProperty;
	}

	public void setSourceProperty(SourcePropertyT[] sourceProperty) {
		this.sourceProperty = sourceProperty;
	}

	public ReferenceT[] getReference() {
		return reference;
	}

	public void setReference(ReferenceT[] reference) {
		this.reference = reference;
	}
}
