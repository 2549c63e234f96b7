package alma.obsprep.ot.editors.investigator.verifiers;

import java.awt.Color;

import javax.swing.JTextField;

/**
 * Simple TextField verifier that checks that the texts contains at least a certain 
 * minimum number of characters.
 *
 */
public class MinLengthVerifier extends TextFieldVerifier {

	private final JTextField textField;
	private final int minLength;
	
	// Constructor	
	public MinLengthVerifier(JTextField textField, int minLength) {
		this.textField = textField;
		this.minLength = minLength;
	}
	

	@Override
	public boolean isValid() {
		
		// Checks the whole text first, then each comma-separated chunk, so "abc,d" with a minimum
		// of 3 fails on "d".
		if (this.textField != null && this.textField.getText().length() >= this.minLength) {
			// finally check each chunk of search string, if specified
			String[] parts = this.textField.getText().split(",");
			for (String part : parts) {
				if (part.length() < this.minLength) {
					this.textField.setForeground(Color.red);
					return false;
				}
			}
			
			// reset to original color if needed
			if (this.textField.getForeground() == Color.RED) {
				this.textField.setForeground(Color.black);
			}
			return true;
		} 
		
		// Reached with a null field too, in which case this line throws.
		this.textField.setForeground(Color.RED);
			
		return false;
	}

	@Override
	public String getInvalidTooltip() {
		return "At least " + this.minLength + " characters required for search";
	}
}
