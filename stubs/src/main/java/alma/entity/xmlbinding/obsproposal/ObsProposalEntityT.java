// Stand-in for the XML binding class that the original generates from the proposal schema: the document header.
package alma.entity.xmlbinding.obsproposal;

public class ObsProposalEntityT {
	private String entityId;
	private String entityTypeName;

	public String getEntityId() {
		return entityId;
	}

	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}

	public String getEntityTypeName() {
		return entityTypeName;
	}

	public void setEntityTypeName(String entityTypeName) {
		this.entityTypeName = entityTypeName;
	}
}
