// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

import alma.entity.xmlbinding.valuetypes.AngleT;
import alma.entity.xmlbinding.valuetypes.AngularVelocityT;
import alma.entity.xmlbinding.valuetypes.SkyCoordinatesT;
import alma.entity.xmlbinding.valuetypes.VelocityT;

public abstract class AbstractTargetParametersT {
	private String sourceName;
	private String solarSystemObject;
	private String sourceEphemeris;
	private Boolean nonSiderealMotion;
	private SkyCoordinatesT sourceCoordinates;
	private VelocityT sourceVelocity;
	private AngularVelocityT pmRA;
	private AngularVelocityT pmDec;
	private AngleT parallax;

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

	public Boolean getNonSiderealMotion() {
		return nonSiderealMotion;
	}

	public void setNonSiderealMotion(Boolean nonSiderealMotion) {
		this.nonSiderealMotion = nonSiderealMotion;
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

	public AngularVelocityT getPmRA() {
		return pmRA;
	}

	public void setPmRA(AngularVelocityT pmRA) {
		this.pmRA = pmRA;
	}

	public AngularVelocityT getPmDec() {
		return pmDec;
	}

	public void setPmDec(AngularVelocityT pmDec) {
		this.pmDec = pmDec;
	}

	public AngleT getParallax() {
		return parallax;
	}

	public void setParallax(AngleT parallax) {
		this.parallax = parallax;
	}
}
