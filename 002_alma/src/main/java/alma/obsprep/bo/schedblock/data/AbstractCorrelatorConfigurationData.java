/*
 * Keeps the settings shared by correlator configurations: the durations and the list of baseband
 * configurations are named parts handled through the inherited getPart, setPart, getParts, addPart
 * and removePart, while the Walsh function flags, CAM and LO offsetting mode go straight to the
 * binding object. SpectralSpec reads the baseband list through this class to walk each baseband
 * and its spectral windows.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.AbstractCorrelatorConfigurationT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.valuetypes.Time;

/**
 * The data part of {@link AbstractCorrelatorConfiguration}: the setup of a correlator.
 */
public abstract class AbstractCorrelatorConfigurationData extends BusinessObject {

	/**
	 * Values offered for CAM and LOOffsettingMode; the setters store any string unchecked, and
	 * unlike the baseband and spectral window classes no known-value list is given here.
	 */
	public static final String CAM_NORMAL = "NORMAL";
	public static final String CAM_FAST = "FAST";
	public static final String LOOFFSETTINGMODE_NONE = "NONE";
	public static final String LOOFFSETTINGMODE_TWO_LOS = "TWO_LOS";
	public static final String LOOFFSETTINGMODE_THREE_LOS = "THREE_LOS";

	public AbstractCorrelatorConfigurationData(AbstractCorrelatorConfigurationT castorObject) {
		super(castorObject);
	}

	@Override
	public AbstractCorrelatorConfigurationT getCastorObject() {
		return (AbstractCorrelatorConfigurationT) super.getCastorObject();
	}

	@Override
	public AbstractCorrelatorConfiguration deepCopy() {
		return (AbstractCorrelatorConfiguration) super.deepCopy();
	}

	public Time getIntegrationDuration() {
		return getPart("integrationDuration", Time.class);
	}

	public void setIntegrationDuration(Time integrationDuration) {
		setPart("integrationDuration", integrationDuration);
	}

	public Time getChannelAverageDuration() {
		return getPart("channelAverageDuration", Time.class);
	}

	public void setChannelAverageDuration(Time channelAverageDuration) {
		setPart("channelAverageDuration", channelAverageDuration);
	}

	/**
	 * An unset flag reads as false; checking for null before unboxing avoids a
	 * NullPointerException.
	 */
	public boolean getEnable180DegreeWalshFunction() {
		Boolean v = getCastorObject().getEnable180DegreeWalshFunction();
		return v != null && v;
	}

	public void setEnable180DegreeWalshFunction(boolean enable180DegreeWalshFunction) {
		getCastorObject().setEnable180DegreeWalshFunction(enable180DegreeWalshFunction);
	}

	public boolean getEnable90DegreeWalshFunction() {
		Boolean v = getCastorObject().getEnable90DegreeWalshFunction();
		return v != null && v;
	}

	public void setEnable90DegreeWalshFunction(boolean enable90DegreeWalshFunction) {
		getCastorObject().setEnable90DegreeWalshFunction(enable90DegreeWalshFunction);
	}

	public String getCAM() {
		return getCastorObject().getCAM();
	}

	public void setCAM(String CAM) {
		getCastorObject().setCAM(CAM);
	}

	public String getLOOffsettingMode() {
		return getCastorObject().getLOOffsettingMode();
	}

	public void setLOOffsettingMode(String LOOffsettingMode) {
		getCastorObject().setLOOffsettingMode(LOOffsettingMode);
	}

	/**
	 * SpectralSpec.getBaseBandConfig returns this array (or an empty one when the spec has no
	 * correlator configuration), and its loops over basebands follow this order.
	 */
	public AbstractBaseBandConfig[] getBaseBandConfig() {
		return getParts("baseBandConfig", AbstractBaseBandConfig.class);
	}

	public AbstractBaseBandConfig getBaseBandConfig(int index) {
		return getBaseBandConfig()[index];
	}

	public int getBaseBandConfigCount() {
		return getBaseBandConfig().length;
	}

	/**
	 * Adds with -1 as the position and without checking the count against
	 * SpectralSpec.maxBaseBandCount, which is 4.
	 */
	public void addBaseBandConfig(AbstractBaseBandConfig baseBandConfig) {
		addPart("baseBandConfig", -1, baseBandConfig);
	}

	public void removeBaseBandConfig(AbstractBaseBandConfig baseBandConfig) {
		removePart("baseBandConfig", baseBandConfig);
	}
}
