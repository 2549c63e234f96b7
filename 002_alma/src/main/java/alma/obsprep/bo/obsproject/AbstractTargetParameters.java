/*
 * Base for target parameters that gives new targets default units and an unspecified solar-system
 * object, and remembers the previously used and previously resolved target names. Both the origin
 * and the field centre come from the source coordinates. Every FieldPatternI predicate answers
 * false here, so a subclass must override the ones it matches and supply setIsMosaic.
 */
package alma.obsprep.bo.obsproject;

import alma.obsprep.bo.annotations.FieldPatternI;
import alma.obsprep.bo.annotations.FieldTargetPart;
import alma.obsprep.bo.obsproject.data.AbstractTargetParametersData;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Velocity;

public abstract class AbstractTargetParameters extends AbstractTargetParametersData implements FieldPatternI, FieldTargetPart {
	public AbstractTargetParameters (alma.entity.xmlbinding.obsproject.AbstractTargetParametersT data) {
		super(data);
	}

	// Initialize as UNSPECIFIED
	@Override
	@SuppressWarnings("deprecation")
	protected void initAsNew() {
		// The parent initialisation runs first; then proper motion gets milliarcseconds per year,
		// parallax gets milliarcseconds and the source velocity gets a fresh default.
		super.initAsNew();
		setSolarSystemObject(SOLARSYSTEMOBJECT_UNSPECIFIED);
		getPmRA().setUnit(AngularVelocity.UNIT_MAS_YR);
		getPmDec().setUnit(AngularVelocity.UNIT_MAS_YR);
		getParallax().setUnit(Angle.UNIT_MAS);
		setSourceVelocity(Velocity.createVelocity());
	}

	// Alias of getPmRA
	public AngularVelocity getPMRA() {
		return getPmRA();
	}

	// Alias of getPmDec
	public AngularVelocity getPMDec() {
		return getPmDec();
	}

	/**
	 * Starts empty; this and previousTargetName are plain fields, not part of the wrapped binding
	 * data.
	 */
	private String previousResolvedTargetName = "";

	public String getPreviousResolvedTargetName() {
		return previousResolvedTargetName;
	}

	public boolean hasNoPreviousResolvedTargetName() {
		// Null and empty both count as having no name.
		return previousResolvedTargetName == null || previousResolvedTargetName.length() == 0;
	}

	public void setPreviousResolvedTargetName(String previousResolvedTargetName) {
		this.previousResolvedTargetName = previousResolvedTargetName;
	}

	private String previousTargetName = "";

	public String getPreviousTargetName() {
		return previousTargetName;
	}

	public boolean hasNoPreviousTargetName() {
		return previousTargetName == null || previousTargetName.length() == 0;
	}

	public void setPreviousTargetName(String previousTargetName) {
		this.previousTargetName = previousTargetName;
	}
	
	public SkyCoordinates getOrigin() {
		// Returns the same coordinates as getFieldCenterCoordinates.
		return getSourceCoordinates();
	}
	public SkyCoordinates getFieldCenterCoordinates() {
		return getSourceCoordinates();
	}
	// implements FieldPatternI
    public boolean isRectanglePattern() {return false;}
    public boolean isCirclePattern() {return false;}
    public boolean isCrossPattern() {return false;}
    public boolean isSpiralPattern() {return false;}
    public boolean isPointingPattern() {return false;}
    public boolean isAbsolutePointingPattern() {return false;}
    public boolean isOffsetPointingPattern() {return false;}
    public boolean isMosaic() {return false;}
    abstract public void setIsMosaic (boolean state);


}
