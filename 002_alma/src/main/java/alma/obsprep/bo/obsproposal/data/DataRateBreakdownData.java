/*
 * Holds the per-array data-rate entries of a proposal's feedback as the "arrayDataRates" parts of
 * the BusinessObject base. The entries are read back as an array and added one at a time.
 */
package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.DataRateBreakdownT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.ArrayDataRates;
import alma.obsprep.bo.obsproposal.DataRateBreakdown;

/**
 * The data part of {@link DataRateBreakdown}: the data rates of each array.
 */
public abstract class DataRateBreakdownData extends BusinessObject {

	public DataRateBreakdownData(DataRateBreakdownT castorObject) {
		super(castorObject);
	}

	@Override
	public DataRateBreakdownT getCastorObject() {
		return (DataRateBreakdownT) super.getCastorObject();
	}

	public static DataRateBreakdown createDataRateBreakdown() {
		return create(DataRateBreakdown.class);
	}

	@Override
	public DataRateBreakdown deepCopy() {
		return (DataRateBreakdown) super.deepCopy();
	}

	public ArrayDataRates[] getArrayDataRates() {
		return getParts("arrayDataRates", ArrayDataRates.class);
	}

	/**
	 * Passes -1 to addPart as the position, the same value addCoInvestigator uses, rather than a
	 * position computed from the current parts.
	 */
	public void addArrayDataRates(ArrayDataRates arrayDataRates) {
		addPart("arrayDataRates", -1, arrayDataRates);
	}
}
