// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public class ObsProcedureT {
	private String obsProcScript;

	public String getObsProcScript() {
		return obsProcScript;
	}

	public void setObsProcScript(String obsProcScript) {
		this.obsProcScript = obsProcScript;
	}
}
