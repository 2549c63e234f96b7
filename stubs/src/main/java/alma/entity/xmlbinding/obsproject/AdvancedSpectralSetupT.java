// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

public class AdvancedSpectralSetupT {
	private String note;

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
