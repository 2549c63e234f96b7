package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ArrayTimeT;
import alma.obsprep.bo.obsproposal.data.ArrayTimeData;

public class ArrayTime extends ArrayTimeData {

	public ArrayTime(ArrayTimeT castorObject) {
		super(castorObject);
	}

	/** A time of 0 for the array of the given name (e.g. ARRAYNAME_ACA). */
	public static ArrayTime createArrayTime(String arrayName) {
		ArrayTime instance = createArrayTime();
		// The name is not checked against the known array names, so any string is kept.
		instance.setArrayName(arrayName);
		return instance;
	}
}
