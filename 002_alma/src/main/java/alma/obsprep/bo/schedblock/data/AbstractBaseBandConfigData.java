/*
 * Keeps the settings of one correlator baseband in two ways: plain strings such as the baseband
 * name and data products go straight to the binding object, while frequencies and spectral windows
 * go through the inherited named-part calls getPart, setPart, getParts, addPart and removePart.
 * The spectral windows form an ordered list, and the indexed and count accessors call
 * getSingleSpectralWindow() afresh each time.
 */
package alma.obsprep.bo.schedblock.data;

import alma.entity.xmlbinding.schedblock.AbstractBaseBandConfigT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.schedblock.AbstractBaseBandConfig;
import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.valuetypes.Frequency;

/**
 * The data part of {@link AbstractBaseBandConfig}: the setup of one baseband of a correlator.
 */
public abstract class AbstractBaseBandConfigData extends BusinessObject {

	/**
	 * Names that getKnownBaseBandNameList offers; setBaseBandName stores whatever string it is
	 * given without checking it against them.
	 */
	public static final String BASEBANDNAME_BB_1 = "BB_1";
	public static final String BASEBANDNAME_BB_2 = "BB_2";
	public static final String BASEBANDNAME_BB_3 = "BB_3";
	public static final String BASEBANDNAME_BB_4 = "BB_4";
	public static final String DATAPRODUCTS_CROSS_ONLY = "CROSS_ONLY";
	public static final String DATAPRODUCTS_AUTO_ONLY = "AUTO_ONLY";
	public static final String DATAPRODUCTS_CROSS_AND_AUTO = "CROSS_AND_AUTO";

	public AbstractBaseBandConfigData(AbstractBaseBandConfigT castorObject) {
		super(castorObject);
	}

	@Override
	public AbstractBaseBandConfigT getCastorObject() {
		return (AbstractBaseBandConfigT) super.getCastorObject();
	}

	@Override
	public AbstractBaseBandConfig deepCopy() {
		return (AbstractBaseBandConfig) super.deepCopy();
	}

	public String getBaseBandName() {
		return getCastorObject().getBaseBandName();
	}

	public void setBaseBandName(String baseBandName) {
		getCastorObject().setBaseBandName(baseBandName);
	}

	/**
	 * A new array on every call, so a caller that changes it leaves the constants and other
	 * callers untouched.
	 */
	public static String[] getKnownBaseBandNameList() {
		return new String[] { BASEBANDNAME_BB_1, BASEBANDNAME_BB_2, BASEBANDNAME_BB_3, BASEBANDNAME_BB_4 };
	}

	/** The sky frequency of the centre of the baseband. */
	public Frequency getCenterFrequency() {
		// SpectralSpec.getFilteredSpectralWindow adds a window's offset to this value, e.g. a 97
		// GHz centre with a -0.2 GHz window offset gives 96.8 GHz.
		return getPart("centerFrequency", Frequency.class);
	}

	public void setCenterFrequency(Frequency centerFrequency) {
		setPart("centerFrequency", centerFrequency);
	}

	public Frequency getLO2Frequency() {
		return getPart("LO2Frequency", Frequency.class);
	}

	public void setLO2Frequency(Frequency LO2Frequency) {
		setPart("LO2Frequency", LO2Frequency);
	}

	public String getDataProducts() {
		return getCastorObject().getDataProducts();
	}

	public void setDataProducts(String dataProducts) {
		getCastorObject().setDataProducts(dataProducts);
	}

	public static String[] getKnownDataProductsList() {
		return new String[] { DATAPRODUCTS_CROSS_ONLY, DATAPRODUCTS_AUTO_ONLY, DATAPRODUCTS_CROSS_AND_AUTO };
	}

	/** The spectral windows one by one (a pair gives two). */
	public AbstractSpectralWindow[] getSingleSpectralWindow() {
		// Windows are read and written under the part name "spectralWindow", which the add and
		// remove methods share, so all of them must keep that spelling.
		return getParts("spectralWindow", AbstractSpectralWindow.class);
	}

	public AbstractSpectralWindow getSingleSpectralWindow(int index) {
		// Index from 0; an index outside 0..count-1 throws ArrayIndexOutOfBoundsException.
		return getSingleSpectralWindow()[index];
	}

	public int getSingleSpectralWindowCount() {
		return getSingleSpectralWindow().length;
	}

	public void addSpectralWindow(AbstractSpectralWindow spectralWindow) {
		// Passes -1 as the position, where the indexed overload passes the caller's position.
		addPart("spectralWindow", -1, spectralWindow);
	}

	public void addSpectralWindow(int index, AbstractSpectralWindow spectralWindow) {
		addPart("spectralWindow", index, spectralWindow);
	}

	public void removeSpectralWindow(AbstractSpectralWindow spectralWindow) {
		removePart("spectralWindow", spectralWindow);
	}
}
