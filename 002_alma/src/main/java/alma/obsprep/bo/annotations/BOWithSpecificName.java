package alma.obsprep.bo.annotations;

/**
 * A business object with a name of its own, which a copy gets prefixed with "Copy of ".
 */
public interface BOWithSpecificName {

	/**
	 * A copy takes this name with "Copy of " in front of it.
	 */
	String getName();

	void setName(String name);
}
