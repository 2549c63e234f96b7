/*
 * Wraps a FlowControlT binding object whose only exposed value is the control script. The script
 * is a plain string read and written directly on the binding object, with no parsing or checking
 * here.
 */
package alma.obsprep.bo.obsproject.data;

import alma.entity.xmlbinding.obsproject.FlowControlT;
import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.FlowControl;

/**
 * The data part of {@link FlowControl}: the script that controls an ObsUnitSet.
 */
public abstract class FlowControlData extends BusinessObject {

	public FlowControlData(FlowControlT castorObject) {
		super(castorObject);
	}

	@Override
	public FlowControlT getCastorObject() {
		return (FlowControlT) super.getCastorObject();
	}

	public static FlowControl createFlowControl() {
		return create(FlowControl.class);
	}

	@Override
	public FlowControl deepCopy() {
		return (FlowControl) super.deepCopy();
	}

	public String getControlScript() {
		return getCastorObject().getControlScript();
	}

	/**
	 * Any string, including null or an empty one, is passed straight to the binding object.
	 */
	public void setControlScript(String controlScript) {
		getCastorObject().setControlScript(controlScript);
	}
}
