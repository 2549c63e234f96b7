package alma.obsprep.services.losolutions.wrappers;

/** The sideband in which a sideband-separating receiver is to receive a sky frequency. */
public enum SidebandPreferenceWrapper {
	/**
	 * The names are shown as they are in the baseband table's combo box.
	 */
	NoPreference, LSB, USB
}
