package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.DataRateBreakdownT;
import alma.obsprep.bo.obsproposal.data.DataRateBreakdownData;

public class DataRateBreakdown extends DataRateBreakdownData {

	public DataRateBreakdown(DataRateBreakdownT castorObject) {
		super(castorObject);
	}

	/** A new breakdown holds one entry for each array. */
	@Override
	protected void initAsNew() {
		// Base initialisation runs first, before the entries are added.
		super.initAsNew();
		for (String name : ArrayDataRates.getKnownArrayNameList()) {
			addArrayDataRates(ArrayDataRates.createArrayDataRates(name));
		}
	}

	/** The entry of the given array name (e.g. ArrayDataRates.ARRAYNAME_TWELVE_M), or null. */
	public ArrayDataRates getArrayDataRates(String arrayName) {
		for (ArrayDataRates rates : getArrayDataRates()) {
			// The first match wins if names repeat; an entry with a null name throws
			// NullPointerException.
			if (rates.getArrayName().equals(arrayName)) {
				return rates;
			}
		}
		return null;
	}
}
