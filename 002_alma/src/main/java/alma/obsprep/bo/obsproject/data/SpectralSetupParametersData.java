/*
 * Exposes a science goal's spectral setup over its SpectralSetupParametersT binding object;
 * ScienceGoalData holds one as its spectralSetupParameters part. Type and polarisation are
 * strings, and the continuum sky-frequency flag is a Boolean. Representative frequency and source
 * velocity are parts, and the spectral windows are a list. The list is typed by
 * AbstractScienceSpectralWindow, so it can hold both plain windows and spectral scans. Known type
 * and polarisation values are offered as constants and lists, but the setters store any string.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.SpectralSetupParametersT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.AbstractScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

/**
 * The data part of {@link SpectralSetupParameters}: the spectral setup of a science goal.
 */
public abstract class SpectralSetupParametersData extends BusinessObject {

	/**
	 * Values offered by getKnownTypeList; setType does not check against them.
	 */
	public static final String TYPE_FULL = "full";
	public static final String TYPE_CONTINUUM = "continuum";
	public static final String TYPE_SCAN = "scan";
	/**
	 * Values offered by getKnownPolarisationList; setPolarisation stores any string.
	 */
	public static final String POLARISATION_SINGLE_X = "SINGLE_X";
	public static final String POLARISATION_DOUBLE = "DOUBLE";
	public static final String POLARISATION_FULL = "FULL";

	public SpectralSetupParametersData(SpectralSetupParametersT castorObject) {
		super(castorObject);
	}

	@Override
	public SpectralSetupParametersT getCastorObject() {
		return (SpectralSetupParametersT) super.getCastorObject();
	}

	public static SpectralSetupParameters createSpectralSetupParameters() {
		return create(SpectralSetupParameters.class);
	}

	@Override
	public SpectralSetupParameters deepCopy() {
		return (SpectralSetupParameters) super.deepCopy();
	}

	/**
	 * Returns a new array on each call, so changes to it do not reach later callers.
	 */
	public static String[] getKnownTypeList() {
		return new String[] { TYPE_FULL, TYPE_CONTINUUM, TYPE_SCAN };
	}

	public String getType() {
		return getCastorObject().getType();
	}

	public void setType(String type) {
		getCastorObject().setType(type);
	}

	public static String[] getKnownPolarisationList() {
		return new String[] { POLARISATION_SINGLE_X, POLARISATION_DOUBLE, POLARISATION_FULL };
	}

	public String getPolarisation() {
		return getCastorObject().getPolarisation();
	}

	public void setPolarisation(String polarisation) {
		getCastorObject().setPolarisation(polarisation);
	}

	/**
	 * An unset value and false both read as false.
	 */
	public boolean getSingleContinuumSkyFrequency() {
		return Boolean.TRUE.equals(getCastorObject().getSingleContinuumSkyFrequency());
	}

	public void setSingleContinuumSkyFrequency(Boolean singleContinuumSkyFrequency) {
		getCastorObject().setSingleContinuumSkyFrequency(singleContinuumSkyFrequency);
	}

	public Frequency getRepresentativeFrequency() {
		return getPart("representativeFrequency", Frequency.class);
	}

	public void setRepresentativeFrequency(Frequency representativeFrequency) {
		setPart("representativeFrequency", representativeFrequency);
	}

	public Velocity getSourceVelocity() {
		return getPart("sourceVelocity", Velocity.class);
	}

	/**
	 * Same element as getSourceVelocity, read through gettruePart without the class argument.
	 */
	public Velocity gettrueSourceVelocity() {
		return gettruePart("sourceVelocity");
	}

	public void setSourceVelocity(Velocity sourceVelocity) {
		setPart("sourceVelocity", sourceVelocity);
	}

	/**
	 * Can hold both ScienceSpectralWindow and SpectralScan entries, since both extend
	 * AbstractScienceSpectralWindow. Callers that need the fields of one kind check the runtime
	 * type.
	 */
	public AbstractScienceSpectralWindow[] getAbstractScienceSpectralWindow() {
		return getParts("abstractScienceSpectralWindow", AbstractScienceSpectralWindow.class);
	}

	/**
	 * Fetches the whole array again on each call; an index past its end throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public AbstractScienceSpectralWindow getAbstractScienceSpectralWindow(int i) {
		return getAbstractScienceSpectralWindow()[i];
	}

	/**
	 * Passes -1 as the position; the overload below takes the caller's index instead.
	 */
	public void addAbstractScienceSpectralWindow(AbstractScienceSpectralWindow abstractScienceSpectralWindow) {
		addPart("abstractScienceSpectralWindow", -1, abstractScienceSpectralWindow);
	}

	public void addAbstractScienceSpectralWindow(int i, AbstractScienceSpectralWindow abstractScienceSpectralWindow) {
		addPart("abstractScienceSpectralWindow", i, abstractScienceSpectralWindow);
	}

	public void removeAbstractScienceSpectralWindow(AbstractScienceSpectralWindow abstractScienceSpectralWindow) {
		removePart("abstractScienceSpectralWindow", abstractScienceSpectralWindow);
	}
}
