package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.util.Convert;

import javax.swing.JTextField;

/**
 * Accepts a declination between -90 and +90 degrees in sexagesimal form and returns it as
 * "dd:mm:ss.ss".
 */
public class DecVerifier extends Verifier {

	public DecVerifier(Editor editor, JTextField output) {
		super(editor, output);
	}

	@Override
	public Object validate(JTextField output) throws OutOfRangeException, InvalidCoordException,
			NumberFormatException {
		// Parsing and then formatting returns the text in standard form; errors from Convert reach
		// the caller.
		return Convert.degToDDMMSS(Convert.DDMMSSToDeg(output.getText()));
	}
}
