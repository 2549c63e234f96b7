// Stand-in for the XML binding class that the original generates from the proposal schema.
package alma.entity.xmlbinding.obsproposal;

public class DataRateBreakdownT {
	private ArrayDataRatesT[] arrayDataRates;

	public ArrayDataRatesT[] getArrayDataRates() {
		return arrayDataRates;
	}

	public void setArrayDataRates(ArrayDataRatesT[] arrayDataRates) {
		this.arrayDataRates = arrayDataRates;
	}
}
