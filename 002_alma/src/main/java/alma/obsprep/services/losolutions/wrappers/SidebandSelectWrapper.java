package alma.obsprep.services.losolutions.wrappers;

/** Whether a double-sideband baseband is asked for one sky frequency (in either sideband) or two. */
public enum SidebandSelectWrapper {
	/**
	 * With Both, the LO1 is fixed halfway between the two frequencies.
	 */
	Either, Both
}
