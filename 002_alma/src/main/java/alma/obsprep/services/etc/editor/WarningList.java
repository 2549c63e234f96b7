package alma.obsprep.services.etc.editor;

/**
 * Interface that maintains a warning panel.
 *
 */
public interface WarningList {

	/**
	 * Add a warning to the panel.
	 * 
	 * @param key message identifier
	 * @param msg warning message
	 */
	public void addWarningToList(String key, String msg);

	/**
	 * Clear all warnings for the given key<br>
	 * Eg clearWarnings("fRest") will remove frest warnings from the panel.
	 * 
	 * @param key message identifier
	 */
	public void clearWarnings(String key);

}
