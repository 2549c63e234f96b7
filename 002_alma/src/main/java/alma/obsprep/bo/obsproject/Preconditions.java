/*
 * Wraps the XML-bound preconditions object; its state and accessors come from the data superclass.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.PreconditionsT;
import alma.obsprep.bo.obsproject.data.PreconditionsData;

public class Preconditions extends PreconditionsData {

	public Preconditions(PreconditionsT castorObject) {
		super(castorObject);
	}
}
