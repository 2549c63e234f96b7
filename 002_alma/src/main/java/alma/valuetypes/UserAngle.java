/*
 * An angle value that also carries the unit the user chose, an observing frequency and an antenna,
 * and can be entered and shown in units whose size depends on those settings. A UserUnitHelper
 * built in the constructor does the conversions between user and stored units. A lazily created
 * UserAngleUnitMap is given every frequency and antenna change through the setters. Factories set
 * frequency and antenna before the unit and value. Copying duplicates the unit list and the
 * frequency while the map's updater is suspended.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.UserAngleT;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.util.FrequencyDependentUnitMap;
import alma.obsprep.util.UserAngleUnitMap;
import alma.valuetypes.data.UserAngleData;

import java.util.Arrays;

@SuppressWarnings("serial")
public class UserAngle extends UserAngleData implements UserUnitValueUnitPair<Angle>
{
	/**
	 * Public, static and not final, so any caller can replace these shared unit lists or alter
	 * their entries.
	 */
	public static String[] units_AngularResolutionAngle = {
		USERUNIT_MAS,
		USERUNIT_ARCSEC
	};
	
	public static String[] units_SmallAngle = {
		USERUNIT_FRACTION_OF_MAIN_BEAM,
		USERUNIT_ARCSEC
	};
	
	public static String[] units_frac_sec_min_deg = {
		USERUNIT_FRACTION_OF_MAIN_BEAM,
		USERUNIT_ARCSEC,
		USERUNIT_ARCMIN,
		USERUNIT_DEG
	};

	
	/**
	 * uuhelper is assigned only after super returns, so a callback reaching this object during the
	 * super constructor finds it null.
	 */
	public UserAngle(UserAngleT userAngleT)
	{
		super(userAngleT);
		unitMap().acceptNonModelUnits();
        uuhelper = new UserUnitHelper(this);
	}
	
	@Override
	protected void initAsNew()
	{
		super.initAsNew();
		// A new object starts with its user unit equal to the default unit, so getUserUnit has a
		// value before any input.
		setUserUnit(defaultUnit());
	}
	
	public static UserAngle createUserAngle(double content, String unit) {
		return createUserAngle(content, unit, null, Antenna.ANTENNA_12M);
	}
	
    public static UserAngle createUserAngle(double content, String unit, Frequency observingFrequency)
    {
    	return createUserAngle(content, unit, observingFrequency, Antenna.ANTENNA_12M);
    }

    public static UserAngle createUserAngle(double content, String unit, Frequency observingFrequency,
                                            Antenna antenna)
    {
        // Frequency and antenna are set first so that they have reached the unit map before the
        // user unit and value are applied.
        UserAngle gui = createUserAngle();
        gui.setObservingFrequency(observingFrequency);
        gui.setAntenna(antenna);
        gui.setUserUnit(unit);
        gui.updateContentAndUnit(content, unit);
        return gui;
    }

    public static UserAngle createUserAngle(ValueUnitPair pair)
    {
    	UserAngle gui = createUserAngle();
    	gui.setUserContentAndUserUnit(pair);
    	return gui;
    }
    
    public static UserAngle arcAngle(Length a, Length b)
    {
        // Angle.arcAngle builds the plain angle from the two lengths, and the ValueUnitPair
        // factory turns its content and unit into the user content and unit.
        return UserAngle.createUserAngle(Angle.arcAngle(a, b));
    }

    public static boolean isModelSupportUnit(String unit)
	{
	    // Linear scan with equals over the known model units; a null or unlisted unit returns
	    // false.
	    String[] scms = getKnownUnitList();
	    for (String s : scms)
	    {
	        if (s.equals(unit))
	        {
	            return true;
	        }
	    }
	    return false;
	}
	
    @Override
	public String[] getKnownModelUnits()
	{
		return knownUnitList;
	}
	
	@Override
	public String[] getKnownUserUnits()
	{
	    return knownUserUnitList;
	}

    /**
     * This default is held only here; the unit map gets an antenna only when setAntenna is called.
     */
    private Antenna antenna = Antenna.ANTENNA_12M;
    public Antenna getAntenna()
    {
        return antenna;
    }
    public void setAntenna(Antenna antenna)
    {
        this.antenna = antenna;
        unitMap().setAntenna(antenna);
    }

    private Frequency observingFrequency;

    /**
     * A missing frequency is replaced by a new default and kept, but that default is not passed to
     * the unit map; gettrueObservingFrequency returns the raw field, which may be null.
     */
    public Frequency getObservingFrequency() {
        if (observingFrequency == null) {
            // get the default
            observingFrequency = Frequency.createFrequency();
        }
        return observingFrequency;
    }

    public Frequency gettrueObservingFrequency() {
        return observingFrequency;
    }

    public void setObservingFrequency(Frequency f) {
        this.observingFrequency = f;
        // The first frequency is handed to the map itself. Later ones copy their content and unit
        // into the map's existing frequency object and rebuild the map.
        FrequencyDependentUnitMap unitMap = unitMap();
        if (unitMap.gettrueObservingFrequency() == null) {
            unitMap.setObservingFrequency(f);
        }
        else {
            unitMap.gettrueObservingFrequency().setContentAndUnit(f);
            unitMap.updateUnitMap();
        }
    }

    private UserAngleUnitMap unitMap;

    public UserAngleUnitMap unitMap()
    {
        if (unitMap == null) {
            unitMap = new UserAngleUnitMap(this);
        }
        return unitMap;
    }
	
    @Override
    public String getFriendlyUnit()
    {
        return uuhelper.getFriendlyUnit();
    }

    private Speed speed;

    /**
     * The value is converted to km/s by the helper and written into one cached Speed, so every
     * call returns the same object and an earlier result changes on the next call.
     */
    public Speed asSpeed()
    {
        String unit = Speed.UNIT_KM_S;
        double contentInUnits = getContentInUnits(unit);
        if (speed == null)
        {
            speed = Speed.createSpeed();
        }
        speed.setContentAndUnit(contentInUnits, unit);
        return speed;
    }

    @Override
    public UserAngle deepCopy()
    {
        return (UserAngle) super.deepCopy();
    }

    @Override
    protected void initAttribsAndPartsFrom(IBusinessObject source, Copier map) throws CopyException {
        super.initAttribsAndPartsFrom(source, map);

        UserAngle cs = (UserAngle) source;
        // Copied into a new array so source and copy never share it; a null list leaves this
        // object's list unchanged.
        String[] userUnitList = cs.gettrueUserUnitList();
        if (userUnitList != null) {
            setUserUnitList(Arrays.copyOf(userUnitList, userUnitList.length));
        }

        // The field is tested directly, so a source whose frequency was never set copies as null
        // instead of gaining a default.
        if (cs.observingFrequency != null) {
            unitMap().suspendUnitMapUpdater();
            setObservingFrequency(cs.getObservingFrequency().deepCopy());
            unitMap().resumeUnitMapUpdater();
        }
        else {
            setObservingFrequency(null);
        }
    } 
    
    /*
     * Implementation of UserUnitValueUnitPair interface
     */
    private UserUnitHelper uuhelper;
    
    @Override
    public double getContentInUnits(String unit) {
	return uuhelper.getContentInUnits(unit);
    }
    
    @Override
    public void setUserContent(double content) {
	uuhelper.setUserContent(content);
    }

    @Override
    public void setUserContent(double content, String unit) {
	uuhelper.setUserContent(content, unit);
    }

    protected void updateContentAndUnit(double content, String unit) {
	uuhelper.updateContentAndUnit(content, unit);
    }

    public void setUserContentAndUserUnit(double content, String unit) {
	uuhelper.setUserContentAndUserUnit(content, unit);
    }

    public void setUserContentAndUserUnit(ValueUnitPair pair) {
	uuhelper.setUserContentAndUserUnit(pair);
    }

    @Override
    public double getUserContent() {
	return uuhelper.getUserContent();
    }

    @Override
    public String gettrueUserUnit() {
	return uuhelper.gettrueUserUnit();
    }
    
    public String[] gettrueUserUnitList() {
	return uuhelper.gettrueUserUnitList();
    }

    @Override
    public String[] getUserUnitList() {
	return uuhelper.getUserUnitList();
    }
    
    @Override
    public void setUserUnitList(String[] userUnitList) {
	uuhelper.setUserUnitList(userUnitList);
    }

    @Override
    public void convertToUserUnit(String userUnit) {
	uuhelper.convertToUserUnit(userUnit);
    }

    @Override
    public boolean isModelUnit(String u) {
	return uuhelper.isModelUnit(u);
    }

    /**
     * Guarded because it can run before the constructor has assigned uuhelper.
     */
    @Override
    public void dependeeChanged() {
	if (uuhelper != null) {
	    uuhelper.dependeeChanged();
	}
    }

    @Override
    public void unitMapUpdated() {
	uuhelper.unitMapUpdated();
    }
    
    public boolean inModelUnit()
    {
        return isModelUnit(getUserUnit());
    }

    @Override
    public void setUserUnit(String userUnit) throws IllegalArgumentException {
	super.setUserUnit(userUnit);
    }
    
    @Override
    public void setContent(double content) {
	super.setContent(content);
    }

    @Override
    public void setUnit(String unit) {
	super.setUnit(unit);
    }

}
