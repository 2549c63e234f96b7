/*
 * Adds nothing to FlowControlData; the constructor only passes the binding object to it.
 */
package alma.obsprep.bo.obsproject;

import alma.entity.xmlbinding.obsproject.FlowControlT;
import alma.obsprep.bo.obsproject.data.FlowControlData;

public class FlowControl extends FlowControlData {

	public FlowControl(FlowControlT castorObject) {
		super(castorObject);
	}
}
