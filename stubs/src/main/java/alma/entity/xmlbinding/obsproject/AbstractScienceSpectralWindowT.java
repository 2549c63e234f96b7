// Stand-in for the XML binding class that the original generates from the project schema.
package alma.entity.xmlbinding.obsproject;

public abstract class AbstractScienceSpectralWindowT {
	private String corrConfigMode;
	private AdvancedWindowSetupT advancedWindowSetup;

	public String getCorrConfigMode() {
		return corrConfigMode;
	}

	public void setCorrConfigMode(String corrConfigMode) {
		this.corrConfigMode = corrConfigMode;
	}

	public AdvancedWindowSetupT getAdvancedWindowSetup() {
		return advancedWindowSetup;
	}

	public void setAdvancedWindowSetup(AdvancedWindowSetupT advancedWindowSetup) {
		this.advancedWindowSetup = advancedWindowSetup;
	}
}
