/*
 * A sensitivity value whose user unit may be a flux or a temperature unit. It also holds the
 * observing frequency, beam size, array type and antenna that are given to its unit map. Each
 * setter for those four pushes the value into a lazily created UserSensitivityUnitMap, and a
 * UserUnitHelper built in the constructor converts between user and model units. Copying
 * duplicates the unit list, frequency and beam size with the map's updater suspended, then
 * reapplies array type and antenna. Two static sets classify the current user unit.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.UserSensitivityT;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.enumerations.ArrayType;
import alma.obsprep.util.FrequencyDependentUnitMap;
import alma.obsprep.util.UserSensitivityUnitMap;
import alma.valuetypes.data.UserSensitivityData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("serial")
public class UserSensitivity extends UserSensitivityData implements UserUnitValueUnitPair<Sensitivity>
{
    /**
     * uuhelper is assigned only after super returns, so the callbacks below check it for null.
     */
    public UserSensitivity(UserSensitivityT userSensitivityT)
	{
		super(userSensitivityT);
        unitMap().acceptNonModelUnits();
		uuhelper = new UserUnitHelper(this);
	}
	
	@Override
	protected void initAsNew()
	{
		super.initAsNew();
		setUserUnit(defaultUnit());
	}
	
	public static UserSensitivity createUserSensitivity(double content, String unit)
	{
        // Writes the stored content and unit directly rather than through the helper's
        // user-content methods.
        UserSensitivity gui = createUserSensitivity();
        gui.setContent(content);
        gui.setUnit(unit);
        return gui;
    }

    public static boolean isModelSupportUnit(String unit)
	{
	    // Linear scan with equals; a null or unlisted unit gives false.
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
    
    private Frequency observingFrequency;

    /**
     * A missing frequency becomes a kept default that the unit map never receives.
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

    public void setObservingFrequency(Frequency f)
    {
        this.observingFrequency = f;
        // The first frequency is handed to the map itself. After that, values are copied into the
        // map's existing frequency and the map is rebuilt.
        FrequencyDependentUnitMap unitMap = unitMap();
        if (unitMap.gettrueObservingFrequency() == null) {
            unitMap.setObservingFrequency(f);
        }
        else {
            unitMap.gettrueObservingFrequency().setContentAndUnit(f);
            unitMap.updateUnitMap();
        }
    }

    private UserSensitivityUnitMap unitMap;

    public UserSensitivityUnitMap unitMap()
    {
        if (unitMap == null) {
            unitMap = new UserSensitivityUnitMap(this);
        }
        return unitMap;
    }

    @Override
    public String getFriendlyUnit()
    {
        return uuhelper.getFriendlyUnit();
    }

    private Temperature temperature;

    public Temperature asTemperature()
    {
        // The value is converted to kelvin by the helper and written into a single cached
        // Temperature, so earlier results change on each call.
        String unit = Temperature.UNIT_K;
        double contentInUnits = getContentInUnits(unit);
        if (temperature == null)
        {
            temperature = Temperature.createTemperature();
        }
        temperature.setContentAndUnit(contentInUnits, unit);
        return temperature;
    }

    @Override
    public UserSensitivity deepCopy()
    {
        return (UserSensitivity)super.deepCopy();
    }

    @Override
    protected void initAttribsAndPartsFrom(IBusinessObject source, Copier map)
        throws CopyException
    {
        super.initAttribsAndPartsFrom(source, map);

        UserSensitivity cs = (UserSensitivity) source;
        // A new array, so the copy never shares the source's unit list; null leaves this list as
        // it is.
        String[] userUnitList = cs.gettrueUserUnitList();
        if (userUnitList != null) {
            setUserUnitList(Arrays.copyOf(userUnitList, userUnitList.length));
        }

        // The raw field is checked so that an unset source frequency stays null in the copy rather
        // than becoming a default.
        if (cs.observingFrequency != null) {
            unitMap().suspendUnitMapUpdater();
            setObservingFrequency(cs.getObservingFrequency().deepCopy());
            unitMap().resumeUnitMapUpdater();
        }
        else {
            setObservingFrequency(null);
        }
        
        // Same pattern for the beam size: a deep copy is installed with the updater suspended, and
        // a null source beam size sets null here and in the map.
        if (cs.beamsize != null) {
        	unitMap().suspendUnitMapUpdater();
        	setBeamsize(cs.beamsize.deepCopy());
        	unitMap().resumeUnitMapUpdater();
        }
        else {
        	setBeamsize(null);
        }
        
        // Assigned through the setters, so the unit map takes the array type and antenna of the
        // source.
        setAntenna(cs.antenna);
        setArrayType(cs.arrayType);
    }
    
    private UserUnitHelper uuhelper;
    
    /*
     * Implementation of UserUnitValueUnitPair interface
     */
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

    @Override
    public void dependeeChanged() {
	if (uuhelper != null) {
	    uuhelper.dependeeChanged();
	}
    }

    @Override
    public void unitMapUpdated() {
	if (uuhelper != null) {
	    uuhelper.unitMapUpdated();
	}
    }

    /**
     * @return true if the user unit is one of the model units
     */
    public boolean inModelUnit()
    {
        return isModelUnit(getUserUnit());
    }

    /**
     * A user unit in neither set, such as any unit other than the five listed, makes both
     * inFluxUnit and inTemperatureUnit return false.
     */
    private static Set<String> temperatureUnits = new HashSet<String>();
    private static Set<String> fluxUnits = new HashSet<String>();
    
    static {
        temperatureUnits.add(USERUNIT_K);
        temperatureUnits.add(USERUNIT_MK);
        
        fluxUnits.add(USERUNIT_JY);
        fluxUnits.add(USERUNIT_MJY);
        fluxUnits.add(USERUNIT_UJY);
    }

    /**
     * @return true if it is a flux unit
     */
    public boolean inFluxUnit() {
    	return fluxUnits.contains(getUserUnit());
    }

    /**
     * @return true if it is a temperature unit
     */
    public boolean inTemperatureUnit() {
    	return temperatureUnits.contains(getUserUnit());
    }
    
    /**
     * These defaults are held only here; the unit map receives array type and antenna only when
     * their setters run.
     */
    private ArrayType arrayType = ArrayType.INTERFEROMETRY;
    private Antenna antenna = Antenna.ANTENNA_12M;
    private Angle beamsize;

    public Angle getBeamsize() {
        // The default is a new UserAngle that is kept here but is not passed to the unit map.
        if (beamsize == null) {
            // get the default
            beamsize = UserAngle.createUserAngle();
        }
        return beamsize;
    }
    
    /**
     * Get the true beamsize without initializing.
     */
    public Angle gettrueBeamsize() {
    	return beamsize;	
    }

    public void setBeamsize(Angle beamsize)
    {
        this.beamsize = beamsize;
        // The map is given this same object, not a copy.
        unitMap().setBeamsize(beamsize);
    }

    public ArrayType getArrayType() {
    	return arrayType;
    }

    public void setArrayType(ArrayType arrayType) {
	this.arrayType = arrayType;
	unitMap().setArrayType(arrayType);
    }

    public Antenna getAntenna() {
    	return antenna;
    }

    public void setAntenna(Antenna antenna) {
	this.antenna = antenna;
	unitMap().setAntenna(antenna);
    }

    public void setArrayTypeAndAntenna(Array array) {
	// Each value goes through its own setter so that the unit map receives both; a null array
	// throws NullPointerException.
	setArrayType(array.type);
	setAntenna(array.antenna);
    }

}
