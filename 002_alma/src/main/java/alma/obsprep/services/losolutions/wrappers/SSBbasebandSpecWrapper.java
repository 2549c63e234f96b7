package alma.obsprep.services.losolutions.wrappers;

/**
 * A baseband of a sideband-separating receiver: one sky frequency, with the sideband it is
 * preferably received in.
 */
public class SSBbasebandSpecWrapper extends BasebandSpecWrapper {

	/**
	 * NoPreference lets the helper try both sidebands; LSB or USB allows only that one.
	 */
	private SidebandPreferenceWrapper sidebandPreference = SidebandPreferenceWrapper.NoPreference;

	public SidebandPreferenceWrapper getSidebandPreference() {
		return sidebandPreference;
	}

	public void setSidebandPreference(SidebandPreferenceWrapper sidebandPreference) {
		this.sidebandPreference = sidebandPreference;
	}
}
