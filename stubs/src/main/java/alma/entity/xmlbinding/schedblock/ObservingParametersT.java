// Stand-in for the XML binding class that the original generates from the scheduling block schema.
package alma.entity.xmlbinding.schedblock;

public abstract class ObservingParametersT {
	private String entityPartId;
	private String name;

	public String getEntityPartId() {
		return entityPartId;
	}

	public void setEntityPartId(String entityPartId) {
		this.entityPartId = entityPartId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private ExpertParameterT[] expertParameter;

	public ExpertParameterT[] getExpertParameter() {
		return expertParameter;
	}

	public void setExpertParameter(ExpertParameterT[] expertParameter) {
		this.expertParameter = expertParameter;
	}
}
