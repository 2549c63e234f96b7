// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

public class ControlBlockT {
	private int tacPriority;
	private int userPriority;
	private String arrayRequested;

	public int getTacPriority() {
		return tacPriority;
	}

	public void setTacPriority(int tacPriority) {
		this.tacPriority = tacPriority;
	}

	public int getUserPriority() {
		return userPriority;
	}

	public void setUserPriority(int userPriority) {
		this.userPriority = userPriority;
	}

	public String getArrayRequested() {
		return arrayRequested;
	}

	public void setArrayRequested(String arrayRequested) {
		this.arrayRequested = arrayRequested;
	}
}
