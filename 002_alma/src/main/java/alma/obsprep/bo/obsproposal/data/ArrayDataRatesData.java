/*
 * Wraps one array's entry in a proposal's data-rate estimate. The array name is read and written
 * directly on the castor object, while the two rates and the volume are named parts handled by the
 * BusinessObject base. Each accessor narrows the base class's result to the concrete types of this
 * package.
 */
package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.ArrayDataRatesT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.ArrayDataRates;
import alma.valuetypes.DataRate;
import alma.valuetypes.StorageVolume;

/**
 * The data part of {@link ArrayDataRates}: the estimated data rates and volume of one array.
 */
public abstract class ArrayDataRatesData extends BusinessObject {

	public static final String ARRAYNAME_TWELVE_M = "TWELVE_M";
	public static final String ARRAYNAME_SEVEN_M = "SEVEN_M";
	public static final String ARRAYNAME_TP_ARRAY = "TP_ARRAY";

	/**
	 * Holds the three names above in that order; getKnownArrayNameList returns this same array on
	 * every call, not a copy.
	 */
	private static final String[] knownArrayNameList = { ARRAYNAME_TWELVE_M, ARRAYNAME_SEVEN_M, ARRAYNAME_TP_ARRAY };

	public static String[] getKnownArrayNameList() {
		return knownArrayNameList;
	}

	public ArrayDataRatesData(ArrayDataRatesT castorObject) {
		super(castorObject);
	}

	/**
	 * Narrows the base object to the generated binding type so the name accessors can reach its
	 * fields; the cast throws ClassCastException if the base holds any other type.
	 */
	@Override
	public ArrayDataRatesT getCastorObject() {
		return (ArrayDataRatesT) super.getCastorObject();
	}

	public static ArrayDataRates createArrayDataRates() {
		return create(ArrayDataRates.class);
	}

	@Override
	public ArrayDataRates deepCopy() {
		return (ArrayDataRates) super.deepCopy();
	}

	public String getArrayName() {
		return getCastorObject().getArrayName();
	}

	public void setArrayName(String arrayName) {
		getCastorObject().setArrayName(arrayName);
	}

	/**
	 * Part names are string keys, so a getter and its setter must use the same key, as the
	 * average-rate pair below does.
	 */
	public DataRate getEstimatedMaximumDataRate() {
		return getPart("estimatedMaximumDataRate", DataRate.class);
	}

	public DataRate getEstimatedAverageDataRate() {
		return getPart("estimatedAverageDataRate", DataRate.class);
	}

	public void setEstimatedAverageDataRate(DataRate rate) {
		setPart("estimatedAverageDataRate", rate);
	}

	public StorageVolume getEstimatedDataVolume() {
		return getPart("estimatedDataVolume", StorageVolume.class);
	}
}
