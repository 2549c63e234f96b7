/*
 * Validates a text field holding one or more comma-separated email addresses, turning the text red
 * while it is invalid and back to black once it passes.
 */
package alma.obsprep.ot.editors.investigator.verifiers;

import alma.obsprep.guiutil.mvc.verifiers.EmailAddress;

import java.awt.Color;

import javax.swing.JTextField;

public class EmailVerifier extends TextFieldVerifier {
	
	private final JTextField textField;

	public EmailVerifier(JTextField textField) {
		this.textField = textField;
	}

	@Override
	public boolean isValid() {
		
		if (this.textField != null && isValid(this.textField.getText())) {
			
			// this is a v. hacky way to reset the colour!!
			if (this.textField.getForeground() == Color.RED) {
				this.textField.setForeground(Color.black);
			}
			
			return true;
		} 
		
		this.textField.setForeground(Color.RED);
			
		return false;
	}
	
	public static boolean isValid(String addressText) {
		final String[] addresses = addressText.split(",");
		
		for(String address : addresses) {
			if (!EmailAddress.isValidText(address)) {
				return false;
			}
		}
		return true;
	}
}
