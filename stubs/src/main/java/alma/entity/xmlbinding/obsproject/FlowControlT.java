// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

public class FlowControlT {
	private String controlScript;

	public String getControlScript() {
		return controlScript;
	}

	public void setControlScript(String controlScript) {
		this.controlScript = controlScript;
	}
}
