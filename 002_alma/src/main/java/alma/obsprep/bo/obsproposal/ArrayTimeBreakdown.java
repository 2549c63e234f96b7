/*
 * Adds nothing to its data class beyond the constructor that wraps an ArrayTimeBreakdownT binding
 * object.
 */
package alma.obsprep.bo.obsproposal;

import alma.entity.xmlbinding.obsproposal.ArrayTimeBreakdownT;
import alma.obsprep.bo.obsproposal.data.ArrayTimeBreakdownData;

public class ArrayTimeBreakdown extends ArrayTimeBreakdownData {

	public ArrayTimeBreakdown(ArrayTimeBreakdownT castorObject) {
		super(castorObject);
	}
}
