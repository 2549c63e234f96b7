/*
 * Holds the estimated data rates of one named array. DataRateBreakdown builds one per known array
 * name through createArrayDataRates.
 */
package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ArrayDataRatesT;
import alma.obsprep.bo.obsproposal.data.ArrayDataRatesData;

public class ArrayDataRates extends ArrayDataRatesData {

	public ArrayDataRates(ArrayDataRatesT castorObject) {
		super(castorObject);
	}

	/**
	 * Builds through the inherited no-argument factory, then sets the name.
	 */
	public static ArrayDataRates createArrayDataRates(String arrayName) {
		ArrayDataRates instance = createArrayDataRates();
		instance.setArrayName(arrayName);
		return instance;
	}

	@Override
	public String toString() {
		// Unset values print as null through string concatenation.
		return getArrayName() + ": maximum " + getEstimatedMaximumDataRate() + ", average " + getEstimatedAverageDataRate()
				+ ", volume " + getEstimatedDataVolume();
	}
}
