// Stand-in for the XML binding class that the original generates from the proposal schema.
package alma.entity.xmlbinding.obsproposal;

public class InvestigatorT {
	private String userId;
	private String associatedExecutive;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAssociatedExecutive() {
		return associatedExecutive;
	}

	public void setAssociatedExecutive(String associatedExecutive) {
		this.associatedExecutive = associatedExecutive;
	}
}
