package alma.obsprep.bo.obsproposal.data;

import alma.entity.xmlbinding.obsproposal.ArrayTimeT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproposal.ArrayTime;
import alma.valuetypes.Time;

/**
 * The data part of {@link ArrayTime}: an array, by name, and its estimated time. ACA stands for
 * the 7 m and TP arrays together, ALMA for all arrays.
 */
public abstract class ArrayTimeData extends BusinessObject {

	/**
	 * ACA and ALMA name groups of arrays, so an entry may stand for several of the single arrays
	 * above.
	 */
	public static final String ARRAYNAME_TWELVE_M = "TWELVE_M";
	public static final String ARRAYNAME_SEVEN_M = "SEVEN_M";
	public static final String ARRAYNAME_TP_ARRAY = "TP_ARRAY";
	public static final String ARRAYNAME_ACA = "ACA";
	public static final String ARRAYNAME_ALMA = "ALMA";

	public ArrayTimeData(ArrayTimeT castorObject) {
		super(castorObject);
	}

	@Override
	public ArrayTimeT getCastorObject() {
		return (ArrayTimeT) super.getCastorObject();
	}

	public static ArrayTime createArrayTime() {
		return create(ArrayTime.class);
	}

	@Override
	public ArrayTime deepCopy() {
		return (ArrayTime) super.deepCopy();
	}

	public String getArrayName() {
		return getCastorObject().getArrayName();
	}

	/**
	 * Stores the string as given; nothing here checks it against the ARRAYNAME values.
	 */
	public void setArrayName(String arrayName) {
		getCastorObject().setArrayName(arrayName);
	}

	public Time getEstimatedTime() {
		return getPart("estimatedTime", Time.class);
	}
}
