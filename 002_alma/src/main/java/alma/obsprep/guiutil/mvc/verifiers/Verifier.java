package alma.obsprep.guiutil.mvc.verifiers;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;

import javax.swing.JTextField;

/**
 * Superclass of all Verifier.  Basically acts as an abstract verifier and
 * may never be used as such.
 */
public abstract class Verifier {
	// model and Editor are sometimes used interchangeably since for
	// our feature we have a one-to-one mapping
	// Basically the Editor window and a listener
	private Editor editor = null;
	private String error = null;
	private Object output = null;
	private JTextField widget = null;
	protected boolean doNotResetFieldOnError = false;

	/**
	 * Constructor.
	 * If the output string is not the whole value of the field,
	 * the inputs may not result in valid/invalid as the field is not
	 * actually being compared.
	 * @param editor
	 * @param output
	 */
	public Verifier(Editor editor, JTextField output) {
		super();
		this.editor = editor;
		this.widget = output;
	}

	/**
	 * Validates and returns the output so that the editor can save it directly
	 * @param output The JTextField that is being verified. In all cases it should
	 * be the 1:1 mapping.
	 * @return
	 * @throws OutOfRangeException
	 * @throws NumberFormatException
	 * @throws InvalidCoordException
	 */
	public abstract Object validate(JTextField output) throws OutOfRangeException, NumberFormatException, 
				InvalidCoordException;

	/**
	 * We delay mapping errors or success to the editor since he's the one
	 * that will have to put the colours back. He is passed as a field to
	 * the output
	 */
	public Object verify() {
		// Any exception, including runtime ones such as ClassCastException or
		// IllegalArgumentException, marks the field invalid with its message, which may be null.
		try {
			// Always validates the field given at construction.
			output = validate(widget);
		} catch (Exception e) {
			error = e.getMessage();
			editor.invalidate(widget, error);
			// Some validators also return null on success, so a caller cannot tell failure from
			// success by the return value alone.
			return null;
		}

		// the value is valid
		editor.revalidate(widget);
		return output;
	}

	/**
	 * Throws an IllegalArgumentException if max < min.
	 * @param min
	 * @param max
	 */
	protected static void checkMinMax(double min, double max) {
		// Equal bounds are accepted. Int arguments widen to double exactly.
		if (max < min) {
			throw new IllegalArgumentException("Invalid range, max=" + max +
			" smaller than min=" + min);
		}
	}

	protected Editor getEditor() {
		return editor;
	}

}
