/*
 * A frequency value with a user-chosen unit and its own observing frequency. A UserUnitHelper
 * built in the constructor does the conversions between user and model units, and a lazily created
 * UserFrequencyUnitMap is given each observing-frequency change. The factories write the stored
 * content and unit directly. Copying duplicates the user unit list and the observing frequency
 * while the map's updater is suspended.
 */
package alma.valuetypes;

import alma.entity.xmlbinding.valuetypes.UserFrequencyT;
import alma.hla.runtime.obsprep.bo.Copier;
import alma.hla.runtime.obsprep.bo.CopyException;
import alma.hla.runtime.obsprep.bo.IBusinessObject;
import alma.hla.runtime.obsprep.bo.ValueUnitPair;
import alma.obsprep.util.FrequencyDependentUnitMap;
import alma.obsprep.util.UserFrequencyUnitMap;
import alma.valuetypes.data.UserFrequencyData;

import java.util.Arrays;

@SuppressWarnings("serial")
public class UserFrequency extends UserFrequencyData implements UserUnitValueUnitPair<Frequency>
{
    /**
     * uuhelper is assigned only after super returns, which is why dependeeChanged and
     * unitMapUpdated check it for null.
     */
    public UserFrequency(UserFrequencyT userFrequencyT)
	{
		super(userFrequencyT);
        unitMap().acceptNonModelUnits();
        uuhelper = new UserUnitHelper(this);
	}

	@Override
	protected void initAsNew()
	{
		super.initAsNew();
		setUserUnit(defaultUnit());
	}
	
	public static UserFrequency createUserFrequency(double content, String unit)
	{
        // Content and unit are written through setContent and setUnit, not through the helper's
        // user-content methods that UserAngle's factory uses.
        UserFrequency gui = createUserFrequency();
        gui.setContent(content);
        gui.setUnit(unit);
        return gui;
    }

    public static UserFrequency createUserFrequency(Frequency userUnitPair)
    {
    	// A null argument throws NullPointerException at getContent.
    	return createUserFrequency(userUnitPair.getContent(), userUnitPair.getUnit());
    }

    public static UserFrequency createUserFrequencyGHZ(double content)
    {
        // Like the two-argument factory with the unit fixed: createUserFrequencyGHZ(230.0) stores
        // 230.0 with Frequency.UNIT_GHZ.
        UserFrequency gui = createUserFrequency();
        gui.setContent(content);
        gui.setUnit(Frequency.UNIT_GHZ);
        return gui;
    }

    public static UserFrequency createUserFrequencyMHZ(double content)
    {
        UserFrequency gui = createUserFrequency();
        gui.setContent(content);
        gui.setUnit(Frequency.UNIT_MHZ);
        return gui;
    }

    public static boolean isModelSupportUnit(String unit)
	{
	    // Linear scan with equals over the known model units; a null or unlisted unit gives false.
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
     * The default created here is kept in the field but is never passed to the unit map.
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
        // The first frequency is handed to the map itself. Later ones are copied into the map's
        // existing frequency object, followed by a rebuild of the map.
        FrequencyDependentUnitMap unitMap = unitMap();
        if (unitMap.gettrueObservingFrequency() == null) {
            unitMap.setObservingFrequency(f);
        }
        else {
            unitMap.gettrueObservingFrequency().setContentAndUnit(f);
            unitMap.updateUnitMap();
        }
    }

    private UserFrequencyUnitMap unitMap;

    public UserFrequencyUnitMap unitMap()
    {
        if (unitMap == null) {
            unitMap = new UserFrequencyUnitMap(this);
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
     * Converts to km/s through the helper into one cached Speed, so repeated calls return and
     * overwrite the same object.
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
    public UserFrequency deepCopy()
    {
        return (UserFrequency) super.deepCopy();
    }

    @Override
    protected void initAttribsAndPartsFrom(IBusinessObject source, Copier map)
        throws CopyException
    {
        super.initAttribsAndPartsFrom(source, map);

        UserFrequency cs = (UserFrequency) source;
        // A fresh array keeps the copy from sharing the source's unit list; a null list leaves
        // this one untouched.
        String[] userUnitList = cs.gettrueUserUnitList();
        if (userUnitList != null) {
            setUserUnitList(Arrays.copyOf(userUnitList, userUnitList.length));
        }

        // The raw field is tested, so a source that never had a frequency copies as null. The deep
        // copy is installed between suspend and resume of the unit map updater.
        if (cs.observingFrequency != null) {
            unitMap().suspendUnitMapUpdater();
            setObservingFrequency(cs.getObservingFrequency().deepCopy());
            unitMap().resumeUnitMapUpdater();
        }
        else {
            setObservingFrequency(null);
        }
    }

	@Override
    public void setContentAndUnit(double content, String unit)
    {
        super.setContentAndUnit(content, unit);
    }

    public void setContentAndUnit(ValueUnitPair valueUnitPair)
    {
        // Splits the pair and goes through the two-argument overload, which only forwards to the
        // superclass.
        setContentAndUnit(valueUnitPair.getContent(), valueUnitPair.getUnit());
    }

    @Override
    public UserFrequency divide(double dividend)
    {
        // The cast narrows the superclass result and fails at run time if super.divide returns any
        // other type.
        return (UserFrequency)super.divide(dividend);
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

    public boolean inModelUnit()
    {
        return isModelUnit(getUserUnit());
    }

}
