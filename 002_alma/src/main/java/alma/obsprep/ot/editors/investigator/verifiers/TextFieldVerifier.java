package alma.obsprep.ot.editors.investigator.verifiers;

/**
 * Simple abstract class to encapsulate validation of text fields.
 *
 */
public abstract class TextFieldVerifier {
	
	/**
	 * Base behaviour treats every field as valid with no tooltip; subclasses override both
	 * methods.
	 */
	public String getInvalidTooltip() {
		return "";
	}

	public boolean isValid() {
		return true;
	}
}
